/*
 * Drives the police patrol flow under Robolectric and checks both the screens and the server's
 * stores. Each test claims task 3001 for its own user, places the device with Patrols.standAt, and
 * opens the task detail; execute presses 执行 there and returns the patrol map screen, where the
 * test taps point markers and dialogs. Assertions read the server-side TaskStore task directly,
 * through its points' signed flags, its stage and its extra map, and read EventStore clues for
 * reports. The device position and the kwei.district system property outlive a test in the same
 * JVM, so home resets both after each one.
 */
package com.jaldaren.kwei.patrol;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.jaldaren.kwei.entities.out.PolicePatrolTaskDetailOutEntity;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.me.task.MyTaskTabActivity;
import com.jaldaren.kwei.ui.activity.me.task.policepatrol.MyPolicePatrolSignEventUploadActivity;
import com.jaldaren.kwei.ui.activity.me.task.policepatrol.MyPolicePatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.policepatrol.MyPolicePatrolTaskEventListUploadActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadIllegalTaskActivity;
import com.obnotix.yp.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import server.EventStore;
import server.PatrolHandler;
import server.State;
import server.TaskStore;

import static org.junit.Assert.*;

/** T10: carrying out a police patrol — start, sign in at a patrol point, progress, finish. */
public class PolicePatrolTest extends AppTest {

    /**
     * Runs after every test, whether it passed or failed, so a later test starts with no stood-at
     * position and no district property.
     */
    @After
    public void home() {
        Patrols.standAt(null, null);
        System.clearProperty("kwei.district");
    }

    /** My tasks' row (巡逻, 待执行) → detail → 执行 (inside the patrol area) → the patrol map. */
    private MyPolicePatrolTaskEventListUploadActivity execute(TaskStore.Task t) {
        // The extras match what the My tasks row passes: the task id, and verify status "0" for a
        // task still waiting to run.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyPolicePatrolTaskDetailActivity.class)
                .putExtra("extra_my_police_patrol_task_id", t.id)
                .putExtra("extra_my_police_patrol_task_verifystatus", "0");
        MyPolicePatrolTaskDetailActivity detail = Robolectric.buildActivity(MyPolicePatrolTaskDetailActivity.class, i)
                .setup().get();
        TextView title = detail.findViewById(R.id.taskTitle);
        // The title fills in only once the detail's data has arrived; the following idle(300) lets
        // pending main-thread work run before the button is clicked.
        waitFor("detail", () -> title.getText().length() > 0);
        idle(300);
        // follow returns the activity the detail started, which is the patrol map; the callers
        // then wait for the server to record the start.
        detail.findViewById(R.id.ok).performClick();
        return follow(detail, MyPolicePatrolTaskEventListUploadActivity.class);
    }

    /**
     * Matches the first marker whose extras hold, under "event", a PatrolPoints with the given
     * patrolPointId. Markers without extras, or with another kind of payload, are skipped. If
     * nothing matches, the test fails with an AssertionError naming the point.
     */
    private static Marker pointMarker(TextureMapView map, int pointId) {
        for (Marker m : map.getMap().getMarkers()) {
            if (m.getExtraInfo() != null && m.getExtraInfo().getSerializable("event") instanceof
                    PolicePatrolTaskDetailOutEntity.PatrolPoints && ((PolicePatrolTaskDetailOutEntity.PatrolPoints)
                    m.getExtraInfo().getSerializable("event")).patrolPointId == pointId) {
                return m;
            }
        }
        throw new AssertionError("no marker of point " + pointId);
    }

    @Test
    public void carryOutPolicePatrol() throws Exception {
        // Each test uses a different phone number, so it works with its own user and its own claim
        // of the task.
        State.User u = Patrols.claimer(server, "13800000071");
        TaskStore.Task t = Patrols.claimed(server, u, "3001");
        Patrols.standAt(38.9150, 121.6130); // at patrol point 1, inside the patrol area
        MyPolicePatrolTaskEventListUploadActivity map = execute(t);
        // The start is checked on the server side: PatrolHandler.STARTED has to appear in the
        // task's extra map.
        waitFor("started", () -> t.extra.containsKey(PatrolHandler.STARTED));

        TextureMapView mapView = map.findViewById(R.id.bmapView);
        idle(1500); // the first fixes
        // A further fix just before the sign-in keeps the device position current when point 1's
        // window is used.
        Patrols.gpsFix();
        // Tapping point 1's marker opens its info window; clicking the window's root view is the
        // sign-in action.
        Patrols.tap(mapView, pointMarker(mapView, 1));
        mapView.getMap().getInfoWindow().getView().findViewById(R.id.root).performClick(); // 签到
        // Only point 1 (index 0) is signed, and point 2 stays unsigned, which is why the progress
        // dialog must show 1/2.
        Patrols.waitOrTell("signed in", () -> t.points.get(0).signed);
        assertFalse(t.points.get(1).signed);

        idle(300);
        map.findViewById(R.id.task_rate).performClick(); // 进度
        // Waits until the progress dialog's texts contain 1/2, meaning one of two points signed;
        // the other rows are then read from the same dialog.
        waitFor("progress", () -> visibleTexts(Patrols.dialog().getWindow().getDecorView()).toString().contains("1/2"));
        List<String> progress = visibleTexts(Patrols.dialog().getWindow().getDecorView()); // a 2-hour task, 1 km
        // Elapsed time and distance are still zero because the test spends no patrol time. The
        // totals of 120 minutes and 1 km come from the task.
        assertTrue(progress.toString(), progress.containsAll(Arrays.asList("0分钟/120分钟", "0.0公里/1公里")));

        map.findViewById(R.id.rl_title_bar_right).performClick(); // 结束 → 确认完成
        // The left button of the confirmation accepts completion; the task's stage must then
        // become TaskStore.REVIEW.
        Patrols.press(R.id.left);
        waitFor("end", () -> TaskStore.REVIEW.equals(t.stage));
    }

    @Test
    public void policeEventReportedOnPatrol() throws Exception {
        State.User u = Patrols.claimer(server, "13800000074");
        TaskStore.Task t = Patrols.claimed(server, u, "3001");
        System.setProperty("kwei.district", "甘井子区"); // the clue forms take clues of this district only
        // The storage permissions are granted in advance for the form's photo step.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Patrols.standAt(38.9150, 121.6130);
        Patrols.onWifi();
        MyPolicePatrolTaskEventListUploadActivity map = execute(t);
        waitFor("started", () -> t.extra.containsKey(PatrolHandler.STARTED));
        idle(500);
        map.findViewById(R.id.add_event).performClick(); // "+" → 违法行为
        // type_wfxw in the "+" dialog chooses 违法行为, and the map screen starts
        // UploadIllegalTaskActivity.
        Patrols.dialog().findViewById(R.id.type_wfxw).performClick();
        UploadIllegalTaskActivity form = follow(map, UploadIllegalTaskActivity.class);
        TextView place = form.findViewById(R.id.tv_location);
        // The form's place text must begin with the district set above; only then does the upload
        // go ahead.
        waitFor("located", () -> place.getText().toString().startsWith("甘井子区"));
        Patrols.gpsFix();
        android.widget.GridView grid = form.findViewById(R.id.gv_upload);
        // Clicks the grid's last cell to add a photo; Uploads.takePhoto then supplies it to the
        // form.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        com.jaldaren.kwei.upload.Uploads.takePhoto(form);
        idle(200);
        ((android.widget.EditText) form.findViewById(R.id.et_detail)).setText("巡逻中发现无证经营");
        form.findViewById(R.id.upload_btn).performClick();
        // The upload is taken as done once the form is finishing; waitOrTell is the wait used for
        // that.
        Patrols.waitOrTell("reported", form::isFinishing);
        // The first stored clue carries this task's id, so the report is tied to the running
        // patrol.
        assertEquals(t.id, EventStore.of(server.state).clues.get(0).taskId);
        TextureMapView mapView = map.findViewById(R.id.bmapView); // the report's marker on the patrol map
        // The report's marker is told apart from point markers by the "type" value
        // extra_type_submitted_events in its extras.
        waitFor("marker", () -> mapView.getMap().getMarkers().stream().anyMatch(m -> m.getExtraInfo() != null
                && "extra_type_submitted_events".equals(m.getExtraInfo().getString("type"))));
    }

    @Test
    public void signInAwayFromThePointIsRefused() throws Exception {
        State.User u = Patrols.claimer(server, "13800000072");
        TaskStore.Task t = Patrols.claimed(server, u, "3001");
        Patrols.standAt(38.9125, 121.6110); // inside the area, ~250 m from point 1
        MyPolicePatrolTaskEventListUploadActivity map = execute(t);
        TextureMapView mapView = map.findViewById(R.id.bmapView);
        // Waits for at least the two patrol point markers before looking one up.
        waitFor("points", () -> mapView.getMap().getMarkers().size() >= 2);
        Patrols.tap(mapView, pointMarker(mapView, 1));
        mapView.getMap().getInfoWindow().getView().findViewById(R.id.root).performClick();
        // The refusal appears as a dialog with 您还没到达巡逻签到点. After idle(500), point 1 must still be
        // unsigned on the server.
        assertTrue(visibleTexts(Patrols.dialog().getWindow().getDecorView()).contains("您还没到达巡逻签到点"));
        idle(500);
        assertFalse(t.points.get(0).signed);
    }

    @Test
    public void photoSignInAtPatrolPoint() throws Exception {
        State.User u = Patrols.claimer(server, "13800000073");
        TaskStore.Task t = Patrols.claimed(server, u, "3001");
        Patrols.standAt(38.9125, 121.6150); // at patrol point 2, signed with a photo
        Patrols.onWifi();
        MyPolicePatrolTaskEventListUploadActivity map = execute(t);
        TextureMapView mapView = map.findViewById(R.id.bmapView);
        waitFor("points", () -> mapView.getMap().getMarkers().size() >= 2);
        Patrols.tap(mapView, pointMarker(mapView, 2));
        mapView.getMap().getInfoWindow().getView().findViewById(R.id.root).performClick();
        // At point 2 the info window opens MyPolicePatrolSignEventUploadActivity instead of
        // signing at once; the sign-in goes through that photo form.
        MyPolicePatrolSignEventUploadActivity sign = follow(map, MyPolicePatrolSignEventUploadActivity.class);
        ((android.widget.GridView) sign.findViewById(R.id.gv_upload)).performItemClick(null, 0, 0);
        com.jaldaren.kwei.upload.Uploads.takePhoto(sign);
        idle(1500); // a fix and the clock's first tick
        Patrols.gpsFix();
        sign.findViewById(R.id.btn_upload).performClick(); // 签到
        Patrols.waitOrTell("signed in", () -> t.points.get(1).signed);
        // Only point 2 (index 1) is signed, and point 1 is left untouched.
        assertFalse(t.points.get(0).signed);
    }

    @Test
    public void closingTheCheckInScreenStopsItsClock() throws Exception {
        State.User u = Patrols.claimer(server, "13800000075");
        TaskStore.Task t = Patrols.claimed(server, u, "3001");
        Patrols.standAt(38.9125, 121.6150); // at patrol point 2
        MyPolicePatrolTaskEventListUploadActivity map = execute(t);
        TextureMapView mapView = map.findViewById(R.id.bmapView);
        waitFor("points", () -> mapView.getMap().getMarkers().size() >= 2);
        Patrols.tap(mapView, pointMarker(mapView, 2));
        mapView.getMap().getInfoWindow().getView().findViewById(R.id.root).performClick();
        // Snapshot of the live threads taken before the sign screen is built. The clock is then
        // found as a new thread whose class name ends with $TimeTickThread.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // The sign screen is built by hand from the intent the map started, through a controller,
        // so the test can drive its pause, stop and destroy itself.
        ActivityController<MyPolicePatrolSignEventUploadActivity> sign = Robolectric.buildActivity(
                MyPolicePatrolSignEventUploadActivity.class, Shadows.shadowOf(map).getNextStartedActivity()).setup();
        // findFirst().get() fails the test if setup started no such thread.
        Thread clock = Thread.getAllStackTraces().keySet().stream().filter(th -> !before.contains(th)
                && th.getClass().getName().endsWith("$TimeTickThread")).findFirst().get();
        sign.get().findViewById(R.id.rl_title_bar_left).performClick(); // back
        assertTrue(sign.get().isFinishing());
        sign.pause().stop().destroy(); // the system ends the closed screen
        // join waits at most 2000 ms; a clock still alive after destroy fails the assertion.
        clock.join(2000);
        assertFalse(clock.isAlive());
    }
}
