/*
 * Drives the my-uploads tab screen against the in-process test server to check a user's activity
 * entries. The first test seeds one activity with a passing entry and a closed entry, plus a
 * city-problem event of the same user. It opens the tab on the entries type, checks that only the
 * passing entry lists, follows that row to its detail screen, and then switches to the closed
 * state. The second test fills the photo entry form, meets the weak-network dialog and saves the
 * entry for later. It then finds the entry in the pending state and uploads it from its detail
 * screen. Both tests find the visible status list through MyUploadsTest.shownList and poll with
 * waitFor until asynchronous loads settle.
 */
package com.jaldaren.kwei.browse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadActivityDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadTabActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.database.EventCacheDao;
import com.jaldaren.kwei.ui.activity.upload.UploadActivityPhotoActivity;
import com.jaldaren.kwei.upload.Uploads;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import server.EventStore;
import server.State;

import static org.junit.Assert.*;

/** T30: my activity entries by review state, and one entry's detail. */
public class MyEntriesTest extends AppTest {

    @Test
    public void myEntriesByStateAndDetail() {
        State.User me = Session.loginAs(server, "13900000061");
        EventStore.Activity a = Browse.store(server).addActivity(server.state, "最美海岸");
        a.tags.put("t1", "日出");
        // Only this entry is kept, because its id is what the detail intent must carry.
        EventStore.Event mine = Browse.entry(server, me, a, "t1", "老虎滩日出");
        // The closed entry must stay out of the first list, which is why the first wait expects
        // exactly one row; it is what the switch to the closed state shows at the end.
        Browse.entry(server, me, a, "t1", "未通过的作品").review(EventStore.CLOSED, "未通过", "图片不清晰");
        // A city-problem event of the same user and in a waiting state; since the entries list
        // ends up with one row, it proves the tab filters by upload type as well as by owner.
        Browse.event(server, me, "1", "我的城市问题", EventStore.WAIT_ACCEPT);

        // The extra picks which upload type the tab opens on; the row asserted below is an
        // activity entry, so this index leads to entries rather than city problems.
        Intent i = new Intent().putExtra("extra_my_upload_tab_type_index", 2);
        i.setClassName("com.obnotix.yp", MyUploadTabActivity.class.getName());
        MyUploadTabActivity tab = Robolectric.buildActivity(MyUploadTabActivity.class, i).setup().get();
        // shownList returns null until the child fragments attach, so the null check has to come
        // before the row count is read.
        waitFor("waiting entries", () -> MyUploadsTest.shownList(tab) != null
                && Browse.rows(MyUploadsTest.shownList(tab)).size() == 1);
        ListView list = MyUploadsTest.shownList(tab);
        assertEquals("老虎滩日出", ((BaseEventOutEntity) Browse.rows(list).get(0)).eventdesc);
        // The row names the activity it belongs to, prefixed as shown, not only the entry text.
        assertTrue(visibleTexts(list).contains("来自最美海岸"));

        // Positions passed to performItemClick count the list's header views, so the first data
        // row sits at getHeaderViewsCount().
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Robolectric records the started intent without launching it, so the detail screen is
        // built by hand from that same intent.
        Intent open = Shadows.shadowOf(tab).getNextStartedActivity();
        assertEquals(MyUploadActivityDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(mine.id, open.getStringExtra("extra_my_upload_activity_id"));
        MyUploadActivityDetailActivity d = Robolectric.buildActivity(MyUploadActivityDetailActivity.class, open)
                .setup().get();
        waitFor("detail", () -> "老虎滩日出".equals(((TextView) d.findViewById(R.id.eventDesc)).getText().toString()));
        assertTrue(((TextView) d.findViewById(R.id.activity_name)).getText().toString().contains("最美海岸"));

        // The wait checks the description as well as the count, because the earlier list also held
        // exactly one row and a count alone would pass before the reload.
        tab.findViewById(R.id.closed).performClick(); // 未通过
        waitFor("closed entries", () -> Browse.rows(MyUploadsTest.shownList(tab)).size() == 1
                && "未通过的作品".equals(((BaseEventOutEntity) Browse.rows(MyUploadsTest.shownList(tab)).get(0)).eventdesc));
    }

    @Test
    public void entrySavedForLaterIsUploadedFromPendingTab() throws Exception {
        State.User me = Session.loginAs(server, "13900000062");
        EventStore store = Browse.store(server);
        EventStore.Activity act = store.addActivity(server.state, "最美街角随手拍");
        // The tag key and label seeded here are what the form's tag chips show; the chip labelled
        // 街角 is picked below.
        act.tags.put("1", "街角");
        com.jaldaren.kwei.ui.activity.MainActivity main = Uploads.openChooser();
        // The chooser is a dialog on the main screen; this item leads to the activity entry form.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvActivityChoiceness).performClick();
        waitFor("entry screen", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        UploadActivityPhotoActivity form = follow(main, UploadActivityPhotoActivity.class);
        idle(300);
        // The instructions dialog may not appear, so it is dismissed only when showing; otherwise
        // getLatestDialog would still return it when the upload dialog is read later.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().dismiss();                          // the activity's instructions
        }
        // Polls until the location field is filled, so the form is not submitted before a location
        // is known.
        waitFor("located", () -> ((TextView) form.findViewById(R.id.location)).getText().length() > 0);
        GridView grid = form.findViewById(R.id.gv_upload);
        for (int n = 0; n < 3; n++) {
            // The add tile is always the last grid item, so its index is read again each round as
            // every photo grows the adapter; three rounds give the three images checked at the
            // end.
            int add = grid.getAdapter().getCount() - 1;
            grid.performItemClick(null, add, add);
            Uploads.takePhoto(form);
            idle(200);
        }
        ((View) Uploads.withText(form.findViewById(R.id.flowLytTags), "街角").getParent()).performClick();
        ((EditText) form.findViewById(R.id.photo_des)).setText("雨后的街角");
        ((EditText) form.findViewById(R.id.location_des)).setText("人民路与港湾街交口");
        idle(100);
        form.findViewById(R.id.btn_upload).performClick();
        idle(300);                                                              // weak network:
        // The dialog text is passed as the message so a failure shows what the dialog said
        // instead.
        assertTrue(Uploads.dialogText(), Uploads.dialogText().contains("稍后上传"));
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();   // 稍后上传
        MyUploadTabActivity tab = follow(form, MyUploadTabActivity.class);
        tab.findViewById(R.id.dsc).performClick();                               // 待上传
        waitFor("draft shown", () -> MyUploadsTest.shownList(tab) != null
                && Browse.rows(MyUploadsTest.shownList(tab)).size() == 1);
        ListView list = MyUploadsTest.shownList(tab);
        assertEquals("雨后的街角", ((BaseEventOutEntity) Browse.rows(list).get(0)).eventdesc);
        // Saving for later keeps the entry on the device only: the server store is still empty
        // even though the pending list shows it.
        assertTrue(store.events.isEmpty());

        // Opens the single pending row; header views shift its position as in the first test.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        MyUploadActivityDetailActivity d = follow(tab, MyUploadActivityDetailActivity.class);
        idle(300);
        d.findViewById(R.id.upload).performClick();
        Uploads.await("entry uploaded", () -> !store.events.isEmpty());
        // The detail screen finishes itself once the upload succeeds.
        waitFor("detail closed", d::isFinishing);
        EventStore.Event e = store.events.get(0);
        assertEquals(me.userId, e.ownerId);
        assertEquals(act.id, e.activityId);
        assertEquals("雨后的街角", e.desc);
        // All three photos taken on the form reach the server with the entry.
        assertEquals(3, e.images.size());
        // After the upload the member's locally cached pending activities are empty, so the draft
        // is not listed twice.
        assertTrue(ListUtil.isEmpty(new EventCacheDao().getActivities(AppPreferences.getInstance().getMemberId())));
    }
}
