package com.jaldaren.kwei.ui.view.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the camera preview ({@link CameraView}) of the photo screen. {@link #openCamera()} adds a
 * preview, which opens the camera once its surface exists; {@link #release()} removes it, which
 * releases the camera; {@link #reopenCamera()} does both. A tap on the preview focuses there.
 */
public class CameraContainer extends FrameLayout {

	private CameraView cameraView;

	public CameraContainer(Context context) {
		super(context);
	}

	public CameraContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void openCamera() {
		if (cameraView == null) {
			cameraView = new CameraView(getContext(), null);
			addView(cameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		cameraView.show();
	}

	public void reopenCamera() {
		release();
		openCamera();
	}

	/**
	 * Removing the preview destroys its surface, and CameraView releases the camera then.
	 */
	public void release() {
		if (cameraView != null) {
			cameraView.disableOrientationListener();
			removeView(cameraView);
			cameraView = null;
		}
	}

	public void startPreview() {
		if (cameraView != null) {
			cameraView.startPreview();
		}
	}

	public void setFlashMode(CameraView.FlashMode flashMode) {
		if (cameraView != null) {
			cameraView.setFlashMode(flashMode);
		}
	}

	public void takePicture(Camera.PictureCallback callback) {
		if (cameraView != null) {
			cameraView.takePicture(callback);
		}
	}

	/** The rotation the next picture is taken with; -1 before the camera has opened. */
	public int getCameraViewRealRuntimeRotation() {
		return cameraView != null ? cameraView.getRealRuntimeRotation() : -1;
	}

	/**
	 * Maps the tap to the camera's -1000..1000 area space and focuses there. The screen is used
	 * in portrait, where the sensor's x axis runs down the screen and its y axis right to left.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (cameraView == null || getWidth() == 0 || getHeight() == 0) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) (event.getY() / getHeight() * 2000 - 1000);
			int y = (int) (1000 - event.getX() / getWidth() * 2000);
			cameraView.focusAt(new Point(x, y), null);
		}
		return true;
	}
}
