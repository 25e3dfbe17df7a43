package com.jaldaren.kwei.tasks;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.TextureMapView;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.task.TaskTipsDialog;
import com.jaldaren.kwei.ui.activity.task.patrol.PatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.popularredo.PopularRedoTaskCanTakeDetailActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** T1: the task tab shows the claimable tasks near the device on a map and in a list, by type. */
public class BrowseTasksTest extends AppTest {

    @Test
    public void mapAndListShowClaimableTasks() {
        Session.loginAs(server, "13800000011");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_check).performClick();
        idle(1000);
        View tab = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        TextureMapView map = tab.findViewById(R.id.bmapView);
        waitFor("all markers", () -> map.getMap().getMarkers().size() == 7);

        tab.findViewById(R.id.ly_three).performClick(); // 核实
        waitFor("verification markers", () -> map.getMap().getMarkers().size() == 2);
        Tasks.tap(map, Tasks.markerOf(map, "1001"));
        View card = tab.findViewById(R.id.includeTaskTypeItem);
        assertTrue(visibleTexts(card).contains("核实：人行道井盖缺失"));
        card.findViewById(R.id.btn_action).performClick();
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PopularRedoTaskCanTakeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("extra_popular_redo_task_id"));

        tab.findViewById(R.id.ly_two).performClick(); // 巡查
        tab.findViewById(R.id.tvViewMode).performClick(); // 列表
        waitFor("patrol rows", () -> tab.findViewById(R.id.list_view) != null
                && ((ListView) tab.findViewById(R.id.list_view)).getAdapter().getCount() >= 3);
        idle(300);
        ListView list = tab.findViewById(R.id.list_view);
        String rows = visibleTexts(list).toString();
        assertTrue(rows, rows.contains("青泥洼桥片区巡查") && rows.contains("星海湾片区巡查"));
        assertFalse(rows, rows.contains("核实"));
        int nearest = 0;
        list.performItemClick(list.getChildAt(nearest), nearest, 0);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        System.out.println("ROW " + next + " " + next.getExtras());

        tab.findViewById(R.id.right).performClick(); // ?
        assertTrue(ShadowDialog.getLatestDialog() instanceof TaskTipsDialog);
        System.out.println("TIPS " + visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }
}
