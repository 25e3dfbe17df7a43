/*
 * Checks the home tab of MainActivity against seeded server stores: one city problem, one
 * activity, a task at the device's position and two police clues. It then taps each section's row
 * and checks the started intent's target class and id extra. clue() gives each clue type 2, the
 * type the feed's police section lists; the second clue is switched to 3 and must stay out of the
 * feed. tap() finds a view by its text, climbs to the nearest ancestor with a click listener and
 * reads the started intent from the shadow activity. The second test checks that a pull-down
 * refresh swaps the shown clues for the remaining one.
 */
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

import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import server.EventStore;
import server.State;
import server.TaskStore;

import static org.junit.Assert.*;

/** A4: the home tab's feed — banners, city problems, activities, nearby tasks, police clues — and its links. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
public class HomeFeedTest extends AppTest {

    private EventStore.Clue clue(State.User owner, String desc) {
        // Each call adds a new clue owned by owner. A reward and one image hosted on the
        // replacement server fill in the rest.
        EventStore.Clue c = EventStore.of(server.state).addClue(server.state, owner);
        c.type = "2"; // fire hazard, the preview's police section
        c.desc = desc;
        c.reward = "10";
        c.files.add(server.url() + "f.png");
        return c;
    }

    private static Intent tap(MainActivity main, View root, String text) {
        View v = com.jaldaren.kwei.upload.Uploads.withText(root, text);
        // The matched text view may have no listener of its own. The walk stops at the first
        // ancestor that has one, which is where the row's tap handler sits.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Returns the intent the click started, or null if the click started nothing.
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void feedShowsSectionsAndOpensThem() {
        EventStore store = EventStore.of(server.state);
        State.User owner = server.state.addUser("13900000001", "abc123", "张三");
        EventStore.Event problem = store.addEvent(server.state, owner); // as the upload part adds them
        problem.desc = "井盖缺失";
        problem.images.add(server.url() + "p.png");
        problem.reward = "5";
        EventStore.Activity act = store.addActivity(server.state, "随手拍春色");
        act.summary = "拍下身边的春天";
        EventStore.Clue police = clue(owner, "楼道堆放杂物");
        clue(owner, "可疑人员徘徊").type = "3";
        // Preferences hold the device position as the current location, and the task below is
        // placed at the same coordinates, so it counts as nearby.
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
        // The clue switched to type 3 does not appear in the police section.
        assertFalse(shown.contains("可疑人员徘徊"));

        Intent event = tap(main, list, "井盖缺失");
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(problem.id, event.getStringExtra("extra_discover_event_id"));
        Intent activity = tap(main, list, "随手拍春色");
        assertEquals(OneActivityListActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals(act.id, activity.getStringExtra("extra_activity_id"));
        Intent clue = tap(main, list, "楼道堆放杂物");
        assertEquals(FireHazardEventDetailActivity.class.getName(), clue.getComponent().getClassName());
        assertEquals(police.id, clue.getStringExtra("extra_discover_event_id"));
        // Opening the clue's intent checks that the detail screen loads the clue by that id.
        FireHazardEventDetailActivity fire = Robolectric.buildActivity(FireHazardEventDetailActivity.class, clue)
                .setup().get();
        waitFor("clue detail", () -> visibleTexts(fire.getWindow().getDecorView()).contains("楼道堆放杂物"));
        Intent detail = null;
        // The task row opens its detail from its action button, not from its text. The loop
        // therefore finds the visible row holding the task title and clicks its btn_action.
        for (int i = 0; i < list.getChildCount() && detail == null; i++) {
            View row = list.getChildAt(i);
            if (com.jaldaren.kwei.upload.Uploads.withText(row, "核实：路灯不亮") != null) {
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
        State.User owner = server.state.addUser("13900000001", "abc123", "张三");
        // Five type 2 clues, 线索1 to 线索5.
        for (int i = 1; i <= 5; i++) {
            clue(owner, "线索" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_list);
        waitFor("first clues", () -> visibleTexts(list).contains("线索5"));
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("线索4", "线索3", "线索2")));
        // The first load shows four clues, newest first, from 线索5 down to 线索2.
        assertFalse(visibleTexts(list).contains("线索1"));

        idle(2000); // the last refresh's header closes (a pull starts only then)
        ((PtrFrameLayout) main.findViewById(R.id.material_style_ptr_frame)).autoRefresh(); // pull down
        // After the refresh 线索1 shows and 线索5 no longer does, so the refresh serves a different
        // set rather than the same four.
        waitFor("other clues", () -> visibleTexts(list).contains("线索1"));
        assertFalse(visibleTexts(list).contains("线索5"));
    }
}
