/*
 * Checks the daily sign-in screen against the member's server-side state. A first sign-in moves
 * the streak from 0 to 1 day and credits signVotes under stock key 1, and a repeat tap the same
 * day adds nothing. A two-day streak ending yesterday becomes a third day that grants one flower
 * under key 2.
 */
package com.jaldaren.kwei.bd;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.SignInActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/** B8: the daily check-in gives free votes; the third day in a row also gives a gift. */
public class B8SignInTest extends BdTest {

    @Test
    public void signInOncePerDay() {
        PhotoContestHandler.Member me = user("13800000001");
        BeautifulDalianMainActivity hub = hub();
        click(hub.findViewById(R.id.iv_sign));
        SignInActivity sign = follow(hub, SignInActivity.class);
        idle(500);
        assertTrue(texts(sign), texts(sign).contains("0天"));
        click(sign.findViewById(R.id.btn_sign));
        idle(500);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(sign), texts(sign).contains("1天") && texts(sign).contains("已签到"));
        assertEquals(contest().signVotes, (int) me.stock.get(1));

        // This is a same-day repeat, so the count must still equal one grant, not two.
        click(sign.findViewById(R.id.btn_sign));
        assertEquals(contest().signVotes, (int) me.stock.get(1));
    }

    @Test
    public void thirdDayInARowGivesGift() {
        PhotoContestHandler.Member me = user("13800000001");
        // Two days in a row ending yesterday make today's sign-in the third consecutive one; the
        // screen is started directly after signOn rather than through the hub.
        me.signCount = 2;
        me.lastSign = LocalDate.now().minusDays(1);
        signOn();
        SignInActivity sign = start(SignInActivity.class);
        assertTrue(texts(sign), texts(sign).contains("2天"));
        click(sign.findViewById(R.id.rl_btn3_to_sign));
        idle(500);
        assertTrue(dialogTexts(), dialogTexts().contains("恭喜您获得了鲜花一份"));
        assertEquals(1, (int) me.stock.get(2));
        assertTrue(texts(sign), texts(sign).contains("3天"));
    }
}
