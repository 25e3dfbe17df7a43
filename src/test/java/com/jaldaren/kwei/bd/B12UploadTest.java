/*
 * Checks photo upload from the contest hub. galleryPicker opens the upload page from the camera
 * button and asks the gallery for a picture. Each test answers that pick intent with a file in the
 * cache dir. A real JPEG, written with ImageIO, is followed through to the stored work and the
 * served file. A file of plain text must be refused. A member whose work is still in review cannot
 * open the page at all.
 */
package com.jaldaren.kwei.bd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.VideoUploadActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/** B12: uploading a photo work: picture from the gallery, category, title; then it waits for review. */
public class B12UploadTest extends BdTest {

    @Test
    public void uploadPhotoFromGallery() throws Exception {
        // Set before the page opens, so it finds external storage mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        PhotoContestHandler.Member me = user("13800000001");
        VideoUploadActivity upload = galleryPicker();
        Intent pick = Shadows.shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "harbour.jpg");
        // A 640×480 image, so the stored work's width is checked as 640.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Hands the file URI back as the gallery's result for the pick intent.
        Shadows.shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor("preview", () -> upload.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);

        // The category 海滨生活 is stored as cateId 3, as asserted below.
        tapText(upload.findViewById(R.id.tags_type), "海滨生活");
        ((EditText) upload.findViewById(R.id.et_video_des)).setText("傍晚的海");
        click(upload.findViewById(R.id.btn_commit));
        // Confirms the dialog shown after the commit button; the work reaches the server only
        // after this.
        tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        waitFor("work registered", () -> !contest().works.isEmpty());
        PhotoContestHandler.Work work = contest().works.values().iterator().next();
        assertEquals("傍晚的海", work.title);
        assertEquals(3, work.cateId);
        // A new upload has review 0, the same value that blocks a second upload in the last test.
        assertEquals(0, work.review);
        assertSame(me, work.owner);
        assertEquals(640, work.width);
        waitFor("closed", upload::isFinishing);

        okhttp3.Response picture = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(work.imgUrl).build()).execute();
        // The bytes served at imgUrl match the file's size, so the picture was uploaded whole.
        assertEquals(photo.length(), picture.body().bytes().length);
    }

    @Test
    public void pictureThatIsNotAnImageShowsTheFailedToast() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device: bytes that are not a picture do not decode
        user("13800000001");
        VideoUploadActivity upload = galleryPicker();
        Intent pick = Shadows.shadowOf(upload).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "harbour.jpg");
        Files.write(photo.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        Shadows.shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor("failed toast", () -> "选择图片失败".equals(ShadowToast.getTextOfLatestToast()));
        // No preview: the delete button never becomes visible.
        assertNotEquals(View.VISIBLE, upload.findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void noSecondUploadWhileOneIsInReview() {
        PhotoContestHandler.Member me = user("13800000001");
        BeautifulDalianMainActivity hub = hub();
        PhotoContestHandler.Work pending = PhotoContestHandler.addWork(server, me.host, 1, "待审作品");
        // review 0 marks the work as pending, so the camera button shows the refusal dialog
        // instead of opening the upload page.
        pending.review = 0;
        click(hub.findViewById(R.id.ivCamera));
        assertTrue(dialogTexts(), dialogTexts().contains("暂时不能上传作品"));
        // Nothing was started from the hub.
        assertNull(Shadows.shadowOf(hub).getNextStartedActivity());
    }

    /** The upload page, opened from the hub's camera, with the gallery asked for a picture. */
    private VideoUploadActivity galleryPicker() {
        BeautifulDalianMainActivity hub = hub();
        click(hub.findViewById(R.id.ivCamera));
        VideoUploadActivity upload = follow(hub, VideoUploadActivity.class);
        // Lets the upload page finish its start before it is used.
        idle(500);

        click(upload.findViewById(R.id.iv_choose_video));
        // btn_1 in the popup leads to the pick intent that the tests read.
        click(popup().findViewById(R.id.btn_1));
        return upload;
    }
}
