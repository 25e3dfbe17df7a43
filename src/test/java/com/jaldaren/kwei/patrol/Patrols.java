package com.jaldaren.kwei.patrol;

import android.Manifest;
import android.app.Dialog;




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

    /** The device is on Wi-Fi (a fresh one reports a slow mobile network). */
    static void onWifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    /** A finger tap on the marker's picture. */
    static void tap(com.baidu.mapapi.map.TextureMapView map, com.baidu.mapapi.map.Marker m) {
        android.graphics.Point p = map.getMap().getProjection().toScreenLocation(m.getPosition());
        android.view.View surface = map.getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        surface.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
    }

    /** Waits as AppTest.waitFor does; on a timeout tells what the screen shows (dialog on top, last toast). */
    static void waitOrTell(String what, java.util.function.BooleanSupplier condition) {
        try {
            com.jaldaren.kwei.testing.AppTest.waitFor(what, condition);
        } catch (AssertionError timeout) {
            Dialog d = dialog();
            throw new AssertionError(what + ": dialog " + (d == null ? null
                    : com.jaldaren.kwei.testing.AppTest.visibleTexts(d.getWindow().getDecorView())) + ", toast "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** The device's GPS reports a fix at the device's position (the location screens wait for one). */
    static void gpsFix() {
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(DevicePosition.latitude());
        fix.setLongitude(DevicePosition.longitude());
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        fix.setAccuracy(5);
        Shadows.shadowOf(lm).simulateLocation(fix);
        com.jaldaren.kwei.testing.AppTest.idle(200);
    }
}
