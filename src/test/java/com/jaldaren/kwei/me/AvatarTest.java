/*
 * Tests a new avatar picked from the gallery through settings and shot by the camera through the
 * Me tab. Each path goes through the crop screen and an upload to the test server. Two more cases
 * cover a camera shot that cannot be decoded. Robolectric does not run activities started for a
 * result, so each test takes the started intent, builds that activity from it, drives it, and
 * hands its result code and intent back with receiveResult. Camera tests install a shadow camera
 * through @Config and call surfaceCreated by hand so the preview surface counts as ready before
 * the shutter is tapped.
 */
package com.jaldaren.kwei.me;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.CameraActivity;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.me.setting.ClipImageActivity;
import com.jaldaren.kwei.ui.activity.me.setting.SettingActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import server.State;

import static org.junit.Assert.*;

/** A13: a new avatar from the gallery (settings) or the camera (Me tab), cropped, uploaded and set. */
public class AvatarTest extends AppTest {

    @Test
    public void avatarFromGalleryThroughSettings() throws Exception {
        State.User u = Session.loginAs(server, "13800000021");
        SettingActivity settings = MeScreens.settings().get();
        settings.findViewById(R.id.avtar_user_image).performClick();
        // The photo-choice popup is read from the application shadow as the latest popup shown;
        // btn_1 is the gallery choice.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_1).performClick();          // 从相册选择
        // getNextStartedActivityForResult removes the request from the queue, so the later peek
        // sees only what is started after the pick result.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // A real 600×400 PNG on disk gives the crop screen an image it can decode.
        File picture = File.createTempFile("gallery", ".png");
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Returning the pick result makes the settings screen start the crop screen, which may
        // happen later on the looper, hence the wait that follows.
        Shadows.shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("crop screen", () -> Shadows.shadowOf(settings).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop.intent).setup().get();
        // The idle lets the crop screen load and lay out the image before OK is tapped.
        idle(500);
        clip.findViewById(R.id.okBtn).performClick();
        waitFor("cropped", clip::isFinishing);
        // The crop screen's own result code and intent are passed back to settings, which uploads
        // the cropped file and stores the served URL as hurl.
        Shadows.shadowOf(settings).receiveResult(crop.intent, Shadows.shadowOf(clip).getResultCode(),
                Shadows.shadowOf(clip).getResultIntent());

        // hurl stays empty until the upload has finished and the profile is updated.
        waitFor("avatar set", () -> !AppPreferences.getInstance().getUserInfo().hurl.isEmpty());
        assertEquals(u.avatar, AppPreferences.getInstance().getUserInfo().hurl);
        assertTrue(u.avatar.startsWith(server.url()));
        // The crop output path comes from the extra_image_path extra of the crop intent; the bytes
        // the server serves at the avatar URL must equal that file byte for byte.
        File cropped = new File(crop.intent.getStringExtra("extra_image_path"));
        try (InputStream served = new URL(u.avatar).openStream()) {               // the server hands the file back
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), readAll(served));
        }
    }

    /**
     * Collects a stream into a byte array in 8192-byte reads until read returns -1 at end of
     * stream. HelpTest reuses it for page bodies. The caller closes the stream.
     */
    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * PictureCamera makes the shot a real JPEG, so the camera screen can show its result panel.
     */
    @Test
    @Config(shadows = PictureCamera.class)
    public void avatarFromCameraThroughMeTab() {
        State.User u = Session.loginAs(server, "13800000022");
        // The granted permissions let MainActivity and the camera screen pass their permission
        // checks without prompting.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_me).performClick();
        idle(200);
        // For a logged-in user, tapping the avatar on the Me tab opens the photo-choice popup;
        // btn_0 is the camera choice.
        main.findViewById(R.id.avtar_user_image).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_0).performClick();          // 拍照
        ShadowActivity.IntentForResult shot = Shadows.shadowOf(main).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shot.intent).setup().get();
        // The preview SurfaceView is the first child of the container.
        SurfaceView preview = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.container)).getChildAt(0);
        // Robolectric's fake surface holder never fires its callbacks itself, so each registered
        // callback gets surfaceCreated by hand; without it, code waiting for the surface would not
        // run.
        for (SurfaceHolder.Callback cb : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());                                // the preview's surface is up
        }
        camera.findViewById(R.id.take).performClick();
        // The result panel appears only after the JPEG callback has been handled, which can be
        // later on the looper.
        waitFor("picture", () -> camera.findViewById(R.id.llCameraResult).getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.okBtn).performClick();                           // 使用照片
        // Tapping OK finishes the camera screen at once, so its result can be handed back right
        // away.
        assertTrue(camera.isFinishing());
        Shadows.shadowOf(main).receiveResult(shot.intent, Shadows.shadowOf(camera).getResultCode(),
                Shadows.shadowOf(camera).getResultIntent());

        // From here the path is the same as the gallery test: the crop screen is started for a
        // result, driven, and its result returned.
        waitFor("crop screen", () -> Shadows.shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(main).getNextStartedActivityForResult();
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop.intent).setup().get();
        idle(500);
        clip.findViewById(R.id.okBtn).performClick();
        waitFor("cropped", clip::isFinishing);
        Shadows.shadowOf(main).receiveResult(crop.intent, Shadows.shadowOf(clip).getResultCode(),
                Shadows.shadowOf(clip).getResultIntent());
        waitFor("avatar set", () -> !AppPreferences.getInstance().getUserInfo().hurl.isEmpty());
        assertEquals(u.avatar, AppPreferences.getInstance().getUserInfo().hurl);
    }

    /** The device's camera when its shot comes out as data that is not a picture. */
    @Implements(Camera.class)
    public static class CorruptCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken("not a picture".getBytes(), camera);
        }
    }

    /**
     * After a shot that fails to decode, the take button must be enabled again and a new
     * SurfaceView must sit first in the container.
     */
    @Test
    @Config(shadows = CorruptCamera.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the device's decoder, which turns down data that is not a picture
    public void undecodableShotLetsTheUserTakeAgain() throws Exception {
        CameraActivity camera = undecodableShot(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("extra_camera_file", File.createTempFile("shot", ".jpg")));
        ViewGroup container = camera.findViewById(R.id.container);
        assertTrue(camera.findViewById(R.id.take).isEnabled());
        assertTrue(container.getChildAt(0) instanceof SurfaceView);                // a new preview in place
    }

    @Test
    @Config(shadows = CorruptCamera.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void useAfterAShotThatDoesNotDecodeReturnsNothing() throws Exception {
        // the newbie task's camera, as the discover screen opens it: the use mask is shown after a shot
        CameraActivity camera = undecodableShot(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("extra_camera_file", File.createTempFile("shot", ".jpg"))
                .putExtra("extra_compress_kb", 500).putExtra("extra_is_from_newbie", true));
        // With the newbie extras the use mask is on screen after the shot. Tapping it must neither
        // finish the screen nor set RESULT_OK.
        assertTrue(camera.findViewById(R.id.task_use).isShown());
        camera.findViewById(R.id.task_use).performClick();
        assertFalse(camera.isFinishing());
        assertNotEquals(Activity.RESULT_OK, Shadows.shadowOf(camera).getResultCode());
    }

    /** Opens the camera as shot asks, takes a picture that does not decode, and waits for the retry hint. */
    private static CameraActivity undecodableShot(Intent shot) {
        // The same permission grant as the Me-tab camera test, so the camera screen starts without
        // prompting.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shot).setup().get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.container)).getChildAt(0);
        // The preview surface is reported created by hand, as the fake holder never does it.
        for (SurfaceHolder.Callback cb : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        camera.findViewById(R.id.take).performClick();
        // The retry toast is the sign that the decode failure was handled; tests check the screen
        // only after it appears.
        waitFor("retry hint", () -> "您相机采集的数据有问题, 请重试.".equals(ShadowToast.getTextOfLatestToast()));
        return camera;
    }
}
