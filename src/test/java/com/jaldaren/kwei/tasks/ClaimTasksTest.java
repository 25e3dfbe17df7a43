/*
 * Claims one task of each kind from its detail screen, then checks both the store and where the
 * success screen's right-hand button leads. claim() waits for the expected title, takes and
 * confirms, waits for the detail screen to finish, follows to TaskSnatchSuccessActivity and
 * presses its right button. Each test then reads the next started activity for the matching
 * my-task screen and its extras. Tasks.located() stores the device fix first, and the line
 * comments tie each task to a place near that fix. That is why the button opens the detail
 * directly here, while RoutePlanTest covers the far case.
 */
package com.jaldaren.kwei.tasks;

import android.content.Intent;
import android.widget.TextView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.me.task.patrol.MyPatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.policepatrol.MyPolicePatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.popularredo.MyPopularRedoTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.TaskSnatchSuccessActivity;
import com.jaldaren.kwei.ui.activity.task.patrol.PatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.policepatrol.PolicePatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.popularredo.PopularRedoTaskCanTakeDetailActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.State;
import server.TaskStore;

import static org.junit.Assert.*;

/** T2-T4: claiming a task of each kind from its detail screen, then "去执行" on the success screen. */
public class ClaimTasksTest extends AppTest {

    /**
     * Always passes "0" as the can-snatch extra. Unlike the other tests' open(), it does not wait
     * for the detail; claim() waits for the exact title instead.
     */
    private <T extends android.app.Activity> T open(Class<T> screen, String idKey, String id, String canKey) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(idKey, id).putExtra(canKey, "0");
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Take → confirm → the success screen; then "去执行" from where the device is. */
    private TaskSnatchSuccessActivity claim(android.app.Activity detail, String title) {
        TextView shown = detail.findViewById(R.id.taskTitle);
        // Matching the exact title makes a wrong task id fail here rather than at the ownership
        // assertion.
        waitFor("detail", () -> title.equals(shown.getText().toString()));
        detail.findViewById(R.id.btn_take).performClick();
        Tasks.confirm();
        // The detail screen finishes once the server accepts the claim; follow() then picks up the
        // success screen it started.
        waitFor("claim", detail::isFinishing);
        TaskSnatchSuccessActivity done = follow(detail, TaskSnatchSuccessActivity.class);
        // The right button is the one the class comment calls "去执行". The screen it starts is left
        // in the queue for the caller to read.
        done.findViewById(R.id.right).performClick();
        return done;
    }

    @Test
    public void claimVerificationTask() {
        State.User u = Tasks.claimer(server, "13800000021");
        // The fix must be stored before the screens open, so the success screen compares the
        // task's place with this position.
        Tasks.located();
        TaskSnatchSuccessActivity done = claim(open(PopularRedoTaskCanTakeDetailActivity.class,
                "extra_popular_redo_task_id", "1001", "extra_popular_redo_task_detail_can_snatch"), "核实：人行道井盖缺失");
        TaskStore.Task t = Tasks.store(server).get("1001");
        assertEquals(u.userId, t.owner);
        Intent next = Shadows.shadowOf(done).getNextStartedActivity(); // the event is ~70 m away
        assertEquals(MyPopularRedoTaskDetailActivity.class.getName(), next.getComponent().getClassName());
        // The utid the store assigned at claim time is handed on, so the detail opens this claim
        // rather than just the task.
        assertEquals(t.utid, next.getStringExtra("extra_my_popular_redo_utid"));
        // Once owned, the task drops out of the verification-kind claimable list, here queried
        // with null for both filters.
        assertFalse(Tasks.store(server).claimable(TaskStore.REDO, null, null).contains(t));
    }

    @Test
    public void claimAreaPatrolTask() {
        State.User u = Tasks.claimer(server, "13800000022");
        Tasks.located();
        TaskSnatchSuccessActivity done = claim(open(PatrolTaskDetailActivity.class,
                "extra_patrol_task_detail_task_id", "2001", "extra_patrol_task_detail_can_snatch"), "青泥洼桥片区巡查");
        TaskStore.Task t = Tasks.store(server).get("2001");
        assertEquals(u.userId, t.owner);
        Intent next = Shadows.shadowOf(done).getNextStartedActivity(); // the device is inside grid 210202001
        assertEquals(MyPatrolTaskDetailActivity.class.getName(), next.getComponent().getClassName());
        // Patrol detail receives both the task id and the claim's utid, while the police test
        // below checks only the task id.
        assertEquals("2001", next.getStringExtra("extra_my_patrol_task_id"));
        assertEquals(t.utid, next.getStringExtra("extra_my_patrol_utid"));
    }

    @Test
    public void claimPolicePatrolTask() {
        State.User u = Tasks.claimer(server, "13800000023");
        Tasks.located();
        TaskSnatchSuccessActivity done = claim(open(PolicePatrolTaskDetailActivity.class,
                "extra_police_patrol_task_detail_task_id", "3001", "extra_police_patrol_task_detail_can_snatch"), "中山广场治安巡逻");
        assertEquals(u.userId, Tasks.store(server).get("3001").owner);
        Intent next = Shadows.shadowOf(done).getNextStartedActivity(); // the device is inside street grid 101
        assertEquals(MyPolicePatrolTaskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3001", next.getStringExtra("extra_my_police_patrol_task_id"));
    }
}
