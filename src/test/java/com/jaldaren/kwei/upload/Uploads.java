package com.jaldaren.kwei.upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** What the upload tests share: the camera's shot, dialogs, views by their text. */
public final class Uploads {
    private Uploads() {
    }

    /** The camera the screen opened takes a picture: a JPEG at the file it asked for, handed back as the camera does. */
    public static File takePhoto(Activity screen) throws Exception {
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        Intent request = camera != null ? camera.intent : Shadows.shadowOf(screen).getNextStartedActivity();
        File file = (File) request.getSerializableExtra("extra_camera_file");
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", file);
        Intent result = new Intent().putExtra("extra_camera_file", file);
        if (camera != null) {
            Shadows.shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, result);
        } else {                                                                   // the camera's request code
            Shadows.shadowOf(screen).callOnActivityResult(105, Activity.RESULT_OK, result);
        }
        return file;
    }

    /** The main screen, after the camera button opened the upload chooser (the permissions it asks for granted). */
    public static com.jaldaren.kwei.ui.activity.MainActivity openChooser() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        com.jaldaren.kwei.ui.activity.MainActivity main = org.robolectric.Robolectric
                .buildActivity(com.jaldaren.kwei.ui.activity.MainActivity.class).setup().get();
        com.jaldaren.kwei.testing.AppTest.idle(500);
        main.findViewById(com.obnotix.yp.R.id.ivCamera).performClick();
        com.jaldaren.kwei.testing.AppTest.idle(1200);
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof com.jaldaren.kwei.ui.view.dialog.MainExpandUploadDialog) || !d.isShowing()) {
            throw new AssertionError("no upload chooser");
        }
        return main;
    }

    /** The device's GPS reports a fix at the device's position (as the location screens wait for before an upload). */
    public static void gpsFix() {
        android.location.LocationManager lm = (android.location.LocationManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(com.baidu.location.DevicePosition.latitude());
        fix.setLongitude(com.baidu.location.DevicePosition.longitude());
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        fix.setAccuracy(5);
        org.robolectric.Shadows.shadowOf(lm).simulateLocation(fix);
        com.jaldaren.kwei.testing.AppTest.idle(200);
    }

    /** The texts of the dialog on top (null when none is showing). */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        return String.join("|", com.jaldaren.kwei.testing.AppTest.visibleTexts(d.getWindow().getDecorView()));
    }

    /** Waits for the condition; on a time-out tells what the screen shows (its dialog on top, the last toast). */
    public static void await(String what, java.util.function.BooleanSupplier condition) {
        try {
            com.jaldaren.kwei.testing.AppTest.waitFor(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(what + " — dialog: " + dialogText() + " toast: "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /** The first view under root showing exactly this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
