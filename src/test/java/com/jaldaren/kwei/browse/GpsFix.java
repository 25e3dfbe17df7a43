package com.jaldaren.kwei.browse;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.baidu.location.DevicePosition;
import com.jaldaren.kwei.testing.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The device's GPS reports a fix at the device's position; the camera a screen opened takes a picture. */
final class GpsFix {
    private GpsFix() {
    }

    /** A JPEG at the file the camera was asked for, handed back as the camera does. */
    static void photo(android.app.Activity screen) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult camera =
                Shadows.shadowOf(screen).getNextStartedActivityForResult();
        java.io.File file = (java.io.File) camera.intent.getSerializableExtra("extra_camera_file");
        file.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(320, 240,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        Shadows.shadowOf(screen).receiveResult(camera.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("extra_camera_file", file));
    }

    static void now() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(DevicePosition.latitude());
        fix.setLongitude(DevicePosition.longitude());
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        fix.setAccuracy(5);
        Shadows.shadowOf(lm).simulateLocation(fix);
        AppTest.idle(200);
    }
}
