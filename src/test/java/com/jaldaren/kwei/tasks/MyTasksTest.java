/*
 * Seeds a user's tasks straight into TaskStore at chosen stages and checks how the my-tasks tab
 * screen lists and opens them. give() claims and then overwrites the stage. shownList() finds the
 * one visible list among the sub-tabs, and rows() waits for a given row count and returns the
 * visible texts. tapOnlyTodo() walks from MainActivity into the tab screen and taps its single
 * to-do row. The tests cover filtering by state and type, the seconds handed to the patrol map for
 * a running grid patrol, and a failed detail load that must close its loading dialog without
 * navigating.
 */
package com.jaldaren.kwei.tasks;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.me.task.MyTaskTabActivity;
import com.jaldaren.kwei.ui.activity.me.task.popularredo.MyPopularRedoTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.newactivity.StartPatrolActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.PatrolHandler;
import server.ReplacementServer;
import server.State;
import server.TaskStore;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;

/** T7: my tasks by type and state (待执行 / 审核中 / 已完成). */
public class MyTasksTest extends AppTest {

    /** The user holds the task in the given stage (claimed earlier; the cool-down does not matter here). */
    private TaskStore.Task give(State.User u, String id, String stage) throws Exception {
        // Claiming through the store sets the owner and the utid that the list rows carry.
        TaskStore.Task t = Tasks.store(server).claim(id, u);
        // Clearing the recorded claim time lets the next give() claim without meeting the
        // cool-down; tests call give() up to four times in a row.
        u.extra.remove("tasks.lastClaim");
        // The stage is written after the claim, and the tab screen's state filters read it from
        // here.
        t.stage = stage;
        return t;
    }

    /** The list of the sub-tab that is showing. */
    private static ListView shownList(View v) {
        // Each sub-tab has its own mListView, and isShown() also requires the ancestors to be
        // visible, so only the current tab's list qualifies. The search is depth-first and returns
        // the first match.
        if (v.getId() == R.id.mListView && v.isShown()) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = shownList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    private static String rows(MyTaskTabActivity a, int count) {
        waitFor(count + " rows", () -> {
            ListView l = shownList(a.getWindow().getDecorView());
            // With headers or footers the adapter count includes them, so they are subtracted to
            // compare data rows only; for example 1 header + 2 rows gives 3 − 1 − 0 = 2.
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() - ((ListView) l).getHeaderViewsCount()
                    - l.getFooterViewsCount() == count;
        });
        // Reaching the count does not mean the rows have bound their text, so the test idles
        // before reading.
        idle(200);
        return visibleTexts(shownList(a.getWindow().getDecorView())).toString();
    }

    /** Opens 我的 → 任务 (all types, 待执行), the main screen's permissions allowed, and taps its only row. */
    private static MyTaskTabActivity tapOnlyTodo() {
        // Grants the permissions the main screen asks for, so its setup is not stopped at a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_me).performClick();
        // Lets the 我的 tab load before its task entry is pressed.
        idle(500);
        main.findViewById(R.id.my_task).performClick();
        MyTaskTabActivity a = follow(main, MyTaskTabActivity.class);
        // Waits for exactly one row; callers seed only one to-do task.
        rows(a, 1);
        ListView list = shownList(a.getWindow().getDecorView());
        // Offsets by the header count on both the child index and the position, which relies on
        // the first data row being laid out at the top.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        return a;
    }

    @Test
    public void myTasksByTypeAndState() throws Exception {
        State.User u = Tasks.claimer(server, "13800000051");
        Tasks.located();
        // Two to-do tasks, one in review and one done, give the 2, 1 and 1 row counts checked
        // below.
        TaskStore.Task redo = give(u, "1001", TaskStore.TODO);
        give(u, "2001", TaskStore.TODO);
        give(u, "3001", TaskStore.REVIEW);
        give(u, "2002", TaskStore.DONE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_me).performClick();
        idle(500);
        main.findViewById(R.id.my_task).performClick(); // 任务 (all types, 待执行)
        MyTaskTabActivity a = follow(main, MyTaskTabActivity.class);
        String todo = rows(a, 2);
        assertTrue(todo, todo.contains("核实：人行道井盖缺失") && todo.contains("青泥洼桥片区巡查"));

        a.findViewById(R.id.audit).performClick(); // 审核中
        assertTrue(rows(a, 1).contains("中山广场治安巡逻"));
        a.findViewById(R.id.done).performClick(); // 已完成
        // Task 2002, given as done, is the one expected on the completed tab.
        assertTrue(rows(a, 1).contains("星海湾片区巡查"));

        a.findViewById(R.id.tvCurrentTaskType).performClick(); // type popup → 核实
        // The type popup is read from the activity's private field, because its content is not
        // part of the activity's view tree.
        PopupWindow popup = ReflectionHelpers.getField(a, "taskTypePopup");
        popup.getContentView().findViewById(R.id.rbRedoTask).performClick();
        idle(300);
        ListView list = shownList(a.getWindow().getDecorView());
        String redoRows = rows(a, 1);
        assertTrue(redoRows, redoRows.contains("核实：人行道井盖缺失"));
        // Opens the verification row shown under the type filter; the intent must carry that
        // claim's utid.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(MyPopularRedoTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(redo.utid, detail.getStringExtra("extra_my_popular_redo_utid"));
    }

    @Test
    public void runningGridPatrolOpensWithItsCountdown() throws Exception {
        State.User u = Tasks.claimer(server, "13800000052");
        Tasks.located();
        TaskStore.Task t = give(u, "4001", TaskStore.TODO);
        // A start time in the task's extra makes this patrol a running one when the list opens it.
        t.extra.put(PatrolHandler.STARTED, System.currentTimeMillis()); // 执行中

        // Upper bound in whole seconds before the screen opens; the lower bound is taken after the
        // map has started. With a deadline 600 s away at first and 598 s by the end, "time" must
        // be 598 to 600.
        long most = (t.deadline - System.currentTimeMillis()) / 1000;
        MyTaskTabActivity a = tapOnlyTodo();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        waitFor("patrol map", () -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        long least = (t.deadline - System.currentTimeMillis()) / 1000;
        Intent walk = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(StartPatrolActivity.class.getName(), walk.getComponent().getClassName());
        String time = walk.getStringExtra("time");
        assertTrue(time, time != null && time.matches("\\d+")
                && Long.parseLong(time) >= least && Long.parseLong(time) <= most);
    }

    @Test
    public void taskDetailErrorPageClosesTheLoadingDialog() throws Exception {
        State.User u = Tasks.claimer(server, "13800000053");
        Tasks.located();
        give(u, "4001", TaskStore.TODO);
        // The detail endpoint answers with a raw HTML 502 instead of a JSON body, so the screen's
        // request fails.
        server.route("api/yp-new-app-biz-service/task/getXcrwDetail", call -> new ReplacementServer.Raw(502,
                "text/html", "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes(StandardCharsets.UTF_8)));

        MyTaskTabActivity a = tapOnlyTodo();
        // Taken right after the tap, this is the loading dialog shown while the detail request is
        // pending.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor("loading dialog closed", () -> !loading.isShowing());
        idle(300);
        // After the failure no screen was started and the tab screen stays open.
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
