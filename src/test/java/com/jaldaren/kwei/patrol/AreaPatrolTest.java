package com.jaldaren.kwei.patrol;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.me.task.MyTaskTabActivity;
import com.jaldaren.kwei.ui.activity.me.task.patrol.MyPatrolTaskDetailActivity;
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
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyPatrolTaskDetailActivity.class)
                .putExtra("extra_my_patrol_task_id", t.id).putExtra("extra_my_patrol_utid", t.utid)
                .putExtra("extra_my_patrol_task_verifystatus", "0");
        MyPatrolTaskDetailActivity a = Robolectric.buildActivity(MyPatrolTaskDetailActivity.class, i).setup().get();
        TextView title = a.findViewById(R.id.taskTitle);
        waitFor("detail", () -> t.title.equals(title.getText().toString()));
        return a;
    }

    @Test
    public void carryOutAreaPatrol() throws Exception {
        State.User u = Patrols.claimer(server, "13800000081");
        TaskStore.Task t = Patrols.claimed(server, u, "2001");
        MyPatrolTaskDetailActivity detail = detail(t);
        detail.findViewById(R.id.ok).performClick(); // 执行, inside the area
        MyPatrolTaskEventListUploadActivity map = follow(detail, MyPatrolTaskEventListUploadActivity.class);

        map.findViewById(R.id.add_event).performClick(); // "+"
        MyPatrolTaskEventUploadActivity form = follow(map, MyPatrolTaskEventUploadActivity.class);
        GridView photos = form.findViewById(R.id.gv_upload);
        for (int n = 0; n < 3; n++) {
            photos.performItemClick(null, n, n); // the "add photo" cell follows the photos
            Patrols.takePhoto(form);
        }
        form.findViewById(R.id.type).performClick();
        Patrols.dialog().findViewById(R.id.type_sdlj).performClick();
        ((EditText) form.findViewById(R.id.photo_des)).setText("人行道上堆放建筑垃圾");
        ((EditText) form.findViewById(R.id.location_des)).setText("友好路口东侧");
        TextView place = form.findViewById(R.id.location);
        waitFor("place", () -> place.getText().length() > 0);
        idle(300); // the type click's debounce ends
        form.findViewById(R.id.btn_upload).performClick();
        try {
            waitFor("upload", form::isFinishing);
        } catch (AssertionError timeout) {
            throw new AssertionError("dialog " + visibleTexts(Patrols.dialog().getWindow().getDecorView()) + " toast "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " events "
                    + EventStore.of(server.state).events.size() + " place " + place.getText());
        }
        EventStore.Event e = EventStore.of(server.state).events.get(0);
        assertEquals(t.id, e.taskId);
        assertEquals("人行道上堆放建筑垃圾", e.desc);
        assertEquals(3, e.images.size());

        map.findViewById(R.id.rl_title_bar_right).performClick(); // 结束 → 确认完成
        assertTrue(visibleTexts(Patrols.dialog().getWindow().getDecorView()).toString().contains("当前上传的数量为1件"));
        Patrols.press(R.id.left);
        waitFor("finish", map::isFinishing);
        assertEquals(TaskStore.REVIEW, t.stage);
        follow(map, MyTaskTabActivity.class);
        waitFor("track", () -> !PatrolHandler.track(t).isEmpty());
    }
}
