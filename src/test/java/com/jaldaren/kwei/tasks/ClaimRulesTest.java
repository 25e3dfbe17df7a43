/*
 * Drives the task detail screens in Robolectric against the replacement server to check each
 * reason a claim is refused or held back. Each test sets up the user on the server (none, partly
 * verified, or a full claimer), opens a detail screen through open(), presses take through
 * takeRefused(), and then reads the refusal dialog, the next started activity or the taken marker.
 * It finally reads TaskStore to confirm that the refusal changed nothing on the server. The user
 * objects live in the server's state, so a field set in the middle of a test is seen by the next
 * screen opened in that test.
 */
package com.jaldaren.kwei.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.me.setting.AuthActivity;
import com.jaldaren.kwei.ui.activity.me.setting.ExamActivity;
import com.jaldaren.kwei.ui.activity.task.patrol.PatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.policepatrol.PolicePatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.popularredo.PopularRedoTaskCanTakeDetailActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.State;
import server.TaskStore;

import static org.junit.Assert.*;

/** The rules a claim rests on: login, verification, exam, a task taken meanwhile, the cool-down, an unclaimable row. */
public class ClaimRulesTest extends AppTest {

    /**
     * Builds the intent with the task id and the can-snatch extra, runs the activity through its
     * lifecycle, and returns only once the title view has text. Pressing take before then would
     * act on a screen whose task has not loaded yet.
     */
    private static <T extends Activity> T open(Class<T> screen, String idKey, String id, String canKey, String can) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(idKey, id).putExtra(canKey, can);
        T a = Robolectric.buildActivity(screen, i).setup().get();
        waitFor("detail", () -> ((TextView) a.findViewById(R.id.taskTitle)).getText().length() > 0);
        return a;
    }

    /**
     * Passes "0" as the can-snatch extra. policeRowThatCannotBeClaimedKeepsTakeOff shows this is
     * the value that does not turn the take button into the expired label.
     */
    private static PopularRedoTaskCanTakeDetailActivity redo(String id) {
        return open(PopularRedoTaskCanTakeDetailActivity.class, "extra_popular_redo_task_id", id,
                "extra_popular_redo_task_detail_can_snatch", "0");
    }

    /**
     * Same as redo() but for an area patrol row, with that screen's own extra keys.
     */
    private static PatrolTaskDetailActivity patrol(String id) {
        return open(PatrolTaskDetailActivity.class, "extra_patrol_task_detail_task_id", id,
                "extra_patrol_task_detail_can_snatch", "0");
    }

    /** Take → confirm, and the dialog the refusal brings up. */
    private static Dialog takeRefused(Activity a) {
        // Captures the latest dialog before take is pressed. The wait below then ignores any
        // dialog that was already there. The confirm dialog is dismissed by Tasks.confirm(), so it
        // no longer counts as showing.
        Dialog confirm = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.btn_take).performClick();
        Tasks.confirm();
        // The wait ends on either of two answers: a new showing dialog (a refusal), or the
        // snatched view made visible (a task taken meanwhile, which brings no dialog). The null
        // check covers screens that have no snatched view.
        waitFor("answer", () -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()
                || a.findViewById(R.id.snatched) != null && a.findViewById(R.id.snatched).getVisibility() == View.VISIBLE);
        // When the snatched branch ended the wait, this may be an older dialog, so callers on that
        // path ignore the result.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so a second call reports
     * the activity started after it, or null.
     */
    private static String startedBy(Activity a) {
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loginVerificationAndExamComeFirst() {
        // No session exists yet, so take must go straight to login without any confirm dialog.
        PopularRedoTaskCanTakeDetailActivity guest = redo("1001");
        guest.findViewById(R.id.btn_take).performClick();
        assertEquals(LoginActivity.class.getName(), startedBy(guest));

        // Logged in but without real name, ID card or exam mark, so the verification refusal is
        // expected before the exam one.
        State.User u = Session.loginAs(server, "13800000031");
        PopularRedoTaskCanTakeDetailActivity a = redo("1001");
        Dialog d = takeRefused(a);
        assertTrue(visibleTexts(d.getWindow().getDecorView()).contains("您还未进行实名认证"));
        // Confirming the refusal dialog is what starts the verification screen.
        Tasks.confirm();
        assertEquals(AuthActivity.class.getName(), startedBy(a));

        // Setting these fields on the server's user passes verification without a new login. The
        // exam mark that Tasks.claimer would add is left unset, so the exam refusal comes next.
        u.realName = "王小明";
        u.idCard = "210202199001011234";
        // Uses the patrol screen, so the exam check is shown to apply to that task kind as well.
        PatrolTaskDetailActivity p = patrol("2001");
        d = takeRefused(p);
        assertTrue(visibleTexts(d.getWindow().getDecorView()).contains("您还未通过考试"));
        Tasks.confirm();
        assertEquals(ExamActivity.class.getName(), startedBy(p));
        // Neither refusal claimed anything: both rows remain claimable at the current time.
        assertTrue(Tasks.store(server).get("1001").claimable(System.currentTimeMillis()));
        assertTrue(Tasks.store(server).get("2001").claimable(System.currentTimeMillis()));
    }

    @Test
    public void taskTakenMeanwhileIsShownTaken() throws Exception {
        // The claimer has all three requirements, so only the server-side ownership can refuse the
        // claim.
        Tasks.claimer(server, "13800000032");
        PopularRedoTaskCanTakeDetailActivity a = redo("1002");
        // A second fully qualified user claims the same row directly in the store after the screen
        // has loaded. The screen therefore still shows it as free.
        State.User other = server.state.addUser("13800000033", "x", "别人");
        other.realName = "李四";
        other.idCard = "210202199001015678";
        other.extra.put("assessment", "1");
        Tasks.store(server).claim("1002", other);
        // The take and confirm reach the server, which finds the row owned; the returned dialog is
        // not needed.
        takeRefused(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.snatched).getVisibility());
        // The failed attempt did not move ownership away from the other user.
        assertEquals(other.userId, Tasks.store(server).get("1002").owner);
    }

    @Test
    public void secondClaimWaitsForTheCoolDown() throws Exception {
        State.User u = Tasks.claimer(server, "13800000034");
        // A store claim records this user's last claim time, which starts the cool-down that the
        // next claim from the screen meets.
        Tasks.store(server).claim("1002", u);
        PatrolTaskDetailActivity p = patrol("2002");
        Dialog d = takeRefused(p);
        // The cool-down dialog's countdown, in milliseconds.
        long left = ((CountdownView) d.findViewById(R.id.count_down)).getRemainTime();
        // Accepts anything from ten seconds short of the full cool-down up to the full length; the
        // slack covers the time spent between the claim and reading the view. With a 60 s
        // cool-down, 50001 to 60000 ms pass.
        assertTrue("wait " + left, left > (TaskStore.COOL_DOWN_SECONDS - 10) * 1000 && left <= TaskStore.COOL_DOWN_SECONDS * 1000);
        // The refused row was not claimed by the attempt.
        assertTrue(Tasks.store(server).get("2002").claimable(System.currentTimeMillis()));
    }

    @Test
    public void policeRowThatCannotBeClaimedKeepsTakeOff() {
        Tasks.claimer(server, "13800000035");
        // Row 3002 opened with can-snatch "1" shows the expired label; the same row with "0" below
        // does not. The label follows the extra passed by the caller.
        PolicePatrolTaskDetailActivity a = open(PolicePatrolTaskDetailActivity.class,
                "extra_police_patrol_task_detail_task_id", "3002", "extra_police_patrol_task_detail_can_snatch", "1");
        assertEquals("已失效", ((Button) a.findViewById(R.id.btn_take)).getText().toString());
        PolicePatrolTaskDetailActivity b = open(PolicePatrolTaskDetailActivity.class,
                "extra_police_patrol_task_detail_task_id", "3002", "extra_police_patrol_task_detail_can_snatch", "0");
        assertNotEquals("已失效", ((Button) b.findViewById(R.id.btn_take)).getText().toString());
    }
}
