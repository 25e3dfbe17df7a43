/*
 * Checks the screen listing what the logged-in user follows. Events owned by another user are
 * seeded, and three of them are marked as followed by the current user: a waiting event, an
 * accepted event and an activity entry. The test reads the visible status list, checks the waiting
 * and accepted counts, and switches to the accepted state. There it taps the row's follow toggle
 * and checks that the row leaves the list and the follow is gone on the server. shownList finds
 * the list by walking the activity's fragments and their child fragments.
 */
package com.jaldaren.kwei.browse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.me.focus.MyFocusTabActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import server.EventStore;
import server.State;

import static org.junit.Assert.*;

/** T27: what I follow, by review state, with the state counts; unfollowing drops the row. */
public class MyFollowsTest extends AppTest {

    /**
     * Returns the list of the first visible child fragment under any top-level fragment, without
     * checking whether that parent is visible, and returns null before the fragments attach;
     * callers check for null before using it.
     */
    private static ListView shownList(MyFocusTabActivity a) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c.isVisible() && c.getView() != null) {
                    return c.getView().findViewById(R.id.list_view);
                }
            }
        }
        return null;
    }

    @Test
    public void followsByStateAndUnfollow() {
        State.User owner = Browse.user(server, "13900000031", "周八");
        State.User me = Session.loginAs(server, "13900000032");
        EventStore.Event waiting = Browse.event(server, owner, "2", "夜间施工噪音", EventStore.WAIT_ACCEPT);
        EventStore.Event accepted = Browse.event(server, owner, "4", "垃圾桶满溢", EventStore.ACCEPTED);
        // Left unfollowed on purpose: it must never list, and the last assertion shows the
        // unfollow tap did not touch it.
        EventStore.Event other = Browse.event(server, owner, "4", "没关注的问题", EventStore.WAIT_ACCEPT);
        EventStore.Activity a = Browse.store(server).addActivity(server.state, "最美海岸");
        EventStore.Event entry = Browse.entry(server, owner, a, null, "海边日落");
        // Follows are stored server-side as the follower's user id in each event's set, which the
        // screen reads back.
        for (EventStore.Event e : new EventStore.Event[]{waiting, accepted, entry}) {
            e.followedBy.add(me.userId);
        }

        MyFocusTabActivity focus = Robolectric.buildActivity(MyFocusTabActivity.class).setup().get();
        waitFor("waiting follows", () -> shownList(focus) != null && Browse.rows(shownList(focus)).size() == 1);
        List<BaseEventOutEntity> rows = Browse.rows(shownList(focus));
        assertEquals("夜间施工噪音", rows.get(0).eventdesc);
        // Gives the state counts time to load after the list has filled.
        idle(200);
        assertEquals("1", ((TextView) focus.findViewById(R.id.dsl_c)).getText().toString());
        assertEquals("1", ((TextView) focus.findViewById(R.id.ysl_c)).getText().toString());

        focus.findViewById(R.id.ysl).performClick(); // 已受理
        waitFor("accepted follows", () -> Browse.rows(shownList(focus)).size() == 1
                && "垃圾桶满溢".equals(((BaseEventOutEntity) Browse.rows(shownList(focus)).get(0)).eventdesc));
        idle(300);
        ListView list = shownList(focus);
        // The first data row's view sits after the header views; child index equals position only
        // while the list is not scrolled.
        View row = list.getChildAt(list.getHeaderViewsCount());
        row.findViewById(R.id.sav_like).performClick(); // unfollow
        // The row is dropped from the list's adapter once the unfollow succeeds.
        waitFor("unfollowed", () -> Browse.rows(list).isEmpty());
        // The follow is removed on the server too, not only hidden in the list.
        assertFalse(accepted.followedBy.contains(me.userId));
        assertFalse(other.followedBy.contains(me.userId));
    }
}
