/*
 * Shows a live camera preview on a SurfaceView and takes JPEG pictures through the legacy
 * android.hardware.Camera API. show() registers the surface callback. surfaceCreated then opens
 * the camera through openCamera, which calls configureParameters to choose sizes, focus, flash and
 * zoom and to start the orientation listener, and then binds the surface and starts the preview.
 * The open camera and the cached parameters object are shared by every setter, each of which edits
 * parameters in place and pushes it with camera.setParameters. surfaceDestroyed releases the
 * camera, so the next surfaceCreated reopens and reconfigures it.
 */
package com.jaldaren.kwei.ui.view.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.jaldaren.kwei.common.mvp.WeakHolder;
import com.jaldaren.kwei.common.util.CameraUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraView extends SurfaceView {

    public static final String TAG = "CameraView";

    /**
     * Null whenever no camera is open; the public setters check it and return early.
     */
    private Camera camera;
    /**
     * Read once per open in configureParameters and then edited in place by each setter, so it
     * only reflects the current camera after a successful open.
     */
    private Camera.Parameters parameters;
    /**
     * 支持的预览大小列表
     */
    private List<Camera.Size> previewSizes;
    /**
     * 支持的图片大小列表
     */
    private List<Camera.Size> pictureSizes;
    /**
     * 期望的预览尺寸 <br/>
     */
    private Camera.Size previewSize;
    /**
     * 期望的图片尺寸
     */
    private Camera.Size pictureSize;
    /**
     * 当前的闪光灯模式
     */
    private FlashMode flashMode = FlashMode.OFF;
    /**
     * 当前的变焦位置. 如果设备支持, 将会意味着变焦level <br/>
     */
    private int zoom = 0;

    private int lastRotation = 0;

    /**
     * When true, openCamera scans the camera infos for a front-facing camera instead of calling
     * Camera.open().
     */
    private boolean useFrontCamera = false;

    /**
     * Ties the camera lifecycle to the surface: creation opens the camera and starts the preview,
     * a change reapplies display orientation, and destruction releases the camera.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            try {
                // Reuses a camera that is still open. If openCamera fails, camera stays null, so
                // setPreviewDisplay throws and control lands in this catch.
                if (camera == null) {
                    openCamera();
                }
                camera.setPreviewDisplay(getHolder());
            } catch (Exception e) {
                ThrottledToastUtil.showLongToast(getContext(), "打开相机失败");
                e.printStackTrace();
                // Returning here skips startPreview, because no surface was bound.
                return;
            }
            try {
                camera.startPreview();
            } catch (Exception e) {
                ThrottledToastUtil.showLongToast(getContext(), "打开相机失败");
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            // The size arguments are ignored; only the display orientation is recomputed from the
            // Activity.
            updateDisplayOrientation();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            getBitmap();
            if (camera != null) {
                // The preview is stopped before release and the field is cleared, so the setters
                // become no-ops and a later surfaceCreated opens a fresh camera.
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            disableOrientationListener();
        }
    };

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        // The camera opens only once the surface is created after this callback is registered.
        getHolder().addCallback(surfaceCallback);
        this.setVisibility(VISIBLE);
    }

    /**
     * Photo rotation in degrees passed to Parameters.setRotation. It is -1 until
     * configureParameters sets a default, and the orientation listener overwrites it afterwards.
     */
    private int rotation = -1;

    /**
     * 默认的拍照旋转角度, Nexus 5X 使用 270
     */
    private void updateDeviceRotation() {
        // The default is 90 degrees, and 270 for one device model matched on Build.MODEL.
        rotation = 90;
        if (Build.MODEL.equals("Nexus 5X")) {
            rotation = 270;
        }
    }

    /**
     * FlashMode
     */
    public enum FlashMode {
        ON, OFF, AUTO, TORCH, UNSUPPORTED;
    }

    /**
     * 打开相机
     *
     * @return 打开成功返回true, 否则返回false
     */
    private boolean openCamera() {
        // Any previously open camera is released first, so reopening does not hold two cameras.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (useFrontCamera) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Walks every camera id and opens the front-facing one; if opening throws, the method
            // returns false.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        camera = Camera.open(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        camera = null;
                        return false;
                    }
                }
            }
        } else {
            try {
                // Camera.open() without an id opens the first back-facing camera.
                camera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
                camera = null;
                return false;
            }
        }
        // Runs only after a successful open, so the parameters always come from the current
        // camera.
        configureParameters();
        return true;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 获取当前设置的闪光灯模式.此模式用于拍照
     *
     * @return 当前的闪光灯模式
     */
    public FlashMode getFlashMode() {
        return flashMode;
    }

    /**
     * 设置闪光灯模式, 用于拍照
     *
     * @param flash 闪光灯模式
     */
    public void setFlashMode(FlashMode flash) {
        // With no open camera the request is dropped and flashMode keeps its old value.
        if (camera == null) {
            return;
        }
        FlashMode previousFlash = flashMode;
        flashMode = flash;

        // A null list means the device exposes no flash control, so the mode is recorded as
        // UNSUPPORTED.
        if (parameters.getSupportedFlashModes() == null) {
            flashMode = FlashMode.UNSUPPORTED;
            ThrottledToastUtil.showToast(getContext(), "设备不支持闪光灯模式.");
            return;
        }
        String previousMode = parameters.getFlashMode();
        switch (flash) {
            case ON:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
            case OFF:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;
            case AUTO:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
            case TORCH:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                break;
            // UNSUPPORTED leaves the parameter unchanged, and the check below then validates that
            // existing value.
            default:
                break;
        }
        // The new mode is written first and checked afterwards. If the device does not list it,
        // both the parameter and flashMode roll back; for example, TORCH on a device that supports
        // only off and auto keeps the previous mode.
        if (!parameters.getSupportedFlashModes().contains(parameters.getFlashMode())) {
            if (previousMode != null) {
                parameters.setFlashMode(previousMode);
            }
            flashMode = previousFlash;
            ThrottledToastUtil.showToast(getContext(), "设备不支持闪光灯模式.");
            return;
        }
        camera.setParameters(parameters);
    }

    /**
     * 拍照
     *
     * @param callback 当图片ready的时候会回调, 参照相片的格式
     */
    public void takePicture(Camera.PictureCallback callback) {
        try {
            // The latest rotation from the orientation listener is applied just before capture, so
            // the JPEG follows the current device orientation. Failures are only logged.
            parameters.setRotation(rotation);
            camera.setParameters(parameters);
            camera.takePicture(null, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPreview() {
        if (camera == null) {
            return;
        }
        camera.startPreview();
    }

    /**
     * 触发自动聚焦
     */
    protected void focusAt(Point point, Camera.AutoFocusCallback callback) {
        if (camera == null) {
            return;
        }
        // Without focus-area support, a plain whole-frame autofocus runs instead.
        if (parameters.getMaxNumFocusAreas() <= 0) {
            camera.autoFocus(callback);
            return;
        }

        List<Camera.Area> areas = new ArrayList<>();
        // Builds a 600-unit square around the point in the camera's -1000..1000 area space. For
        // example, point (900, -800) gives left 600, top -1000 (clamped from -1100), right 1000
        // (clamped from 1200) and bottom -500, with weight 100.
        int left = point.x - 300;
        int top = point.y - 300;
        int right = point.x + 300;
        int bottom = point.y + 300;

        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        areas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
        parameters.setFocusAreas(areas);

        try {
            camera.setParameters(parameters);
            camera.autoFocus(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前设备的最大变焦值
     */
    public int getMaxZoom() {
        // -1 signals that zoom is unavailable: either no camera is open or zoom is not supported.
        if (camera == null) {
            return -1;
        }
        if (!parameters.isZoomSupported()) {
            return -1;
        }
        // The reported maximum is capped at 40, so a device reporting 99 returns 40.
        return parameters.getMaxZoom() <= 40 ? parameters.getMaxZoom() : 40;
    }

    /**
     * 调节变焦
     *
     * @param level 变焦level
     */
    public void setZoom(int level) {
        if (camera == null) {
            return;
        }
        if (!parameters.isZoomSupported()) {
            return;
        }
        // The level is not clamped here. It is stored in zoom so that configureParameters
        // reapplies it after a reopen.
        parameters.setZoom(level);
        zoom = level;
        camera.setParameters(parameters);
    }

    /**
     * 获取变焦位置
     */
    public int getZoom() {
        // Last level accepted by setZoom, starting at 0.
        return zoom;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void configureParameters() {
        if (camera == null) {
            return;
        }
        parameters = camera.getParameters();

        PreviewSizeComparator sizeComparator = new PreviewSizeComparator();
        // Sizes are chosen only while the field is null, so a reopened camera reuses the earlier
        // choice. The list is sorted by ascending area before the search for a 16:9 size near 1080
        // height.
        if (previewSize == null) {
            previewSizes = parameters.getSupportedPreviewSizes();
            Collections.sort(previewSizes, sizeComparator);
            previewSize = chooseSizeForRatio(previewSizes, 1920, 1080);
        }
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        // Resizes the view to the preview's ratio before any picture settings are made.
        adjustLayoutAspect(previewSize);

        if (pictureSize == null) {
            pictureSizes = parameters.getSupportedPictureSizes();
            Collections.sort(pictureSizes, sizeComparator);
            // Sorting ascending lets chooseDefaultPictureSize take the first, smallest qualifying
            // size.
            pictureSize = chooseDefaultPictureSize(pictureSizes);
        }
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        parameters.setJpegThumbnailQuality(100);

        // Both modes are checked in turn, so continuous-picture overrides auto when both are
        // supported.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // setFlashMode pushes the parameters built so far to the camera itself, or rolls back if
        // auto flash is unsupported.
        setFlashMode(FlashMode.AUTO);

        if (parameters.isZoomSupported()) {
            // Restores the level remembered from setZoom.
            parameters.setZoom(zoom);
        }

        updateDeviceRotation();
        // Final push of all settings; the orientation listener then keeps rotation current.
        camera.setParameters(parameters);
        enableOrientationListener();
    }

    /**
     * 调整预览窗口,来适应照相机的比例
     */
    private void adjustLayoutAspect(Camera.Size size) {
        // Height becomes view width × preview width/height. For example, a view 1080 px wide with
        // a 1920x1080 preview gets a height of 1920.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        float cameraRatio = size.width / (float) size.height;
        layoutParams.height = (int) (getWidth() * cameraRatio);
        setLayoutParams(layoutParams);
    }

    /**
     * 获取宽高比最接近的size
     */
    private Camera.Size chooseSizeForRatio(List<Camera.Size> choices, int width, int height) {
        // Ratio tolerance
        final double RATIO_TOLERANCE = 0.1;
        // Target ratio, 1.778 for 1920x1080; a size qualifies when its ratio is within 0.1 of it.
        double aspectRatio = (double) width / height;
        if (choices == null) {
            return null;
        }

        // Prefer sizes within the ratio tolerance whose height is closest to the target height
        Camera.Size match = null;
        int minDiff = Integer.MAX_VALUE;
        // Keeps the qualifying size whose height is nearest the target; the strict less-than keeps
        // the earlier, smaller one on ties. For example, from 1280x720 and 1920x1080 it picks
        // 1920x1080.
        for (Camera.Size size : choices) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - aspectRatio) > RATIO_TOLERANCE) {
                continue;
            }
            if (Math.abs(size.height - height) < minDiff) {
                match = size;
                minDiff = Math.abs(size.height - height);
            }
        }

        // When no ratio matches, falls back to the nearest height, so 640x480 and 1440x1080 yield
        // 1440x1080. An empty list returns null.
        if (match == null) {
            minDiff = Integer.MAX_VALUE;
            for (Camera.Size size : choices) {
                if (Math.abs(size.height - height) < minDiff) {
                    match = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        return match;
    }

    /**
     * 选择不小于一百万像素且宽高比接近16:9的最小尺寸, 没有则选择最大的尺寸 <br/>
     */
    private Camera.Size chooseDefaultPictureSize(List<Camera.Size> choices) {
        final int screenImageSize = 1000000;
        Camera.Size match = null;

        // An empty list returns null. In the ascending list, 1280x720 (921,600 px) is skipped and
        // 1920x1080 (2,073,600 px, ratio 1.778) matches first.
        int choicesSize = choices.size();
        if (choicesSize > 0) {
            for (Camera.Size s : choices) {
                final int imageSize = s.width * s.height;
                final double ratio = (double) s.width / s.height;
                if (screenImageSize <= imageSize && Math.abs(16.0 / 9.0 - ratio) <= 0.1) {
                    match = s;
                    break;
                }
            }
            if (match == null) {
                // Otherwise falls back to the last size, which is the largest.
                match = choices.get(choices.size() - 1);
            }
        }
        return match;
    }

    public int getRealRuntimeRotation() {
        return rotation;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private OrientationEventListener orientationListener;

    /**
     * Creates the listener once, on the application context, and enables it only when the sensor
     * can detect orientation.
     */
    public void enableOrientationListener() {
        if (orientationListener == null) {
            orientationListener = new OrientationListener(getContext().getApplicationContext(), this);
        }
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    /**
     * Does nothing if the listener was never created.
     */
    public void disableOrientationListener() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Static nested class that reaches the view only through WeakHolder.getTarget and stops
     * handling events when that returns null.
     */
    private static final class OrientationListener extends OrientationEventListener {
        private WeakHolder<CameraView> viewRef;

        public OrientationListener(Context context, CameraView cameraView) {
            super(context);
            viewRef = new WeakHolder<>(cameraView);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            CameraView cameraView = viewRef.getTarget();
            if (cameraView == null) {
                return;
            }
            // Ignores events while no camera is open, before parameters are loaded, or when the
            // orientation is unknown.
            if (cameraView.camera == null || cameraView.parameters == null) {
                return;
            }
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            // Converts the sensor angle through CameraUtil; the stored value takes effect only at
            // the next takePicture.
            int newOrientation = CameraUtil.getImageOrientation(0, orientation);
            cameraView.rotation = newOrientation;
        }
    }

    /**
     * Orders sizes by ascending pixel area; equal areas compare as equal.
     */
    private class PreviewSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size e1, Camera.Size e2) {
            return compareArea(e1, e2);
        }

        public int compareArea(Camera.Size e1, Camera.Size e2) {
            int areaSize1 = e1.width * e1.height;
            int areaSize2 = e2.width * e2.height;
            return areaSize1 < areaSize2 ? -1 : areaSize1 == areaSize2 ? 0 : 1;
        }
    }

    private void updateDisplayOrientation() {
        if (camera != null) {
            // Requires the view's context to be an Activity, because of this cast.
            int displayOrientation = CameraUtil.getDisplayOrientation((Activity) getContext(), 0);
            camera.setDisplayOrientation(displayOrientation);
        }
    }

    public Bitmap getBitmap() {
        return null;
    }
}
