/*
 * Carries an area patrol task from its detail screen onto the patrol map and through event
 * reporting. One test reports on Wi-Fi and checks the uploaded event. It then ends the patrol and
 * checks that the task moves to review and that a track is recorded. The other test reports on the
 * default slow network, saves the event on the device, and later uploads it from the task detail,
 * after which no local copy remains. Both tests share detail(), which opens the screen with the
 * task-list extras, and report(), which fills and submits the event form.
 */
package com.jaldaren.kwei.patrol;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.me.task.MyTaskTabActivity;
import com.jaldaren.kwei.ui.activity.me.task.patrol.MyPatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.patrol.MyPatrolTaskEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.patrol.MyPatrolTaskEventListUploadActivity;
import com.jaldaren.kwei.ui.activity.me.task.patrol.MyPatrolTaskEventUploadActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.EventStore;
import server.PatrolHandler;
import server.State;
import server.TaskStore;

import static org.junit.Assert.*;

/** T8: carrying out an old-style area patrol — in the area, events with photos, the track, finish. */
public class AreaPatrolTest extends AppTest {

    /** My tasks' row (巡查, 待执行) opens the detail with the task id, the claim id and verify status "0". */
    private MyPatrolTaskDetailActivity detail(TaskStore.Task t) {
        // The extras carry the id and claim id (utid) of the task the test claimed, so the screen
        // loads that task from the server.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyPatrolTaskDetailActivity.class)
                .putExtra("extra_my_patrol_task_id", t.id).putExtra("extra_my_patrol_utid", t.utid)
                .putExtra("extra_my_patrol_task_verifystatus", "0");
        MyPatrolTaskDetailActivity a = Robolectric.buildActivity(MyPatrolTaskDetailActivity.class, i).setup().get();
        TextView title = a.findViewById(R.id.taskTitle);
        // The screen counts as loaded once its title equals the server's task title.
        waitFor("detail", () -> t.title.equals(title.getText().toString()));
        return a;
    }

    @Test
    public void carryOutAreaPatrol() throws Exception {
        // claimer logs in a user who may claim tasks and grants location permission; claimed then
        // assigns task 2001 to that user.
        State.User u = Patrols.claimer(server, "13800000081");
        TaskStore.Task t = Patrols.claimed(server, u, "2001");
        MyPatrolTaskDetailActivity detail = detail(t);
        detail.findViewById(R.id.ok).performClick(); // 执行, inside the area
        MyPatrolTaskEventListUploadActivity map = follow(detail, MyPatrolTaskEventListUploadActivity.class);

        // Wi-Fi is set before reporting; on the default network the form offers to save the event
        // instead, as the second test shows.
        Patrols.onWifi();
        MyPatrolTaskEventUploadActivity form = report(map);
        Patrols.waitOrTell("upload", form::isFinishing);
        // The first event on the server is the one just reported.
        EventStore.Event e = EventStore.of(server.state).events.get(0);
        assertEquals(t.id, e.taskId);
        assertEquals("人行道上堆放建筑垃圾", e.desc);
        // Three photos, one for each pass of report()'s photo loop.
        assertEquals(3, e.images.size());
        assertEquals("西岗区人民路1号", e.position); // the grid district of the device's place

        map.findViewById(R.id.rl_title_bar_right).performClick(); // 结束 → 确认完成
        // The completion dialog reports how many events were uploaded, here 1.
        assertTrue(visibleTexts(Patrols.dialog().getWindow().getDecorView()).toString().contains("当前上传的数量为1件"));
        Patrols.press(R.id.left);
        waitFor("finish", map::isFinishing);
        // Completing the patrol moves the server's task to the REVIEW stage.
        assertEquals(TaskStore.REVIEW, t.stage);
        follow(map, MyTaskTabActivity.class);
        // The track is checked after the map closes, polling until the server holds points for the
        // task.
        waitFor("track", () -> !PatrolHandler.track(t).isEmpty());
    }

    /** "+" on the patrol map, then the event form: three photos, a type, description, place note → 上传. */
    private static MyPatrolTaskEventUploadActivity report(MyPatrolTaskEventListUploadActivity map) throws Exception {
        map.findViewById(R.id.add_event).performClick();
        MyPatrolTaskEventUploadActivity form = follow(map, MyPatrolTaskEventUploadActivity.class);
        GridView photos = form.findViewById(R.id.gv_upload);
        // With n photos taken, the add cell sits at position n, so clicking positions 0, 1 and 2
        // adds three photos in turn.
        for (int n = 0; n < 3; n++) {
            photos.performItemClick(null, n, n); // the "add photo" cell follows the photos
            com.jaldaren.kwei.upload.Uploads.takePhoto(form);
        }
        form.findViewById(R.id.type).performClick();
        // Picks one type in the dialog that the type field opens.
        Patrols.dialog().findViewById(R.id.type_sdlj).performClick();
        ((EditText) form.findViewById(R.id.photo_des)).setText("人行道上堆放建筑垃圾");
        ((EditText) form.findViewById(R.id.location_des)).setText("友好路口东侧");
        TextView place = form.findViewById(R.id.location);
        // Waits for the form to fill in its place text before the GPS fix is sent.
        waitFor("place", () -> place.getText().length() > 0);
        // gpsFix reports a fix at the device's position and idles so the form can receive it.
        Patrols.gpsFix();
        idle(300); // the type click's debounce ends
        form.findViewById(R.id.btn_upload).performClick();
        return form;
    }

    @Test
    public void eventSavedOnSlowNetworkIsUploadedLater() throws Exception {
        State.User u = Patrols.claimer(server, "13800000082");
        TaskStore.Task t = Patrols.claimed(server, u, "2001");
        MyPatrolTaskDetailActivity first = detail(t);
        first.findViewById(R.id.ok).performClick();
        MyPatrolTaskEventListUploadActivity map = follow(first, MyPatrolTaskEventListUploadActivity.class);
        MyPatrolTaskEventUploadActivity form = report(map); // on the slow network the form offers to save it
        waitFor("offer", () -> visibleTexts(Patrols.dialog().getWindow().getDecorView()).toString().contains("弱网络"));
        Patrols.press(R.id.left); // 保存
        assertTrue(form.isFinishing());
        // Saving keeps the event on the device only, so the server has no events yet.
        assertTrue(EventStore.of(server.state).events.isEmpty());

        // Switches to Wi-Fi so the later upload goes through.
        Patrols.onWifi();
        MyPatrolTaskDetailActivity later = detail(t); // the saved event is a row of the task
        android.widget.ListView rows = later.findViewById(R.id.list_view);
        // Polls until the detail list has exactly one row, the saved event.
        waitFor("local row", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        idle(200);
        rows.getChildAt(0).performClick();
        MyPatrolTaskEventDetailActivity saved = follow(later, MyPatrolTaskEventDetailActivity.class);
        saved.findViewById(R.id.ok_btn).performClick(); // 上传
        // The upload from the saved event's detail reaches the server with the same task id and
        // description.
        waitFor("uploaded", () -> !EventStore.of(server.state).events.isEmpty());
        EventStore.Event e = EventStore.of(server.state).events.get(0);
        assertEquals(t.id, e.taskId);
        assertEquals("人行道上堆放建筑垃圾", e.desc);
        // After the detail closes, the DAO must hold no patrol rows for the task; both null and an
        // empty list count.
        waitFor("saved copy gone", saved::isFinishing);
        java.util.List<?> left = new com.jaldaren.kwei.database.TaskDao().getPatrolTasks(t.id);
        assertTrue(left == null || left.isEmpty());
    }
}
