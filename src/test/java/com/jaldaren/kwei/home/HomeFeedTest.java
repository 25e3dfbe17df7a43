package com.jaldaren.kwei.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.location.DevicePosition;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.discover.EventDetailActivity;
import com.jaldaren.kwei.ui.activity.discover.police.FireHazardEventDetailActivity;
import com.jaldaren.kwei.ui.activity.discover.thematic.OneActivityListActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.task.popularredo.PopularRedoTaskCanTakeDetailActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrFrameLayout;
import server.HomeHandler;
import server.TaskStore;

import static org.junit.Assert.*;
import static server.ReplacementServer.map;

/** A4: the home tab's feed — banners, city problems, activities, nearby tasks, police clues — and its links. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
public class HomeFeedTest extends AppTest {

    private static Map<String, Object> clue(String id, String desc) {
        return map("eventid", id, "filepath", "", "eventdesc", desc, "rewardamount", "10");
    }

    private static Intent tap(MainActivity main, View root, String text) {
        View v = Home.withText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void feedShowsSectionsAndOpensThem() {
        HomeHandler.Home home = HomeHandler.home(server);
        List<String> pics = new ArrayList<>(Arrays.asList(server.url() + "p.png"));
        home.urbanProblems.add(map("eventid", "501", "eventdesc", "井盖缺失", "imageurls", pics, "rewardvalue", "5",
                "userinfo", map("uname", "张三", "uid", "1", "hurl", "")));
        home.activities.add(map("actid", "601", "actname", "随手拍春色", "actcoverurl", "", "actstatus", "1",
                "actsum", "拍下身边的春天"));
        home.patrolEvents.add(clue("701", "楼道堆放杂物"));
        AppPreferences.getInstance().setCurrLat(String.valueOf(DevicePosition.latitude()));
        AppPreferences.getInstance().setCurrLon(String.valueOf(DevicePosition.longitude()));
        TaskStore.Task task = TaskStore.of(server.state).add(TaskStore.REDO, false, "核实：路灯不亮",
                DevicePosition.latitude(), DevicePosition.longitude(), null, "人民路社区", "人民路", "路灯", 8, 24);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_list);
        waitFor("home feed", () -> visibleTexts(list).contains("楼道堆放杂物"));
        List<String> shown = visibleTexts(list);
        for (String s : new String[]{"井盖缺失", "随手拍春色", "核实：路灯不亮", "楼道堆放杂物"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }

        Intent event = tap(main, list, "井盖缺失");
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("501", event.getStringExtra("extra_discover_event_id"));
        Intent activity = tap(main, list, "随手拍春色");
        assertEquals(OneActivityListActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("601", activity.getStringExtra("extra_activity_id"));
        Intent clue = tap(main, list, "楼道堆放杂物");
        assertEquals(FireHazardEventDetailActivity.class.getName(), clue.getComponent().getClassName());
        assertEquals("701", clue.getStringExtra("extra_discover_event_id"));
        Intent detail = null;
        for (int i = 0; i < list.getChildCount() && detail == null; i++) {
            View row = list.getChildAt(i);
            if (Home.withText(row, "核实：路灯不亮") != null) {
                row.findViewById(R.id.btn_action).performClick();
                detail = Shadows.shadowOf(main).getNextStartedActivity();
            }
        }
        assertEquals(PopularRedoTaskCanTakeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(task.id, detail.getStringExtra("extra_popular_redo_task_id"));

        main.findViewById(R.id.rl_title_bar_right).performClick(); // the message bell, for a guest
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshShowsOtherPoliceClues() {
        HomeHandler.Home home = HomeHandler.home(server);
        for (int i = 1; i <= 5; i++) {
            home.patrolEvents.add(clue("80" + i, "线索" + i));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_list);
        waitFor("first clues", () -> visibleTexts(list).contains("线索5"));
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("线索4", "线索3", "线索2")));
        assertFalse(visibleTexts(list).contains("线索1"));

        ((PtrFrameLayout) main.findViewById(R.id.material_style_ptr_frame)).autoRefresh(); // pull down
        waitFor("other clues", () -> visibleTexts(list).contains("线索1"));
        assertFalse(visibleTexts(list).contains("线索5"));
    }
}
