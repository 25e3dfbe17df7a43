package com.jaldaren.kwei.tasks;

import android.app.Dialog;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.location.DevicePosition;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.Session;
import com.obnotix.yp.R;

import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;
import server.State;
import server.TaskStore;

/** What the task tests share: a user who may claim tasks, the device's last fix, dialogs and map taps. */
final class Tasks {
    private Tasks() {
    }

    /** A logged-in user with real-name verification and the exam passed, as claiming requires. */
    static State.User claimer(ReplacementServer server, String phone) {
        State.User u = Session.loginAs(server, phone);
        u.realName = "王小明";
        u.idCard = "210202199001011234";
        u.extra.put("assessment", "1");
        return u;
    }

    /** The last fix the app's location screens store (as the main screen has done before a task screen opens). */
    static void located() {
        AppPreferences.getInstance().setCurrLat(String.valueOf(DevicePosition.latitude()));
        AppPreferences.getInstance().setCurrLon(String.valueOf(DevicePosition.longitude()));
    }

    static TaskStore store(ReplacementServer server) {
        return TaskStore.of(server.state);
    }

    /** Presses the right-hand ("确认") button of the dialog on top. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.right).performClick();
    }

    /** A finger tap on the marker's picture. */
    static void tap(TextureMapView map, Marker m) {
        Point p = map.getMap().getProjection().toScreenLocation(m.getPosition());
        View surface = map.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
    }

    /** The map's marker of a task (its extra holds the task row). */
    static Marker markerOf(TextureMapView map, String taskId) {
        for (Marker m : map.getMap().getMarkers()) {
            if (m.getExtraInfo() != null && m.getExtraInfo().getString("extra_task", "").contains("\"taskId\":\"" + taskId + "\"")) {
                return m;
            }
        }
        throw new AssertionError("no marker of task " + taskId);
    }
}
