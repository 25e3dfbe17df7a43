/*
 * Two stateless functions combine a camera's mounting angle from Camera.getCameraInfo with the
 * device's rotation. Front cameras take a separate formula because their image is mirrored. Each
 * call reads the camera info afresh.
 */
package com.jaldaren.kwei.common.util;

import android.app.Activity;
import android.hardware.Camera;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * Orientation arithmetic for the old camera API.
 */
public class CameraUtil {

    /** Rotation to pass to Camera.setDisplayOrientation for the activity's current rotation. */
    public static int getDisplayOrientation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For example, a front sensor at 270 with the display at 90 gives (270 + 90) % 360 =
            // 0, mirrored to 0. With the display at 0 it gives 270, mirrored to 90.
            int result = (info.orientation + degrees) % 360;
            return (360 - result) % 360;
        }
        // Back camera: sensor 90 with the display at 270 gives (90 - 270 + 360) % 360 = 180.
        // Adding 360 keeps the dividend non-negative.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Rotation of the picture to take, from the device orientation an OrientationEventListener
     * reported (rounded to a multiple of 90).
     */
    public static int getImageOrientation(int cameraId, int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Rounds to the nearest quarter turn: 44 gives 0, 45 gives 90 and 350 gives 360, which the
        // % 360 below folds back to the sensor angle.
        orientation = (orientation + 45) / 90 * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front sensor at 270 with the device at 90 gives (270 - 90 + 360) % 360 = 180.
            return (info.orientation - orientation + 360) % 360;
        }
        return (info.orientation + orientation) % 360;
    }
}
