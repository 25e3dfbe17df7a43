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
final class Uploads {
    private Uploads() {
    }

    /** The camera the screen opened takes a picture: a JPEG at the file it asked for, handed back as the camera does. */
    static File takePhoto(Activity screen) throws Exception {
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        File file = (File) camera.intent.getSerializableExtra("extra_camera_file");
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", file);
        Shadows.shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_camera_file", file));
        return file;
    }

    /** The main screen, after the camera button opened the upload chooser (the permissions it asks for granted). */
    static com.jaldaren.kwei.ui.activity.MainActivity openChooser() {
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

    /** The texts of the dialog on top (null when none is showing). */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        return String.join("|", com.jaldaren.kwei.testing.AppTest.visibleTexts(d.getWindow().getDecorView()));
    }

    /** The first view under root showing exactly this text. */
    static View withText(View root, String text) {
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
