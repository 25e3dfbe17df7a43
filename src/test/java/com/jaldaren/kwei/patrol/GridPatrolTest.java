/*
 * Covers grid patrol tasks on three screens: PatrolActivity for claiming, giving up and starting,
 * StartPatrolActivity for walking the patrol, and PatrolDetailActivity for the review. On the walk
 * screen the tests cover clock-ins, track gathering, case reports and ending. Tests build server
 * state through Patrols' claimer and claimed helpers and place the device with standAt, which
 * home() resets after each test so a moved position does not carry over. Some tests replace a
 * server route with a status 500 reply to show that the screen then takes no action. waitFor polls
 * for replies that arrive later, and idle lets pending timers and posted work run.
 */
package com.jaldaren.kwei.patrol;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.jaldaren.kwei.testing.AppTest;
import android.support.v7.widget.RecyclerView;

import com.jaldaren.kwei.ui.activity.newactivity.ClockActivity;
import com.jaldaren.kwei.ui.activity.newactivity.PatrolActivity;
import com.jaldaren.kwei.ui.activity.newactivity.PublicUploadActivity;
import com.jaldaren.kwei.ui.activity.newactivity.PatrolDetailActivity;
import com.jaldaren.kwei.ui.activity.newactivity.StartPatrolActivity;
import com.jaldaren.kwei.ui.activity.newactivity.TaskDetailActivity;
import com.obnotix.yp.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import server.EventStore;
import server.PatrolHandler;
import server.ReplacementServer;
import server.State;
import server.TaskStore;

import static org.junit.Assert.*;

/** T12-T14: the grid patrol ("xcrw") — claim, give up, start; walk it (clock-ins, end); review it. */
public class GridPatrolTest extends AppTest {

    @After
    public void home() {
        // Null clears both position properties so the next test starts from the default position;
        // as an @After method it runs even when the test fails.
        Patrols.standAt(null, null);
    }

    /** The task row's tap (task list, map card or my tasks) opens PatrolActivity with the id under the key "". */
    private PatrolActivity open(String taskId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PatrolActivity.class).putExtra("", taskId);
        PatrolActivity a = Robolectric.buildActivity(PatrolActivity.class, i).setup().get();
        TextView title = a.findViewById(R.id.tv_title);
        // A non-empty title marks the detail reply as applied; the extra idle lets the remaining
        // work run before the test clicks.
        waitFor("detail", () -> title.getText().length() > 0);
        idle(300);
        return a;
    }

    @Test
    public void claimAndStartGridPatrol() {
        State.User u = Patrols.claimer(server, "13800000091");
        // The task is never passed to claimed() here, so the detail offers 领取.
        TaskStore.Task t = TaskStore.of(server.state).get("4001");
        PatrolActivity a = open("4001");
        assertEquals("青泥洼桥网格巡查（打卡）", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        a.findViewById(R.id.bmapView).performClick(); // 打卡点: the checkpoints' map
        ClockActivity clock = follow(a, ClockActivity.class);
        // Two markers on the checkpoint map, matching the 1/2 progress seen in the walk test.
        assertEquals(2, ((com.baidu.mapapi.map.TextureMapView) clock.findViewById(R.id.bmapView)).getMap().getMarkers().size());
        idle(300);

        a.findViewById(R.id.btn_receive).performClick(); // 领取 → confirm
        Patrols.confirm();
        // The claim is confirmed on the server by the task's owner becoming this user's id.
        waitFor("claim", () -> u.userId.equals(t.owner));
        // The title bar's right item becomes selected once the countdown runs; the later tests
        // also wait for this before acting.
        waitFor("countdown", () -> a.findViewById(R.id.tv_title_bar_right).isSelected());

        a.findViewById(R.id.btn_start).performClick(); // 开始, standing inside the grid
        waitFor("start", a::isFinishing);
        // Starting records the STARTED key on the server's task and hands over to
        // StartPatrolActivity.
        assertTrue(t.extra.containsKey(PatrolHandler.STARTED));
        follow(a, StartPatrolActivity.class);
    }

    @Test
    public void givenUpTaskCannotBeClaimedAgain() throws Exception {
        State.User u = Patrols.claimer(server, "13800000092");
        // Claimed before the screen opens, so the detail shows 放弃 and 开始 rather than 领取.
        TaskStore.Task t = Patrols.claimed(server, u, "4001");
        PatrolActivity a = open("4001"); // my task: 放弃 / 开始 shown
        waitFor("countdown", () -> a.findViewById(R.id.tv_title_bar_right).isSelected());
        a.findViewById(R.id.btn_give_up).performClick();
        Patrols.confirm();
        waitFor("give up", a::isFinishing);
        assertNull(t.owner);
        // Giving up clears the owner and puts the task back among the claimable patrol tasks when
        // no filters are given.
        assertTrue(TaskStore.of(server.state).claimable(TaskStore.PATROL, null, null).contains(t));

        // A fresh detail for the same task: its claim must be refused with 不可再次领取, leaving the
        // owner null.
        PatrolActivity again = open("4001");
        again.findViewById(R.id.btn_receive).performClick();
        Patrols.confirm();
        waitFor("refusal", () -> visibleTexts(Patrols.dialog().getWindow().getDecorView()).toString().contains("不可再次领取"));
        assertNull(t.owner);
    }

    @Test
    public void startOutsideGridIsRefused() throws Exception {
        State.User u = Patrols.claimer(server, "13800000093");
        TaskStore.Task t = Patrols.claimed(server, u, "4001");
        Patrols.standAt(38.880, 121.5825); // in another grid
        PatrolActivity a = open("4001");
        waitFor("countdown", () -> a.findViewById(R.id.tv_title_bar_right).isSelected());
        a.findViewById(R.id.btn_start).performClick();
        idle(500);
        // The refusal dialog shows, the screen stays open, and the task carries no STARTED mark.
        assertTrue(visibleTexts(Patrols.dialog().getWindow().getDecorView()).toString().contains("请在任务指定的巡查网格区域内执行任务"));
        assertFalse(a.isFinishing());
        assertFalse(t.extra.containsKey(PatrolHandler.STARTED));
    }

    @Test
    public void mapTapWhileTheDetailFailedDoesNothing() {
        Patrols.claimer(server, "13800000098");
        // The detail endpoint answers with status 500 and null data, so the screen has no task to
        // act on.
        server.route("api/yp-new-app-biz-service/task/getXcrwDetail",
                call -> ReplacementServer.map("status", 500, "message", "系统繁忙", "data", null));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PatrolActivity.class).putExtra("", "4001");
        PatrolActivity a = Robolectric.buildActivity(PatrolActivity.class, i).setup().get();
        idle(500);
        // The map view's first child is its drawing surface; the touch is sent there as a down and
        // then an up 50 ms later at (20, 20).
        android.view.View surface = ((TextureMapView) a.findViewById(R.id.bmapView)).getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
        surface.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 20, 20, 0));
        // No activity was started, so the tap was ignored.
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void startWhileTheGridFailedDoesNotStart() throws Exception {
        State.User u = Patrols.claimer(server, "13800000099");
        TaskStore.Task t = Patrols.claimed(server, u, "4001");
        // Only the grid boundary call fails; the detail still loads, so 开始 has no boundary to test
        // the position against.
        server.route("api/yp-new-app-biz-service/grid/gridBoundary",
                call -> ReplacementServer.map("status", 500, "message", "系统繁忙", "data", null));
        PatrolActivity a = open("4001");
        waitFor("countdown", () -> a.findViewById(R.id.tv_title_bar_right).isSelected());
        a.findViewById(R.id.btn_start).performClick();
        idle(300);
        assertFalse(a.isFinishing());
        assertFalse(t.extra.containsKey(PatrolHandler.STARTED));
    }

    /** My tasks' row of a started grid patrol opens the patrol map as PatrolActivity's 开始 does. */
    private StartPatrolActivity walk(TaskStore.Task t) {
        // The task's coordinates are passed as strings under lat and lng.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StartPatrolActivity.class).putExtra("", t.id)
                .putExtra("lat", String.valueOf(t.lat)).putExtra("lng", String.valueOf(t.lng));
        return Robolectric.buildActivity(StartPatrolActivity.class, i).setup().get();
    }

    @Test
    public void walkGridPatrolClockInAndEnd() throws Exception {
        State.User u = Patrols.claimer(server, "13800000094");
        TaskStore.Task t = Patrols.claimed(server, u, "4001");
        // Marks the task as started on the server, so the walk screen opens on a patrol already
        // under way.
        t.extra.put(PatrolHandler.STARTED, System.currentTimeMillis());
        Patrols.standAt(38.9120, 121.6100); // at checkpoint 1
        StartPatrolActivity a = walk(t);
        // Standing at checkpoint 1 clocks it in without a tap; the progress text then reads signed
        // over total, 1/2.
        waitFor("automatic clock-in", () -> t.points.get(0).signed);
        TextView progress = a.findViewById(R.id.tv_map_text);
        waitFor("progress", () -> "1/2".equals(progress.getText().toString()));
        assertFalse(t.points.get(1).signed);

        a.findViewById(R.id.btn_upload).performClick(); // 上报: the case form in task mode
        // Only the started intent is checked here: it must target the case form and carry this
        // task's id.
        Intent report = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PublicUploadActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(t.id, report.getStringExtra("id"));
        idle(300);
        a.findViewById(R.id.btn_end).performClick(); // 结束 → confirm
        Patrols.confirm();
        waitFor("end", a::isFinishing);
        // Ending moves the task to REVIEW.
        assertEquals(TaskStore.REVIEW, t.stage);
    }

    @Test
    public void cancellingTheEndKeepsGatheringTheTrack() throws Exception {
        State.User u = Patrols.claimer(server, "13800000090");
        TaskStore.Task t = Patrols.claimed(server, u, "4001");
        t.extra.put(PatrolHandler.STARTED, System.currentTimeMillis());
        StartPatrolActivity a = walk(t);
        // gatherStarted is the activity's own flag; track gathering must be on before ending is
        // tried.
        waitFor("gathering", () -> a.gatherStarted);
        waitFor("countdown", () -> a.findViewById(R.id.tv_title_bar_right).isSelected());
        a.findViewById(R.id.btn_end).performClick(); // 结束 → cancel
        // The left button cancels the end; the screen must stay open with gathering still on.
        Patrols.press(R.id.left);
        idle(300);
        assertFalse(a.isFinishing());
        assertTrue(a.gatherStarted);
    }

    @Test
    public void patrolWithNoClockInListOpensAndSurvivesLocationFixes() throws Exception {
        State.User u = Patrols.claimer(server, "13800000089");
        TaskStore.Task t = Patrols.claimed(server, u, "4001");
        t.extra.put(PatrolHandler.STARTED, System.currentTimeMillis());
        // The detail reply is replaced with one whose caseList is empty, so the walk screen gets
        // no checkpoints.
        server.route("api/yp-new-app-biz-service/task/getXcrwDetail", call -> ReplacementServer.map("status", 200,
                "message", "success", "data", ReplacementServer.map("taskTitle", t.title, "taskDescription", t.description,
                        "lat", String.valueOf(t.lat), "lng", String.valueOf(t.lng), "gridId", t.gridId, "clockinRange", 50,
                        "status", "2", "countdown", "600", "caseList", new java.util.ArrayList<>())));
        StartPatrolActivity a = walk(t);
        TextView content = a.findViewById(R.id.tv_content);
        // The task description showing means the replaced reply was applied.
        waitFor("detail", () -> t.description.equals(content.getText().toString()));
        idle(1500); // the next location fixes
        // With no checkpoints the progress reads 0/0, and the screen stays open through the later
        // fixes.
        assertEquals("0/0", ((TextView) a.findViewById(R.id.tv_map_text)).getText().toString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void slowTurnTurnsTheLocationArrow() throws Exception {
        State.User u = Patrols.claimer(server, "13800000097");
        TaskStore.Task t = Patrols.claimed(server, u, "4001");
        t.extra.put(PatrolHandler.STARTED, System.currentTimeMillis());
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An orientation sensor is registered so the walk screen has a compass to listen to.
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        Shadows.shadowOf(sensors).addSensor(compass);
        StartPatrolActivity a = walk(t);
        BaiduMap map = ((TextureMapView) a.findViewById(R.id.bmapView)).getMap();
        // The direction is written into the map's location data, so the test waits for the first
        // fix to create it.
        waitFor("fix", () -> map.getLocationData() != null);
        for (float heading : new float[]{0.6f, 1.2f, 1.8f}) { // turning slowly, 0.6 degrees a reading
            Shadows.shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[]{heading, 0, 0}).build());
        }
        // After the readings 0.6, 1.2 and 1.8 the arrow must point at 1 rather than 0, so steps of
        // 0.6 degrees each still turn it.
        assertEquals(1f, map.getLocationData().direction, 0f);
    }

    @Test
    public void caseReportedOnGridPatrolShowsInReview() throws Exception {
        State.User u = Patrols.claimer(server, "13800000096");
        TaskStore.Task t = Patrols.claimed(server, u, "4001");
        t.extra.put(PatrolHandler.STARTED, System.currentTimeMillis());
        Patrols.standAt(38.9120, 121.6100); // in the grid
        StartPatrolActivity a = walk(t);
        idle(500);
        a.findViewById(R.id.btn_upload).performClick(); // 上报 → the case form in task mode
        Intent i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        // The case form is built from the intent the walk screen started, so it opens with the
        // task-mode extras.
        PublicUploadActivity form = Robolectric.buildActivity(PublicUploadActivity.class, i).setup().get();
        TextView place = form.findViewById(R.id.tv_location);
        waitFor("located", () -> place.getText().length() > 0);
        // Each photo slot has a matching delete icon, which becomes visible once the slot holds a
        // photo; the loop waits for it after each shot.
        int[] slots = {R.id.rl_one, R.id.rl_two, R.id.rl_three};
        int[] deletes = {R.id.iv_delete_one, R.id.iv_delete_two, R.id.iv_delete_three};
        for (int n = 0; n < 3; n++) {
            // Clicks are re-enabled before every tap, so the previous click's debounce cannot
            // swallow it.
            enableClicks();
            form.findViewById(slots[n]).performClick();
            com.jaldaren.kwei.upload.Uploads.takePhoto(form);
            int delete = deletes[n];
            waitFor("photo " + n, () -> form.findViewById(delete).getVisibility() == android.view.View.VISIBLE);
        }
        ((android.widget.EditText) form.findViewById(R.id.et_text)).setText("网格内占道经营");
        ((android.widget.EditText) form.findViewById(R.id.et_location)).setText("青泥洼桥东");
        enableClicks();
        form.findViewById(R.id.btn_upload).performClick();
        Patrols.waitOrTell("uploaded", form::isFinishing);
        // The case is stored on the server under this task's id with all three photos.
        EventStore.Event e = EventStore.of(server.state).events.get(0);
        assertEquals(t.id, e.taskId);
        assertEquals(3, e.images.size());

        enableClicks();
        a.findViewById(R.id.btn_end).performClick(); // 结束 → confirm, then the review shows the case
        Patrols.confirm();
        waitFor("end", a::isFinishing);
        // The review screen opens with the task id, and its case list is polled until the reported
        // text appears.
        Intent r = new Intent(RuntimeEnvironment.getApplication(), PatrolDetailActivity.class).putExtra("", t.id);
        PatrolDetailActivity review = Robolectric.buildActivity(PatrolDetailActivity.class, r).setup().get();
        RecyclerView cases = review.findViewById(R.id.recycler_view);
        waitFor("case", () -> visibleTexts(cases).contains("网格内占道经营"));
    }

    private static void enableClicks() throws Exception {
        // Reflection sets the debouncing listener's static enabled flag back to true, the flag the
        // listener clears after a click.
        java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    @Test
    public void reviewFinishedGridPatrolAndItsCase() throws Exception {
        State.User u = Patrols.claimer(server, "13800000095");
        TaskStore.Task t = Patrols.claimed(server, u, "4001");
        // The case is added directly on the server and tied to the task by taskId; the stage is
        // then set to REVIEW so the review screen shows 审核中.
        EventStore.Event c = EventStore.of(server.state).addEvent(server.state, u);
        c.from = "3";
        c.taskId = t.id;
        c.desc = "网格内垃圾堆放";
        t.stage = TaskStore.REVIEW;

        Intent i = new Intent(RuntimeEnvironment.getApplication(), PatrolDetailActivity.class).putExtra("", t.id);
        PatrolDetailActivity a = Robolectric.buildActivity(PatrolDetailActivity.class, i).setup().get();
        TextView status = a.findViewById(R.id.tv_status);
        waitFor("detail", () -> "审核中".equals(status.getText().toString()));
        RecyclerView cases = a.findViewById(R.id.recycler_view);
        idle(300);
        assertTrue(visibleTexts(cases).contains("网格内垃圾堆放"));
        // Tapping the first case row opens its detail, which must show the same description.
        cases.getChildAt(0).performClick();
        TaskDetailActivity detail = follow(a, TaskDetailActivity.class);
        waitFor("case", () -> visibleTexts(detail.getWindow().getDecorView()).contains("网格内垃圾堆放"));
    }
}
