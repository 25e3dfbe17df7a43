/*
 * Robolectric tests fill in each of four police clue forms and check what the test server's
 * EventStore receives: the clue type, form fields, anonymity and how many files came with it.
 * Setup sets the kwei.district property to 甘井子区, grants phone, location and storage permissions,
 * and logs in a user, and teardown clears the property. The helpers run in order: open waits for
 * the location text and sends a GPS fix, photos and pick fill in the form, and uploaded presses
 * upload, waits for the stored clue and the closed form, and checks the owner. Other tests cover a
 * clip's thumbnail when a plain file sits at the picture cache folder's path, a clue refused
 * outside the district, and a clue kept as a local draft when there is no network.
 */
package com.jaldaren.kwei.upload;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaren.kwei.cache.BitmapCache;
import com.jaldaren.kwei.storage.OtherFileStorage;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.upload.UploadVideoActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.JCFullScreenActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadFireFightingTaskActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadIllegalTaskActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadRentalHouseTaskActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadSuspiciousPersonTaskActivity;
import com.obnotix.yp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import server.EventStore;
import server.State;

import static org.junit.Assert.*;

/** T17–T20: the four police clue forms (only clues in 甘井子区 are taken) reach the server with their files. */
public class PoliceClueTest extends AppTest {
    /**
     * Set by the login in setup, so that uploaded can compare each stored clue's ownerId with this
     * user's id.
     */
    private State.User user;

    @Before
    public void inGanjingzi() {
        // open waits for tv_location to begin with this district name, so the location the forms
        // show follows this property.
        System.setProperty("kwei.district", "甘井子区");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        user = Session.loginAs(server, "13800001031");
    }

    @After
    public void backHome() {
        // Clears the property so that a district set here, including 中山区 in the refusal test, does
        // not carry over into other tests.
        System.clearProperty("kwei.district");
    }

    private static <T extends Activity> T open(Class<T> form) {
        // setup() runs the activity through create, start and resume, so its views exist and
        // location lookup has begun.
        T a = Robolectric.buildActivity(form).setup().get();
        TextView place = a.findViewById(R.id.tv_location);
        waitFor("located", () -> place.getText().toString().startsWith("甘井子区"));
        // The GPS fix comes after the location text appears, because the location screens wait for
        // a fix before they allow an upload.
        Uploads.gpsFix();
        return a;
    }

    private static void photos(Activity form, int gridId, int n) throws Exception {
        GridView grid = form.findViewById(gridId);
        for (int i = 0; i < n; i++) {
            // The last grid cell is taken to be the add tile, so its position is count minus one.
            // With two photos plus the tile the count is 3 and the add position is 2.
            int add = grid.getAdapter().getCount() - 1;
            // The position is also passed as the item id. No view is supplied because the grid's
            // click listener is expected to use only the position.
            grid.performItemClick(null, add, add);
            Uploads.takePhoto(form);
            // The wait lets the adapter take in the new photo, so the next pass reads the new
            // count and finds the add tile at its new position.
            idle(200);
        }
    }

    /** Chooses the first entry of the picker the view opens. */
    private static void pick(Activity form, int id) {
        idle(100);
        form.findViewById(id).performClick();
        // The search for 完成 starts at the activity's content view, so it finds the confirm button
        // only if the picker is shown inside that view.
        Uploads.withText(form.findViewById(android.R.id.content), "完成").performClick();
    }

    private EventStore.Clue uploaded(Activity form) {
        idle(100);
        form.findViewById(R.id.upload_btn).performClick();
        // Uploads.await adds the top dialog's text and the latest toast to the failure message,
        // which shows why a clue never arrived.
        Uploads.await("clue kept", () -> !EventStore.of(server.state).clues.isEmpty());
        // The form closes only after a successful upload, so this wait also shows that the app
        // handled the server's reply.
        waitFor("form closed", form::isFinishing);
        // Returns the first clue in the store. The assertions assume it is the clue this form just
        // sent.
        EventStore.Clue c = EventStore.of(server.state).clues.get(0);
        assertEquals(user.userId, c.ownerId);
        return c;
    }

    @Test
    public void rentalInformation() throws Exception {
        UploadRentalHouseTaskActivity form = open(UploadRentalHouseTaskActivity.class);
        photos(form, R.id.gv_upload, 3);
        pick(form, R.id.street_name);
        pick(form, R.id.your_identity);
        pick(form, R.id.tenant_number);
        pick(form, R.id.visit_time);
        assertTrue(((TextView) form.findViewById(R.id.street_name)).getText().toString().contains("红旗街道"));
        ((EditText) form.findViewById(R.id.address_detail)).setText("红旗西路12号3单元401");
        ((EditText) form.findViewById(R.id.tenant_name)).setText("李四");
        ((EditText) form.findViewById(R.id.tenant_phone)).setText("13900000000");
        EventStore.Clue c = uploaded(form);
        // Each form sends its own type code: rental "1", fire "2", suspicious person "3", illegal
        // behaviour "4".
        assertEquals("1", c.type);
        // The picked street's code is sent, not its name. The first street entry, 红旗街道 as checked
        // above, arrives as "11".
        assertEquals("11", c.resident.get("streetcode"));
        assertEquals("李四", c.resident.get("residentusername"));
        assertEquals(3, c.files.size());
    }

    @Test
    public void fireHazard() throws Exception {
        UploadFireFightingTaskActivity form = open(UploadFireFightingTaskActivity.class);
        photos(form, R.id.gv_upload, 3);
        pick(form, R.id.street_name);
        ((EditText) form.findViewById(R.id.event_detail)).setText("楼道堆放杂物堵塞消防通道");
        ((EditText) form.findViewById(R.id.address_detail)).setText("红旗西路8号");
        EventStore.Clue c = uploaded(form);
        assertEquals("2", c.type);
        assertEquals("楼道堆放杂物堵塞消防通道", c.desc);
        assertEquals(3, c.files.size());
    }

    @Test
    public void suspiciousPersonWithVideo() throws Exception {
        UploadSuspiciousPersonTaskActivity form = open(UploadSuspiciousPersonTaskActivity.class);
        form.findViewById(R.id.check_video).performClick();
        // Choosing video opens a dialog, since only one kind of media can be attached at a time.
        // Its left button keeps the choice.
        Dialog ask = ShadowDialog.getLatestDialog();                           // only one kind of media at a time
        ask.findViewById(R.id.left).performClick();                             // 继续添加
        GridView grid = form.findViewById(R.id.gv_upload);
        // Once video is chosen, tapping the add tile starts UploadVideoActivity for a result
        // instead of the camera.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ShadowActivity.IntentForResult rec = Shadows.shadowOf(form).getNextStartedActivityForResult();
        assertEquals(UploadVideoActivity.class.getName(), rec.intent.getComponent().getClassName());
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), "....ftypmp42 recorded clip".getBytes("UTF-8"));
        // Sends back request code 111 with the RES_FILE extra, the way the recorder screen returns
        // its clip, so the form adds the file to its grid.
        Shadows.shadowOf(form).receiveResult(rec.intent, 111, new Intent().putExtra("RES_FILE", video));
        idle(200);
        ((EditText) form.findViewById(R.id.et_detail)).setText("有人在小区门口反复查看车辆");
        EventStore.Clue c = uploaded(form);
        assertEquals("3", c.type);
        assertEquals(1, c.files.size());
        // The uploaded file's name keeps the .mp4 extension of the clip that was handed in.
        assertTrue(c.files.get(0).endsWith(".mp4"));
    }

    @Test
    public void clipPlaysWhenThePictureCacheFolderCannotBeMade() throws Exception {
        Field cache = BitmapCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        // Clearing the static singleton makes BitmapCache build itself again on its next use,
        // which makes it try to create its folder.
        cache.set(null, null); // a new process: the picture cache is made on first use
        // An empty regular file at the DiskCache path means a directory of that name cannot be
        // created there.
        Files.write(OtherFileStorage.getOtherFile(RuntimeEnvironment.getApplication(), "DiskCache").toPath(),
                new byte[0]); // a plain file stands where the cache folder goes
        // Crashes may be recorded from background threads, so the list must accept concurrent
        // adds.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions on any thread are collected instead of ending the run, so the final
        // assertion can report them.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            UploadSuspiciousPersonTaskActivity form = open(UploadSuspiciousPersonTaskActivity.class);
            form.findViewById(R.id.check_video).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick(); // 继续添加
            GridView grid = form.findViewById(R.id.gv_upload);
            grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
            File video = File.createTempFile("clip", ".mp4");
            Files.write(video.toPath(), "....ftypmp42 recorded clip".getBytes("UTF-8"));
            // Gives the shadow retriever a 32×24 frame at time 0 for this path, so a thumbnail can
            // be taken from the clip.
            ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 0,
                    Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888)); // the clip's first frame
            Shadows.shadowOf(form).receiveResult(Shadows.shadowOf(form).getNextStartedActivityForResult().intent, 111,
                    new Intent().putExtra("RES_FILE", video));
            idle(200);
            // Position 0 is the clip's cell. Tapping it starts the full-screen player.
            grid.performItemClick(null, 0, 0); // the clip plays
            JCFullScreenActivity play = follow(form, JCFullScreenActivity.class);
            ImageView thumb = ((JCVideoPlayerStandard) play.findViewById(R.id.video_view_player)).thumbImageView;
            // A drawable on the thumbnail shows that the frame was loaded even though the disk
            // cache folder could not be made.
            waitFor("the clip's frame", () -> thumb.getDrawable() != null);
            // Extra idle time lets background work finish, so any late crash is collected before
            // the check.
            idle(500);
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(was);
            // The singleton is reset again so that later tests do not use a cache built on top of
            // the blocking file.
            cache.set(null, null);
        }
    }

    @Test
    public void illegalBehaviourAnonymously() throws Exception {
        UploadIllegalTaskActivity form = open(UploadIllegalTaskActivity.class);
        photos(form, R.id.gv_upload, 1);
        ((EditText) form.findViewById(R.id.et_detail)).setText("夜间无证经营烧烤");
        // Clicking toggles the checkbox from its default state, so the clue is sent with anonymous
        // set to true.
        form.findViewById(R.id.checkbox_is_anonymous).performClick();
        EventStore.Clue c = uploaded(form);
        assertEquals("4", c.type);
        assertTrue(c.anonymous);
        assertEquals(1, c.files.size());
    }

    @Test
    public void clueOutsideGanjingziIsNotSent() throws Exception {
        // Overrides setup's district. backHome clears it afterwards.
        System.setProperty("kwei.district", "中山区");
        // The form is built directly because open waits for 甘井子区 and sends a GPS fix.
        UploadIllegalTaskActivity form = Robolectric.buildActivity(UploadIllegalTaskActivity.class).setup().get();
        TextView place = form.findViewById(R.id.tv_location);
        waitFor("located", () -> place.getText().toString().startsWith("中山区"));
        ((EditText) form.findViewById(R.id.et_detail)).setText("夜间无证经营烧烤");
        form.findViewById(R.id.upload_btn).performClick();
        assertTrue(Uploads.dialogText().contains("目前暂仅支持上报甘井子区线索"));
        // The wait gives any upload that was sent anyway time to reach the server before the store
        // is checked for emptiness.
        idle(500);
        assertTrue(EventStore.of(server.state).clues.isEmpty());
    }

    @Test
    public void clueWithoutNetworkIsKeptAsDraft() throws Exception {
        UploadSuspiciousPersonTaskActivity form = open(UploadSuspiciousPersonTaskActivity.class);
        ((EditText) form.findViewById(R.id.et_detail)).setText("深夜有人撬电动车锁");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats itself as offline.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        idle(100);
        form.findViewById(R.id.upload_btn).performClick();
        // The next started activity is only peeked here, so the assertion below can still take it.
        Uploads.await("failed page", () -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(com.jaldaren.kwei.ui.activity.upload.UploadFailedActivity.class.getName(),
                Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Drafts are read from the local event cache under the stored member id. The server store
        // stays empty.
        java.util.List<com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity> drafts =
                new com.jaldaren.kwei.database.EventCacheDao().getPoliceClues(
                        com.jaldaren.kwei.database.AppPreferences.getInstance().getMemberId());
        assertEquals(1, drafts.size());
        assertEquals("深夜有人撬电动车锁", drafts.get(0).event.clueinfo.description);
        assertTrue(EventStore.of(server.state).clues.isEmpty());
    }
}
