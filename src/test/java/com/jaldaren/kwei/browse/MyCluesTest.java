/*
 * Covers the police-clue tab of the user's uploads. The first test seeds a waiting clue and a
 * finished clue for the user, plus a waiting clue for someone else, and expects the first list to
 * hold only the user's waiting clue, whose detail shows its description and category. The second
 * test sets a district property and submits a clue from the upload form with the network removed,
 * so the clue is kept locally. It then restores the network and uploads the clue from the pending
 * tab's detail, checking the server copy and that the local cache is empty.
 */
package com.jaldaren.kwei.browse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.entities.out.MyPoliceClueEventListOutEntity;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadTabActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MySuspiciousPeopleEventDetailActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.database.EventCacheDao;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadSuspiciousPersonTaskActivity;
import com.jaldaren.kwei.upload.Uploads;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import server.EventStore;
import server.State;

import static org.junit.Assert.*;

/** T31: my police-clue reports by review state, and one report's detail with its review steps. */
public class MyCluesTest extends AppTest {

    @Test
    public void myCluesByStateAndDetail() {
        State.User me = Session.loginAs(server, "13900000051");
        State.User other = Browse.user(server, "13900000052", "郑十");
        EventStore.Clue mine = Browse.clue(server, me, "3", "小区门口可疑人员", server.url() + "img/p.jpg");
        Browse.clue(server, me, "2", "消防通道堵塞", server.url() + "img/f.jpg")
                .review(EventStore.CLUE_DONE, "已办结", "已清理");
        // Another user's clue must not reach this user's list.
        Browse.clue(server, other, "3", "别人的线索", server.url() + "img/o.jpg");

        // Tab index 1 selects the police-clue list; waiting for exactly one row shows that the
        // finished and foreign clues are left out of the first state.
        Intent i = new Intent().putExtra("extra_my_upload_tab_type_index", 1);
        i.setClassName("com.obnotix.yp", MyUploadTabActivity.class.getName());
        MyUploadTabActivity tab = Robolectric.buildActivity(MyUploadTabActivity.class, i).setup().get();
        waitFor("waiting clues", () -> MyUploadsTest.shownList(tab) != null
                && Browse.rows(MyUploadsTest.shownList(tab)).size() == 1);
        ListView list = MyUploadsTest.shownList(tab);
        MyPoliceClueEventListOutEntity.EventEntity row = (MyPoliceClueEventListOutEntity.EventEntity) Browse.rows(list).get(0);
        assertEquals(mine.id, row.eventid);
        idle(300);
        assertTrue(visibleTexts(list).contains("小区门口可疑人员"));

        // The position is offset by the header count so it lands on the first data row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = Shadows.shadowOf(tab).getNextStartedActivity();
        assertEquals(MySuspiciousPeopleEventDetailActivity.class.getName(), open.getComponent().getClassName());
        MySuspiciousPeopleEventDetailActivity d = Robolectric.buildActivity(MySuspiciousPeopleEventDetailActivity.class,
                open).setup().get();
        waitFor("detail", () -> "小区门口可疑人员".equals(((TextView) d.findViewById(R.id.eventDesc)).getText().toString()));
        // Type code "3" is expected to read as 可疑人员.
        assertEquals("可疑人员", ((TextView) d.findViewById(R.id.tv_category)).getText().toString());
    }

    @Test
    public void clueKeptWithoutNetworkIsUploadedFromPendingTab() throws Exception {
        // The property is cleared in the finally block so later tests do not inherit the district.
        System.setProperty("kwei.district", "甘井子区");
        try {
            // Phone-state, location and storage permissions are granted up front so the form can
            // locate itself and store the report without a permission request.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            State.User me = Session.loginAs(server, "13900000053");
            UploadSuspiciousPersonTaskActivity form = Robolectric.buildActivity(UploadSuspiciousPersonTaskActivity.class)
                    .setup().get();
            // The location line must name the district set above before the report is filled in.
            waitFor("located", () -> ((TextView) form.findViewById(R.id.tv_location)).getText().toString()
                    .startsWith("甘井子区"));
            Uploads.gpsFix();
            ((EditText) form.findViewById(R.id.et_detail)).setText("深夜有人撬电动车锁");
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = cm.getActiveNetworkInfo();
            // With no active network, the submit is expected to keep the clue locally instead of
            // sending it; the next started activity is taken as the sign that it was kept.
            Shadows.shadowOf(cm).setActiveNetworkInfo(null);
            idle(100);
            form.findViewById(R.id.upload_btn).performClick();
            Uploads.await("kept", () -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
            Shadows.shadowOf(cm).setActiveNetworkInfo(net);                     // the network is back

            Intent i = new Intent().putExtra("extra_my_upload_tab_type_index", 1);
            i.setClassName("com.obnotix.yp", MyUploadTabActivity.class.getName());
            MyUploadTabActivity tab = Robolectric.buildActivity(MyUploadTabActivity.class, i).setup().get();
            tab.findViewById(R.id.dsc).performClick();                           // 待上传
            waitFor("draft shown", () -> MyUploadsTest.shownList(tab) != null
                    && Browse.rows(MyUploadsTest.shownList(tab)).size() == 1);
            ListView list = MyUploadsTest.shownList(tab);
            list.performItemClick(null, list.getHeaderViewsCount(), 0);
            MySuspiciousPeopleEventDetailActivity d = follow(tab, MySuspiciousPeopleEventDetailActivity.class);
            idle(300);
            d.findViewById(R.id.upload).performClick();
            // Polls the server's clue list, which stays empty until this upload lands.
            Uploads.await("clue uploaded", () -> !EventStore.of(server.state).clues.isEmpty());
            waitFor("detail closed", d::isFinishing);
            // This test creates no other clue, so index 0 is the uploaded one.
            EventStore.Clue c = EventStore.of(server.state).clues.get(0);
            assertEquals(me.userId, c.ownerId);
            assertEquals("3", c.type);
            assertEquals("深夜有人撬电动车锁", c.desc);
            // After a successful upload, no police clue should remain cached under the member id.
            assertTrue(ListUtil.isEmpty(new EventCacheDao().getPoliceClues(AppPreferences.getInstance().getMemberId())));
        } finally {
            System.clearProperty("kwei.district");
        }
    }
}
