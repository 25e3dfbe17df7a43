/*
 * Checks the my-uploads tab for city-problem events. The test seeds four events of the current
 * user in three review states plus one event of another user. It expects the waiting list to hold
 * the current user's two waiting events with the newer one first, and checks the per-state counts.
 * It opens the older row's detail and checks its text, status and number, then switches to the
 * sent-back state. shownList is shared with MyEntriesTest and finds the list of whichever status
 * tab is shown.
 */
package com.jaldaren.kwei.browse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadTabActivity;
import com.jaldaren.kwei.ui.activity.newactivity.TaskDetailActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import server.EventStore;
import server.State;

import static org.junit.Assert.*;

/** T28: my city-problem uploads by review state, with the state counts; a row's detail. */
public class MyUploadsTest extends AppTest {

    /** The list of the status tab shown (the visible grandchild fragment). */
    static ListView shownList(android.support.v4.app.FragmentActivity a) {
        // Hidden top-level fragments are skipped, so a child of a tab that is not shown is never
        // returned.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isVisible()) {
                continue;
            }
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                // The first visible child with a view wins; null is returned while none has
                // attached.
                if (c.isVisible() && c.getView() != null) {
                    return c.getView().findViewById(R.id.list_view);
                }
            }
        }
        return null;
    }

    @Test
    public void uploadsByStateAndDetail() {
        State.User me = Session.loginAs(server, "13900000041");
        State.User other = Browse.user(server, "13900000042", "吴九");
        EventStore.Event first = Browse.event(server, me, "0", "违建阳台", EventStore.WAIT_ACCEPT);
        Browse.event(server, me, "5", "绿地被占", EventStore.WAIT_ACCEPT);
        Browse.event(server, me, "1", "护栏倒了", EventStore.WAIT_CHECK);
        Browse.event(server, me, "4", "垃圾堆放", EventStore.ACCEPTED);
        // Another user's waiting event; the waiting count of 2 proves the tab lists only the
        // current user's uploads.
        Browse.event(server, other, "4", "别人的问题", EventStore.WAIT_ACCEPT);

        MyUploadTabActivity tab = Robolectric.buildActivity(MyUploadTabActivity.class).setup().get();
        waitFor("waiting uploads", () -> shownList(tab) != null && Browse.rows(shownList(tab)).size() == 2);
        // The event created second comes first, so the list is ordered newest first.
        assertEquals("绿地被占", ((BaseEventOutEntity) Browse.rows(shownList(tab)).get(0)).eventdesc);
        idle(200);
        // Three counts on the tab bar, one per state, matching the seeded events: two waiting, one
        // sent back, one accepted.
        assertEquals("2", ((TextView) tab.findViewById(R.id.dsl_c)).getText().toString());
        assertEquals("1", ((TextView) tab.findViewById(R.id.dhs_c)).getText().toString());
        assertEquals("1", ((TextView) tab.findViewById(R.id.ysl_c)).getText().toString());

        ListView list = shownList(tab);
        // The second data row is the older waiting event, `first`, as the id check below confirms.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent open = Shadows.shadowOf(tab).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first.id, open.getStringExtra("id"));
        TaskDetailActivity d = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
        waitFor("detail", () -> "违建阳台".equals(((TextView) d.findViewById(R.id.et_text)).getText().toString()));
        // A WAIT_ACCEPT event is labelled 待受理 on its detail screen.
        assertEquals("待受理", ((TextView) d.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(first.no, ((TextView) d.findViewById(R.id.tv_num)).getText().toString());

        tab.findViewById(R.id.dhs).performClick(); // 待核实
        // Both count and description are checked, since a stale list could already hold one row.
        waitFor("sent back", () -> Browse.rows(shownList(tab)).size() == 1
                && "护栏倒了".equals(((BaseEventOutEntity) Browse.rows(shownList(tab)).get(0)).eventdesc));
    }
}
