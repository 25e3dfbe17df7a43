/*
 * Exercises the task tab of MainActivity, the fragment tagged "2" that main_check opens. The first
 * test checks the Baidu map markers by type, the task card that leads to the verification claim
 * detail, the list mode's order, and a claim made from the list. The second test taps markers and
 * checks the task's area, drawn as a Polygon overlay, for a patrol task and a police patrol task.
 */
package com.jaldaren.kwei.tasks;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.bean.TaskBean;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.task.TaskTipsDialog;
import com.jaldaren.kwei.ui.activity.task.patrol.PatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.popularredo.PopularRedoTaskCanTakeDetailActivity;
import com.obnotix.yp.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** T1: the task tab shows the claimable tasks near the device on a map and in a list, by type. */
public class BrowseTasksTest extends AppTest {

    @Test
    public void mapAndListShowClaimableTasks() {
        Tasks.claimer(server, "13800000011");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_check).performClick();
        idle(1000);
        View tab = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        TextureMapView map = tab.findViewById(R.id.bmapView);
        // All seven claimable tasks show as markers at first; the 核实 filter leaves two.
        waitFor("all markers", () -> map.getMap().getMarkers().size() == 7);

        tab.findViewById(R.id.ly_three).performClick(); // 核实
        waitFor("verification markers", () -> map.getMap().getMarkers().size() == 2);
        // Tapping task 1001's marker fills the card, and the card's button starts the claim detail
        // with the id as an extra.
        Tasks.tap(map, Tasks.markerOf(map, "1001"));
        View card = tab.findViewById(R.id.includeTaskTypeItem);
        assertTrue(visibleTexts(card).contains("核实：人行道井盖缺失"));
        card.findViewById(R.id.btn_action).performClick();
        // getNextStartedActivity takes the intent off the queue, so the later call sees the patrol
        // detail's intent, not this one.
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PopularRedoTaskCanTakeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("extra_popular_redo_task_id"));

        tab.findViewById(R.id.ly_two).performClick(); // 巡查
        idle(100);
        tab.findViewById(R.id.tvViewMode).performClick(); // 列表
        // The list view exists only after the switch to list mode, so the wait checks that it is
        // present and has at least three rows.
        waitFor("patrol rows", () -> tab.findViewById(R.id.list_view) != null
                && ((ListView) tab.findViewById(R.id.list_view)).getAdapter().getCount() >= 3);
        idle(300);
        ListView list = tab.findViewById(R.id.list_view);
        List<String> titles = new ArrayList<>(); // nearest first
        // Reads only the items between the header and footer rows, in adapter order, which the
        // comment above says is nearest first.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((TaskBean.RowsBean) list.getItemAtPosition(i)).getTaskTitle());
        }
        assertEquals(Arrays.asList("青泥洼桥片区巡查", "青泥洼桥网格巡查（打卡）", "星海湾片区巡查"), titles);
        int first = list.getHeaderViewsCount();
        // Clicking the first data row opens the detail of task 2001; the test then builds that
        // detail to claim it.
        list.performItemClick(list.getChildAt(first), first, 0);
        Intent detail2 = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PatrolTaskDetailActivity.class.getName(), detail2.getComponent().getClassName());
        assertEquals("2001", detail2.getStringExtra("extra_patrol_task_detail_task_id"));
        PatrolTaskDetailActivity claim = Robolectric.buildActivity(PatrolTaskDetailActivity.class, detail2).setup().get();
        waitFor("detail", () -> ((TextView) claim.findViewById(R.id.taskTitle)).getText().length() > 0);
        claim.findViewById(R.id.btn_take).performClick();
        Tasks.confirm();
        waitFor("claimed", claim::isFinishing); // back on the list, the row is no longer claimable
        // After the claim, the same row object reports getCanReceive 1.
        assertEquals(1, ((TaskBean.RowsBean) list.getItemAtPosition(first)).getCanReceive());

        tab.findViewById(R.id.right).performClick(); // ?
        // The help button opens a TaskTipsDialog, whose texts mention 巡查任务 for the selected type.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TaskTipsDialog);
        idle(200);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("巡查任务"));
    }

    /**
     * Returns the first Polygon overlay on the map, or null while none is drawn.
     */
    private static Polygon area(TextureMapView map) {
        for (Overlay o : map.getMap().getOverlays()) {
            if (o instanceof Polygon) {
                return (Polygon) o;
            }
        }
        return null;
    }

    @Test
    public void markerShowsTheTaskArea() {
        Session.loginAs(server, "13800000012");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_check).performClick();
        idle(1000);
        View tab = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        TextureMapView map = tab.findViewById(R.id.bmapView);
        tab.findViewById(R.id.ly_two).performClick(); // 巡查: the grid boundary comes from the server
        // Three patrol markers must show before task 2002's marker is looked up and tapped.
        waitFor("patrol markers", () -> map.getMap().getMarkers().size() == 3);
        Tasks.tap(map, Tasks.markerOf(map, "2002"));
        waitFor("grid", () -> area(map) != null);
        // The drawn polygon's points must include this vertex of the task's grid.
        assertTrue(area(map).getPoints().contains(new LatLng(38.885, 121.590)));

        idle(100);
        tab.findViewById(R.id.ly_five).performClick(); // 巡逻: the street grid comes from police_street_grid.db
        // Two police patrol markers must show; tapping task 3002's marker draws its street grid.
        waitFor("police markers", () -> map.getMap().getMarkers().size() == 2);
        Tasks.tap(map, Tasks.markerOf(map, "3002"));
        waitFor("street grid", () -> area(map) != null);
        // Checks for one vertex of the street grid in the drawn polygon.
        assertTrue(area(map).getPoints().contains(new LatLng(38.920, 121.640)));
    }
}
