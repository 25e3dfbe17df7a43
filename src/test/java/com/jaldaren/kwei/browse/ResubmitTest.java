/*
 * Covers revising an upload that a review sent back. openRevision opens the upload's detail the
 * way a push would, taps the revise button, and checks that the dialog lists each demand. It
 * confirms the dialog and builds the revision screen from the intent the detail starts. One test
 * retakes three photos and rewrites the text, another rewrites only the text and keeps the single
 * photo. Both confirm the mobile-network dialog and wait for the server to put the event back to
 * WAIT_ACCEPT. The third test clears the review task and expects a hint toast instead of the
 * revision flow.
 */
package com.jaldaren.kwei.browse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadRedoTaskEventUploadActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.EventStore;
import server.State;

import static org.junit.Assert.*;

/** T29: an upload review sent back (待核实) is revised and resubmitted; it is then 待受理 again. */
public class ResubmitTest extends AppTest {

    /** The upload's detail (as a push opens it) → 修订 → the review's demands, each shown → the revision screen. */
    private MyUploadRedoTaskEventUploadActivity openRevision(EventStore.Event e, String... demands) {
        // The detail reads the event id, the review task id and a flag for showing the event
        // number from these extras.
        Intent push = new Intent().putExtra("extra_my_upload_event_id", e.id)
                .putExtra("extra_my_upload_task_id", e.taskId).putExtra("extra_display_event_no", true);
        push.setClassName("com.obnotix.yp", MyUploadEventDetailActivity.class.getName());
        MyUploadEventDetailActivity d = Robolectric.buildActivity(MyUploadEventDetailActivity.class, push).setup().get();
        // The wait relies on every caller seeding this same description.
        waitFor("detail", () -> "井盖破损".equals(((TextView) d.findViewById(R.id.eventDesc)).getText().toString()));
        View check = d.findViewById(R.id.check);
        // The revise button must be visible for an event in WAIT_CHECK.
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // containsAll lets the dialog show other text besides the demands passed in, but every one
        // of them must appear.
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).containsAll(Arrays.asList(demands)));
        // The dialog's own confirm button shares the check id with the detail's button; it is
        // looked up inside the dialog.
        ask.findViewById(R.id.check).performClick();
        Intent redo = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(MyUploadRedoTaskEventUploadActivity.class.getName(), redo.getComponent().getClassName());
        return Robolectric.buildActivity(MyUploadRedoTaskEventUploadActivity.class, redo).setup().get();
    }

    @Test
    public void reviseAndResubmit() throws Exception {
        State.User me = Session.loginAs(server, "13900000071");
        EventStore.Event e = Browse.event(server, me, "1", "井盖破损", EventStore.WAIT_CHECK);
        // The task id is derived from the event id so it is unique per event.
        e.taskId = "R" + e.id;
        e.taskContent = "01"; // review asks for new photos and a better description
        MyUploadRedoTaskEventUploadActivity r = openRevision(e, "请补充问题描述", "请重新拍摄现场照片");
        idle(500);
        GpsFix.now();
        android.widget.GridView grid = r.findViewById(R.id.gv_upload);
        for (int i = 0; i < 3; i++) { // the "add" tile opens the camera
            // The add tile is the last grid item, so its position is read again after every photo.
            grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
            GpsFix.photo(r);
            idle(100);
        }
        ((EditText) r.findViewById(R.id.photo_des)).setText("人民路口井盖破损，已有车辆被卡");
        r.findViewById(R.id.btn_upload).performClick();
        Dialog weak = ShadowDialog.getLatestDialog(); // the device is on a mobile network: go on
        weak.findViewById(R.id.right).performClick();
        // The server marks the event WAIT_ACCEPT again once the resubmission arrives.
        waitFor("resubmitted", () -> EventStore.WAIT_ACCEPT.equals(e.status));
        assertEquals("人民路口井盖破损，已有车辆被卡", e.desc);
        assertEquals(3, e.images.size());
        // Photos are sent to the test server and stored as its URLs.
        assertTrue(e.images.get(0).startsWith(server.url()));
    }

    @Test
    public void reviseTheTextOnly() {
        State.User me = Session.loginAs(server, "13900000072");
        EventStore.Event e = Browse.event(server, me, "1", "井盖破损", EventStore.WAIT_CHECK);
        // A task id is set while its content is only the description demand.
        e.taskId = "R" + e.id;
        e.taskContent = "1"; // review asks for a better description only
        // Only the description demand is passed, and containsAll only checks that it appears.
        MyUploadRedoTaskEventUploadActivity r = openRevision(e, "请补充问题描述");
        idle(500);
        GpsFix.now();
        ((EditText) r.findViewById(R.id.photo_des)).setText("人民路口井盖破损");
        r.findViewById(R.id.btn_upload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick(); // on a mobile network: go on
        // The text-only revision must also return the event to WAIT_ACCEPT.
        waitFor("resubmitted", () -> EventStore.WAIT_ACCEPT.equals(e.status));
        assertEquals("人民路口井盖破损", e.desc);
        assertEquals(1, e.images.size()); // the photo stays
    }

    @Test
    public void detailWithoutReviewTaskStillShows() {
        State.User me = Session.loginAs(server, "13900000073");
        EventStore.Event e = Browse.event(server, me, "1", "井盖破损", EventStore.WAIT_CHECK);
        e.taskId = "R" + e.id;
        e.taskContent = null; // the server sends the detail without its review task
        // The same extras as in openRevision, because this test must stop before the revision
        // dialog.
        Intent push = new Intent().putExtra("extra_my_upload_event_id", e.id)
                .putExtra("extra_my_upload_task_id", e.taskId).putExtra("extra_display_event_no", true);
        push.setClassName("com.obnotix.yp", MyUploadEventDetailActivity.class.getName());
        MyUploadEventDetailActivity d = Robolectric.buildActivity(MyUploadEventDetailActivity.class, push).setup().get();
        waitFor("detail", () -> "井盖破损".equals(((TextView) d.findViewById(R.id.eventDesc)).getText().toString()));
        d.findViewById(R.id.check).performClick(); // 修订
        // The detail still loads, but the revise tap only shows this toast, since no review task
        // came with it.
        waitFor("the hint", () -> "服务器数据有误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
