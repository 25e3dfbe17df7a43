/*
 * Claims tasks whose place is away from the stored device fix and checks that "去执行" leads through
 * a dialog to the route-plan screen of the matching task kind. claimFarTask() runs the whole path:
 * claimer, fix, detail, take, confirm, success screen, right button, the dialog's follow button.
 * It then waits until the route screen has a title. The tests check the walking title it opens
 * with, the subtitle format and the switch to driving. They also check that pressing arrived while
 * still outside the area brings up a new dialog instead of closing the screen.
 */
package com.jaldaren.kwei.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.me.task.patrol.MyPatrolTaskRoutePlanActivity;
import com.jaldaren.kwei.ui.activity.me.task.policepatrol.MyPolicePatrolTaskRoutePlanActivity;
import com.jaldaren.kwei.ui.activity.me.task.popularredo.MyPopularRedoTaskRoutePlanActivity;
import com.jaldaren.kwei.ui.activity.task.TaskSnatchSuccessActivity;
import com.jaldaren.kwei.ui.activity.task.patrol.PatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.policepatrol.PolicePatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.popularredo.PopularRedoTaskCanTakeDetailActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** T6: a task claimed away from the device: "去执行" offers the way there. */
public class RoutePlanTest extends AppTest {

    /** Claims the task from its detail screen and presses "去执行", then follows the dialog to the route screen. */
    private <T extends Activity> T claimFarTask(String phone, Class<? extends Activity> detail, String idKey, String id,
                                                String canKey, Class<T> route) {
        // Each call logs in the phone it is given. A second call in one test with another phone
        // therefore uses a fresh user, whose cool-down is untouched by the first claim.
        Tasks.claimer(server, phone);
        Tasks.located();
        Activity a = Robolectric.buildActivity(detail, new Intent(RuntimeEnvironment.getApplication(), detail)
                .putExtra(idKey, id).putExtra(canKey, "0")).setup().get();
        waitFor("detail", () -> ((TextView) a.findViewById(R.id.taskTitle)).getText().length() > 0);
        a.findViewById(R.id.btn_take).performClick();
        Tasks.confirm();
        // The detail finishes only after the server accepts the claim.
        waitFor("claim", a::isFinishing);
        TaskSnatchSuccessActivity done = follow(a, TaskSnatchSuccessActivity.class);
        done.findViewById(R.id.right).performClick();
        // With the task far away, "去执行" opens a dialog instead of a detail screen, and its follow
        // button starts the route screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.follow).performClick();
        T plan = follow(done, route);
        // The title fills only once the route screen has its route, so assertions on it must wait.
        waitFor("route", () -> ((TextView) plan.findViewById(R.id.title)).getText().length() > 0);
        return plan;
    }

    @Test
    public void routeToFarPatrolArea() {
        MyPatrolTaskRoutePlanActivity plan = claimFarTask("13800000041", PatrolTaskDetailActivity.class,
                "extra_patrol_task_detail_task_id", "2002", "extra_patrol_task_detail_can_snatch",
                MyPatrolTaskRoutePlanActivity.class);
        assertEquals("步行从起点前往终点", ((TextView) plan.findViewById(R.id.title)).getText().toString());
        String sub = ((TextView) plan.findViewById(R.id.sub)).getText().toString();
        // The whole subtitle must match, as in "剩余12分钟 1公里": minutes, one or more spaces, then
        // kilometres.
        assertTrue(sub, sub.matches("剩余\\d+分钟 +\\d+公里"));
        assertEquals(1, ((ListView) plan.findViewById(R.id.list_view)).getAdapter().getCount());

        // Switching to driving recomputes the route, so the new title is waited for rather than
        // read at once.
        plan.findViewById(R.id.drive).performClick();
        waitFor("driving", () -> "驾车从起点前往终点".equals(((TextView) plan.findViewById(R.id.title)).getText().toString()));

        Dialog before = ShadowDialog.getLatestDialog();
        plan.findViewById(R.id.arrived).performClick(); // still outside the area
        // A new dialog, not the one present before the press, must appear, and the screen must
        // stay open.
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(plan.isFinishing());
    }

    @Test
    public void routeToFarEventAndFarPoliceArea() {
        // Verification and police tasks also open their route screens in walking mode.
        MyPopularRedoTaskRoutePlanActivity redo = claimFarTask("13800000042", PopularRedoTaskCanTakeDetailActivity.class,
                "extra_popular_redo_task_id", "1002", "extra_popular_redo_task_detail_can_snatch",
                MyPopularRedoTaskRoutePlanActivity.class);
        assertEquals("步行从起点前往终点", ((TextView) redo.findViewById(R.id.title)).getText().toString());
        MyPolicePatrolTaskRoutePlanActivity police = claimFarTask("13800000043", PolicePatrolTaskDetailActivity.class,
                "extra_police_patrol_task_detail_task_id", "3002", "extra_police_patrol_task_detail_can_snatch",
                MyPolicePatrolTaskRoutePlanActivity.class);
        assertEquals("步行从起点前往终点", ((TextView) police.findViewById(R.id.title)).getText().toString());
    }
}
