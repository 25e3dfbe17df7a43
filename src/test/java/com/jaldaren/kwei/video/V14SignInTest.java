/*
 * Checks the daily sign-in for free votes. The sign icon is reached through raw touch events
 * rather than a click. After signing, the day count goes from 0天 to 1天, the button reads 已签到 and
 * is no longer clickable, one free ticket is credited and the first day's mark shows. A second
 * sign-in page, opened before signing, is refused by the server with a toast, and the ticket count
 * stays at 1.
 */
package com.jaldaren.kwei.video;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jaldaren.kwei.video.ui.SignInActivity;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.VideoContestHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** V14: the daily sign-in for free votes. */
public class V14SignInTest extends VideoTest {

    /** A short tap on the draggable sign icon. */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        // Down and up land on the same point (5, 5) 50 ms apart, so the icon sees a tap and not a
        // drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(200);
    }

    @Test
    public void signInOnceADayForFreeVotes() {
        VideoContestHandler.Member me = user("13800000001");
        VideoMainActivity hub = hub();
        touch(hub.findViewById(R.id.iv_sign));
        SignInActivity sign = follow(hub, SignInActivity.class);
        waitText(root(sign), "0天");
        // a second page opened before signing in
        SignInActivity stale = Robolectric.buildActivity(SignInActivity.class).setup().get();
        click(sign.findViewById(R.id.btn_sign));
        waitText(root(sign), "1天");
        assertEquals("已签到", ((android.widget.TextView) sign.findViewById(R.id.btn_sign)).getText().toString());
        assertFalse(sign.findViewById(R.id.btn_sign).isClickable());
        assertEquals(1, me.amount(VideoContestHandler.FREE_TICKET));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.iv_sign_mark1).getVisibility());

        // The stale page's button is still clickable, so only the server's check can refuse this
        // second sign-in.
        click(stale.findViewById(R.id.btn_sign));
        waitFor("refused", () -> "今天已经签到过了".equals(toast()));
        assertEquals(1, me.amount(VideoContestHandler.FREE_TICKET));
    }
}
