package com.jaldaren.kwei.upload;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.discover.EventActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadPhotoActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadTypeActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.EventStore;
import server.State;

import static org.junit.Assert.*;

/** T16: a city problem the classic way — photo, type, details with the reward estimate, upload. */
public class CityProblemTest extends AppTest {

    @Test
    public void cityProblemIsReportedWithTypeAndReward() throws Exception {
        State.User u = Session.loginAs(server, "13800001021");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.rv_list);
        waitFor("home feed", () -> home.findViewById(R.id.tv_seeAll) != null);
        home.findViewById(R.id.tv_seeAll).performClick();                        // 城市问题 → all of them
        EventActivity feed = follow(main, EventActivity.class);
        idle(500);
        feed.findViewById(R.id.tvActivityFloatUpload).performClick();            // 我要上传: no activity is open, so
        Uploads.takePhoto(feed);                                                 // no "+" sheet: the camera opens
        UploadTypeActivity types = follow(feed, UploadTypeActivity.class);
        types.findViewById(R.id.type_ssph).performClick();                       // 设施破损
        UploadPhotoActivity form = follow(types, UploadPhotoActivity.class);

        TextView reward = form.findViewById(R.id.tv_reward_info);
        TextView place = form.findViewById(R.id.location);
        waitFor("reward estimate", () -> reward.getText().toString().contains("2-8元"));
        waitFor("place", () -> place.getText().toString().startsWith("西岗区"));
        Uploads.gpsFix();
        GridView grid = form.findViewById(R.id.gv_upload);
        for (int i = 0; i < 2; i++) {                                          // the add tile, twice more
            int add = grid.getAdapter().getCount() - 1;
            grid.performItemClick(null, add, add);
            Uploads.takePhoto(form);
            idle(200);
        }
        ((EditText) form.findViewById(R.id.photo_des)).setText("路灯杆倾斜");
        ((EditText) form.findViewById(R.id.location_des)).setText("人民路公交站旁");
        idle(100);
        form.findViewById(R.id.btn_upload).performClick();
        Uploads.await("confirmation", () -> ShadowDialog.getLatestDialog().findViewById(R.id.right) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();  // 确定
        Uploads.await("uploaded", form::isFinishing);
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        EventStore.Event e = EventStore.of(server.state).newestEvents().get(0);
        assertEquals(u.userId, e.ownerId);
        assertEquals("1", e.type);
        assertEquals("路灯杆倾斜", e.desc);
        assertEquals("人民路公交站旁", e.positionadd);
        assertEquals(3, e.images.size());
    }
}
