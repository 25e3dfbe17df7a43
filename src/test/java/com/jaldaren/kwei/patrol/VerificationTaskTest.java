/*
 * Tests the verification task flow for task 1001. detail opens the task detail as a claim's
 * success screen does, and verify presses 核实, fills the upload form with three photos, a
 * description and a place note, and clicks upload. The tests then check the outcome in the
 * server's TaskStore and EventStore. With Patrols.onWifi the result goes up after a confirmation.
 * Without it, the slow-network prompt saves the result, and the third test resumes it from the My
 * tasks tab once Wi-Fi is on. shownList finds the visible list in that tab's view tree.
 */
package com.jaldaren.kwei.patrol;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.me.task.MyTaskTabActivity;
import com.jaldaren.kwei.ui.activity.me.task.popularredo.MyPopularRedoTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.popularredo.MyPopularRedoTaskEventUploadActivity;
import com.jaldaren.kwei.ui.activity.me.task.popularredo.MyPopularRedoTaskHistoryDetailActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.EventStore;
import server.State;
import server.TaskStore;

import static org.junit.Assert.*;

/** T11: carrying out a verification task — at the spot, photos, description, place note, 上传. */
public class VerificationTaskTest extends AppTest {

    /** The detail as the claim's success screen opens it (verify status "0"). */
    private MyPopularRedoTaskDetailActivity detail(TaskStore.Task t) {
        // Extras are the task id, the claim's utid and verify status "0"; the history test opens
        // the same task with status "1" while it is under review.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyPopularRedoTaskDetailActivity.class)
                .putExtra("extra_my_popular_redo_task_id", t.id).putExtra("extra_my_popular_redo_utid", t.utid)
                .putExtra("extra_my_popular_redo_task_verifystatus", "0");
        MyPopularRedoTaskDetailActivity detail = Robolectric.buildActivity(MyPopularRedoTaskDetailActivity.class, i)
                .setup().get();
        TextView demand = detail.findViewById(R.id.photo_demand);
        // photo_demand fills only once the detail data has loaded; the idle(300) then lets pending
        // work run before the caller clicks.
        waitFor("detail", () -> demand.getText().length() > 0);
        idle(300);
        return detail;
    }

    /** 核实 at the spot, then the form: three photos, description, place note → 上传. */
    private MyPopularRedoTaskEventUploadActivity verify(MyPopularRedoTaskDetailActivity detail) throws Exception {
        detail.findViewById(R.id.ok).performClick();
        MyPopularRedoTaskEventUploadActivity form = follow(detail, MyPopularRedoTaskEventUploadActivity.class);
        GridView photos = form.findViewById(R.id.gv_upload);
        // Cells 0, 1 and 2 are clicked in turn, one photo each, so three images go with the
        // result; verifyReportedEvent checks for exactly 3.
        for (int n = 0; n < 3; n++) {
            photos.performItemClick(null, n, n);
            com.jaldaren.kwei.upload.Uploads.takePhoto(form);
        }
        ((EditText) form.findViewById(R.id.photo_des)).setText("井盖确已缺失");
        ((EditText) form.findViewById(R.id.location_des)).setText("天津街口");
        TextView place = form.findViewById(R.id.location);
        // Waits until the form has resolved a place before the upload; the gpsFix and idle follow
        // so the position is current.
        waitFor("place", () -> place.getText().length() > 0);
        Patrols.gpsFix();
        idle(300);
        // Returns right after the click, so each caller decides how to answer the prompt that
        // follows: confirm it, or save for later.
        form.findViewById(R.id.btn_upload).performClick();
        return form;
    }

    @Test
    public void verifyReportedEvent() throws Exception {
        State.User u = Patrols.claimer(server, "13800000061");
        TaskStore.Task t = Patrols.claimed(server, u, "1001"); // the event is ~70 m from the device
        Patrols.onWifi();
        verify(detail(t));
        Patrols.confirm(); // 确认完成
        Patrols.waitOrTell("verified", () -> TaskStore.REVIEW.equals(t.stage));
        // The first stored event must belong to this task and carry the typed description and all
        // three images.
        EventStore.Event e = EventStore.of(server.state).events.get(0);
        assertEquals(t.id, e.taskId);
        assertEquals("井盖确已缺失", e.desc);
        assertEquals(3, e.images.size());
    }

    @Test
    public void historyShowsSubmittedVerification() throws Exception {
        State.User u = Patrols.claimer(server, "13800000063");
        TaskStore.Task t = Patrols.claimed(server, u, "1001");
        Patrols.onWifi();
        verify(detail(t));
        Patrols.confirm();
        Patrols.waitOrTell("verified", () -> TaskStore.REVIEW.equals(t.stage));
        // 我的 → 任务 (核实, 审核中) → the task → 查看原事件
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyPopularRedoTaskDetailActivity.class)
                .putExtra("extra_my_popular_redo_task_id", t.id).putExtra("extra_my_popular_redo_utid", t.utid)
                .putExtra("extra_my_popular_redo_task_verifystatus", "1");
        // Status "1" opens the detail in its under-review form, which has tvCheckOriginalEvent
        // leading to the submitted result.
        MyPopularRedoTaskDetailActivity review = Robolectric.buildActivity(MyPopularRedoTaskDetailActivity.class, i)
                .setup().get();
        TextView title = review.findViewById(R.id.tvTaskTitle);
        waitFor("detail", () -> title.getText().length() > 0);
        review.findViewById(R.id.tvCheckOriginalEvent).performClick();
        MyPopularRedoTaskHistoryDetailActivity history = follow(review, MyPopularRedoTaskHistoryDetailActivity.class);
        TextView desc = history.findViewById(R.id.eventDesc);
        Patrols.waitOrTell("history", () -> desc.getText().length() > 0);
        assertEquals("井盖确已缺失", desc.getText().toString());
        // A visible iv_3 shows that the third image slot is filled from the submitted result.
        assertEquals(android.view.View.VISIBLE, history.findViewById(R.id.iv_3).getVisibility());
    }

    @Test
    public void verificationSavedOnSlowNetworkIsSubmittedLater() throws Exception {
        State.User u = Patrols.claimer(server, "13800000062");
        TaskStore.Task t = Patrols.claimed(server, u, "1001");
        MyPopularRedoTaskEventUploadActivity form = verify(detail(t)); // slow network: 稍后上传 saves it
        Patrols.press(R.id.left);
        assertTrue(form.isFinishing());
        assertEquals(TaskStore.TODO, t.stage);

        Patrols.onWifi();
        // 我的 → 任务 (核实, 待执行) → the task's row
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MyTaskTabActivity.class)
                .putExtra("extra_my_task_tab_type_index", 1).putExtra("extra_my_task_tab_state_index", 0);
        // Type index 1 and state index 0 pick the 核实 type and the 待执行 state, as the comment above
        // says.
        MyTaskTabActivity tasks = Robolectric.buildActivity(MyTaskTabActivity.class, tab).setup().get();
        // The tab screen holds several lists; only the shown one counts, and it must have child
        // rows before anything is clicked.
        waitFor("row", () -> shownList(tasks.getWindow().getDecorView()) != null
                && shownList(tasks.getWindow().getDecorView()).getChildCount() > 0);
        idle(300);
        ListView list = shownList(tasks.getWindow().getDecorView());
        // Header rows come first, so the first data row's position equals the header count.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, 0);
        MyPopularRedoTaskDetailActivity later = follow(tasks, MyPopularRedoTaskDetailActivity.class);
        TextView demand = later.findViewById(R.id.photo_demand);
        waitFor("detail", () -> demand.getText().length() > 0);
        idle(300);
        // The upload button is visible because a saved result exists; clicking it submits that
        // result without reopening the form.
        assertEquals(android.view.View.VISIBLE, later.findViewById(R.id.upload).getVisibility());
        later.findViewById(R.id.upload).performClick(); // 上传 the saved result
        Patrols.waitOrTell("submitted", () -> TaskStore.REVIEW.equals(t.stage));
        assertEquals("井盖确已缺失", EventStore.of(server.state).events.get(0).desc);
    }

    /** The list of the sub-tab that is showing. */
    private static ListView shownList(android.view.View v) {
        // Depth-first search that checks a view before its children and returns the first shown
        // view with id mListView, or null if there is none. A hidden list with that id is passed
        // over, but its own children are still searched.
        if (v.getId() == R.id.mListView && v.isShown()) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = shownList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
