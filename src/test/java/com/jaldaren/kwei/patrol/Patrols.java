package com.jaldaren.kwei.patrol;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowActivity;

import com.baidu.location.DevicePosition;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.Session;
import com.obnotix.yp.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;
import server.State;
import server.TaskStore;

/** What the patrol tests share: a user holding a task, the device's position, the dialog on top. */
final class Patrols {
    private Patrols() {
    }

    /** A logged-in user who may claim tasks (real name verified, exam passed), with location allowed. */
    static State.User claimer(ReplacementServer server, String phone) {
        State.User u = Session.loginAs(server, phone);
        u.realName = "王小明";
        u.idCard = "210202199001011234";
        u.extra.put("assessment", "1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        located();
        return u;
    }

    /** The user claimed the task earlier (the claim cool-down does not matter here). */
    static TaskStore.Task claimed(ReplacementServer server, State.User u, String id) throws Exception {
        TaskStore.Task t = TaskStore.of(server.state).claim(id, u);
        u.extra.remove("tasks.lastClaim");
        return t;
    }

    /** The device stands at (lat, lng) (the location stand-in's setting); null: back to its default. */
    static void standAt(Double lat, Double lng) {
        if (lat == null) {
            System.clearProperty("kwei.lat");
            System.clearProperty("kwei.lng");
        } else {
            System.setProperty("kwei.lat", String.valueOf(lat));
            System.setProperty("kwei.lng", String.valueOf(lng));
        }
        located();
    }

    /** The last fix the app's location screens store (as the main screen has done before a task screen opens). */
    static void located() {
        AppPreferences.getInstance().setCurrLat(String.valueOf(DevicePosition.latitude()));
        AppPreferences.getInstance().setCurrLon(String.valueOf(DevicePosition.longitude()));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button (R.id.left / R.id.right) of the dialog on top. */
    static void press(int button) {
        dialog().findViewById(button).performClick();
    }

    static void confirm() {
        press(R.id.right);
    }

    /** The camera the screen opened takes a picture: a JPEG at the file it asked for, handed back as the camera does. */
    static void takePhoto(Activity screen) throws Exception {
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        File file = (File) camera.intent.getSerializableExtra("extra_camera_file");
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", file);
        Shadows.shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_camera_file", file));
    }
}
