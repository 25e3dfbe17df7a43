/*
 * Checks the police-clue feed and its detail screens. The first test seeds three clues of one
 * owner: a reviewed clue with a photo, an anonymous clue with a video, and a closed clue. The feed
 * must list only the two open clues with the newer first and show a video frame on the video row.
 * The fire clue's detail must show its owner, category and both review steps. The second test
 * makes one clue of each of three types with no files and checks that every row lists and opens
 * its detail, whichever detail screen its type leads to.
 */
package com.jaldaren.kwei.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.entities.out.PoliceClueEventListOutEntity;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.discover.police.AllPoliceEventListActivity;
import com.jaldaren.kwei.ui.activity.discover.police.FireHazardEventDetailActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

import server.EventStore;
import server.State;

import static org.junit.Assert.*;

/** T25: the police-clue feed and one clue's detail with its photos and review steps. */
public class PoliceCluesTest extends AppTest {

    @Test
    public void feedAndDetail() {
        State.User owner = Browse.user(server, "13900000011", "赵六");
        // This clue gets one review below, and its detail later shows two steps.
        EventStore.Clue fire = Browse.clue(server, owner, "2", "楼道堆放杂物", server.url() + "img/fire.jpg");
        fire.review(EventStore.CLUE_ACCEPTED, "已受理", "已通知社区");
        EventStore.Clue people = Browse.clue(server, owner, "3", "深夜有人撬锁", server.url() + "v/1.mp4");
        // Marked anonymous after creation; the feed must still list it.
        people.anonymous = true;
        // The closed clue must not reach the feed, which is why the wait expects two rows.
        Browse.clue(server, owner, "4", "已关闭的线索", server.url() + "img/x.jpg").review(EventStore.CLUE_CLOSED, "已关闭", "不属实");

        AllPoliceEventListActivity feed = Robolectric.buildActivity(AllPoliceEventListActivity.class).setup().get();
        ListView list = feed.findViewById(R.id.list_view);
        waitFor("clues", () -> Browse.rows(list).size() == 2);
        List<PoliceClueEventListOutEntity.EventEntity> rows = Browse.rows(list);
        // The clue created later comes first, so the feed is newest first.
        assertEquals("深夜有人撬锁", rows.get(0).eventdesc);
        idle(300);
        assertTrue(visibleTexts(list).contains("消防隐患"));
        // The first row is the video clue, so its video wrapper is visible.
        View video = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.vedio_wapper);
        assertEquals(View.VISIBLE, video.getVisibility());

        // The second row is the fire clue; its row view is passed along with its position.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount() + 1), list.getHeaderViewsCount() + 1, 0);
        Intent open = Shadows.shadowOf(feed).getNextStartedActivity();
        assertEquals(FireHazardEventDetailActivity.class.getName(), open.getComponent().getClassName());
        FireHazardEventDetailActivity d = Robolectric.buildActivity(FireHazardEventDetailActivity.class, open)
                .setup().get();
        waitFor("detail", () -> "楼道堆放杂物".equals(((TextView) d.findViewById(R.id.eventDesc)).getText().toString()));
        assertEquals("赵六", ((TextView) d.findViewById(R.id.name)).getText().toString());
        assertEquals("消防隐患", ((TextView) d.findViewById(R.id.tv_category)).getText().toString());
        // The detail reuses the list_view id for its list of review steps.
        ListView steps = d.findViewById(R.id.list_view);
        assertEquals(2, steps.getAdapter().getCount());
        // Only the step count was checked above, so this waits until the review's own text is
        // actually drawn.
        waitFor("both steps shown", () -> visibleTexts(steps).contains("已通知社区"));
    }

    /** A clue sent with no photo or video (the upload forms allow it) still lists and opens. */
    @Test
    public void cluesWithoutFiles() throws Exception {
        State.User owner = Browse.user(server, "13900000012", "钱七");
        for (String type : new String[]{"2", "3", "4"}) {
            // The files are cleared after creation so the clue has neither photo nor video.
            Browse.clue(server, owner, type, "无图线索" + type, "").files.clear();
        }
        AllPoliceEventListActivity feed = Robolectric.buildActivity(AllPoliceEventListActivity.class).setup().get();
        ListView list = feed.findViewById(R.id.list_view);
        waitFor("clues", () -> Browse.rows(list).size() == 3);
        idle(300);
        // Each of the three rows is opened in turn; each clue type can start a different detail
        // activity, so the class is loaded from the intent's component name.
        for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + 3; i++) {
            String desc = ((PoliceClueEventListOutEntity.EventEntity) list.getItemAtPosition(i)).eventdesc;
            list.performItemClick(list.getChildAt(i), i, 0);
            Intent open = Shadows.shadowOf(feed).getNextStartedActivity();
            Activity d = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName())
                    .asSubclass(Activity.class), open).setup().get();
            // Each detail must at least show its clue's description even with no files.
            waitFor("detail", () -> desc.equals(((TextView) d.findViewById(R.id.eventDesc)).getText().toString()));
        }
    }
}
