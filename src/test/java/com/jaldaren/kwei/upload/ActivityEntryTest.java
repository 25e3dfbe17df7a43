package com.jaldaren.kwei.upload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadActivityPhotoActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.EventStore;
import server.State;

import static org.junit.Assert.*;

/** T21: an entry to the one open themed activity, from the upload chooser: photos, tag, description, upload. */
public class ActivityEntryTest extends AppTest {

    @Test
    public void entryToTheOpenActivityIsUploaded() throws Exception {
        State.User u = Session.loginAs(server, "13800001041");
        EventStore store = EventStore.of(server.state);
        EventStore.Activity act = store.addActivity(server.state, "最美街角随手拍");
        act.guide = "拍下身边整洁美丽的街角";
        act.tags.put("1", "街角");
        MainActivity main = Uploads.openChooser();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvActivityChoiceness).performClick();
        waitFor("entry screen", () -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        UploadActivityPhotoActivity form = follow(main, UploadActivityPhotoActivity.class);
        idle(300);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().dismiss();                          // the activity's instructions, shown once
        }
        TextView place = form.findViewById(R.id.location);
        waitFor("located", () -> place.getText().length() > 0);

        GridView grid = form.findViewById(R.id.gv_upload);
        for (int i = 0; i < 3; i++) {
            int add = grid.getAdapter().getCount() - 1;
            grid.performItemClick(null, add, add);
            Uploads.takePhoto(form);
            idle(200);
        }
        ((View) Uploads.withText(form.findViewById(R.id.flowLytTags), "街角").getParent()).performClick();
        ((EditText) form.findViewById(R.id.photo_des)).setText("整洁的街角花坛");
        ((EditText) form.findViewById(R.id.location_des)).setText("人民路与港湾街交口");
        idle(100);
        form.findViewById(R.id.btn_upload).performClick();
        idle(300);                                                              // the device's network counts as weak:
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();  // 继续上传
        Uploads.await("entry kept", () -> !store.events.isEmpty());
        waitFor("form closed", form::isFinishing);

        EventStore.Event e = store.events.get(0);
        assertEquals(u.userId, e.ownerId);
        assertEquals(act.id, e.activityId);
        assertEquals("1", e.tagId);
        assertEquals("5", e.from);
        assertEquals("整洁的街角花坛", e.desc);
        assertEquals(3, e.images.size());
    }
}
