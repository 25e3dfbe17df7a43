/*
 * Runs the event detail screen against server-side events. A reviewed event shows its owner,
 * position, distance and two review steps. A logged-in viewer praises and follows it, then takes
 * both back, and the server's praisedBy and followedBy sets and the on-screen counters are checked
 * each time. The map button must pass on the event's coordinates, and a logged-out viewer's praise
 * goes to login without touching the server.
 */
package com.jaldaren.kwei.browse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.discover.EventDetailActivity;
import com.jaldaren.kwei.ui.activity.discover.EventLocationActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import server.EventStore;
import server.State;

import static org.junit.Assert.*;

/** T23, T24: an event's detail with its review steps; praise and follow it, and take both back. */
public class EventDetailTest extends AppTest {

    /**
     * Starts the detail screen with the event id and get type "1". The description loads
     * asynchronously, so this waits for non-empty text before returning.
     */
    private EventDetailActivity open(String eventId) {
        Intent i = new Intent().putExtra("extra_discover_event_id", eventId).putExtra("extra_get_type", "1");
        i.setClassName("com.obnotix.yp", EventDetailActivity.class.getName());
        EventDetailActivity d = Robolectric.buildActivity(EventDetailActivity.class, i).setup().get();
        waitFor("detail", () -> ((TextView) d.findViewById(R.id.eventDesc)).getText().length() > 0);
        idle(200);
        return d;
    }

    @Test
    public void detailShowsReviewAndTakesPraiseAndFollow() {
        State.User owner = Browse.user(server, "13900000002", "李四");
        EventStore.Event e = Browse.event(server, owner, "1", "路灯不亮", EventStore.WAIT_ACCEPT);
        // Together with the initial waiting state, this review is expected to make the two steps
        // the list shows.
        e.review(EventStore.ACCEPTED, "已受理", "已转交市政处理");
        State.User me = Session.loginAs(server, "13900000003");

        EventDetailActivity d = open(e.id);
        assertTrue(visibleTexts(d.getWindow().getDecorView()).contains("李四"));
        assertEquals("中山区人民路", ((TextView) d.findViewById(R.id.position)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.distance)).getText().toString().startsWith("距您"));
        ListView steps = d.findViewById(R.id.list_view);
        assertEquals(2, steps.getAdapter().getCount());
        // The adapter count is checked at once, but the step text is polled for because it is
        // drawn later.
        waitFor("both steps shown", () -> visibleTexts(steps).contains("已转交市政处理"));

        ScaleAnimatorView praise = d.findViewById(R.id.sav_praise);
        ScaleAnimatorView follow = d.findViewById(R.id.sav_like);
        praise.performClick();
        // Server state is awaited first; the idle below lets the counters and icons catch up.
        waitFor("praised", () -> e.praisedBy.contains(me.userId));
        follow.performClick();
        waitFor("followed", () -> e.followedBy.contains(me.userId));
        idle(1000);
        assertEquals("1", praise.getContentTextView().getText().toString());
        assertEquals("1", follow.getContentTextView().getText().toString());
        assertTrue(praise.getImageViewStatus() && follow.getImageViewStatus());

        praise.performClick(); // taken back
        waitFor("unpraised", () -> e.praisedBy.isEmpty());
        follow.performClick();
        waitFor("unfollowed", () -> e.followedBy.isEmpty());
        idle(1000);
        assertEquals("0", praise.getContentTextView().getText().toString());
        assertFalse(follow.getImageViewStatus());

        d.findViewById(R.id.maps).performClick();
        Intent map = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(EventLocationActivity.class.getName(), map.getComponent().getClassName());
        // These are the coordinates Browse.event gives every event.
        assertEquals(new LatLng(38.92, 121.64), map.getParcelableExtra("extra_task_latlng"));
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        // There is no Session.loginAs here, so no one is logged in.
        EventStore.Event e = Browse.event(server, Browse.user(server, "13900000004", "王五"), "0", "占道经营",
                EventStore.WAIT_ACCEPT);
        EventDetailActivity d = open(e.id);
        d.findViewById(R.id.sav_praise).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // Idling gives any stray request time to land before checking that the server recorded no
        // praise.
        idle(300);
        assertTrue(e.praisedBy.isEmpty());
    }
}
