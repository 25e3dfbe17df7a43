/*
 * Seeds eleven open city problems and one closed one, then drives the event feed. The first page
 * holds ten rows, newest first, the footer loads the eleventh, and the closed event never appears.
 * The filter screen is run by hand from the feed's started intent, its result is delivered back,
 * and the narrowed list is checked. Finally, an item click must open the detail screen with that
 * row's event id.
 */
package com.jaldaren.kwei.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.discover.DiscoveryChooseActivity;
import com.jaldaren.kwei.ui.activity.discover.EventActivity;
import com.jaldaren.kwei.ui.activity.discover.EventDetailActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

import server.EventStore;
import server.State;

import static org.junit.Assert.*;

/** T22: the city-problem feed, newest first, ten a page, narrowed by the filter screen. */
public class CityProblemFeedTest extends AppTest {

    /**
     * Depth-first search for the first TextView with exactly this text; unlike BdTest.findText it
     * ignores visibility, so hidden views match too.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void feedPagesAndFilters() {
        State.User a = Browse.user(server, "13900000001", "张三");
        // Events 3, 6 and 9 get type "1" and the other eight get type "0", so a filter on type "1"
        // should leave exactly three open events.
        for (int i = 1; i <= 11; i++) {
            Browse.event(server, a, i % 3 == 0 ? "1" : "0", "问题" + i, EventStore.WAIT_ACCEPT);
        }
        // This event is closed and of type "1", so the filtered count stays at 3 only if the feed
        // excludes it.
        Browse.event(server, a, "1", "已关闭的问题", EventStore.CLOSED);

        EventActivity feed = Robolectric.buildActivity(EventActivity.class).setup().get();
        ListView list = feed.findViewById(R.id.list_view);
        waitFor("first page", () -> Browse.rows(list).size() == 10);
        List<BaseEventOutEntity> rows = Browse.rows(list);
        assertEquals("问题11", rows.get(0).eventdesc);
        idle(300);
        assertTrue(visibleTexts(list).contains("问题11"));
        assertTrue(visibleTexts(list).contains("张三"));

        ((DropDownListView) list).getFooterLayout().performClick(); // the footer: more
        waitFor("second page", () -> Browse.rows(list).size() == 11);
        assertFalse(descs(list).contains("已关闭的问题"));

        feed.findViewById(R.id.tvActivityFloatFilter).performClick();
        // Robolectric records the started activity instead of running it, so the test builds
        // DiscoveryChooseActivity from that intent and later hands its result intent back with
        // receiveResult.
        Intent open = Shadows.shadowOf(feed).getNextStartedActivity();
        DiscoveryChooseActivity choose = Robolectric.buildActivity(DiscoveryChooseActivity.class, open).setup().get();
        idle(200);
        withText(choose.findViewById(R.id.choose_list_view), "设施破损").performClick();
        idle(100);
        choose.findViewById(R.id.tv_title_bar_right).performClick();
        assertTrue(choose.isFinishing());
        Shadows.shadowOf(feed).receiveResult(open, Activity.RESULT_OK, Shadows.shadowOf(choose).getResultIntent());
        waitFor("filtered", () -> Browse.rows(list).size() == 3);
        // The type "1" events were added in the order 3, 6, 9, so newest first gives 9, 6, 3.
        assertEquals(java.util.Arrays.asList("问题9", "问题6", "问题3"), descs(list));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = Shadows.shadowOf(feed).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((BaseEventOutEntity) Browse.rows(list).get(0)).eventid, detail.getStringExtra("extra_discover_event_id"));
    }

    static List<String> descs(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        for (Object o : Browse.rows(list)) {
            out.add(((BaseEventOutEntity) o).eventdesc);
        }
        return out;
    }
}
