package com.jaldaren.kwei.ui.view.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.storage.ExternalStorage;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Camera preview that records short videos (portrait, with sound) into an mp4 file. Recording
 * stops by itself after {@link #RECORD_MAX_TIME} seconds; each second is reported to the
 * {@link RecordProgressListener}, and the {@link RecordStartListener} given to
 * {@link #record(RecordStartListener)} hears when that full length has been recorded. Both are
 * called on a timer thread.
 */
public class MovieRecorderView extends SurfaceView implements SurfaceHolder.Callback {
	/** Longest recording, in seconds. */
	public static final int RECORD_MAX_TIME = 10;

	public interface RecordStartListener {
		void onRecordStart();
	}

	public interface RecordProgressListener {
		void onRecordProgress(int totalTime, int curTime);
	}

	private Camera camera;
	private MediaRecorder mediaRecorder;
	private Timer timer;
	private File recordFile;
	private volatile int timeCount;
	private boolean surfaceReady;
	private boolean cameraWanted;
	private RecordProgressListener progressListener;

	public MovieRecorderView(Context context) {
		this(context, null);
	}

	public MovieRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setOnRecordProgressListener(RecordProgressListener listener) {
		this.progressListener = listener;
	}

	/** Opens the camera and shows its preview, now or as soon as the surface exists. */
	public void startCamera() {
		cameraWanted = true;
		if (surfaceReady) {
			openCamera();
		}
	}

	/** Shows the preview again after a recording. */
	public void restartPreview() throws IOException {
		if (camera == null) {
			startCamera();
			return;
		}
		camera.setPreviewDisplay(getHolder());
		camera.startPreview();
	}

	public File getRecordFile() {
		return recordFile;
	}

	/** Seconds recorded so far in the current (or last) recording. */
	public int getTimeCount() {
		return timeCount;
	}

	/**
	 * Starts recording into a new file. finishListener is called when the maximum length has been
	 * recorded and the recording has stopped.
	 */
	public synchronized void record(final RecordStartListener finishListener) {
		if (camera == null) {
			ThrottledToastUtil.showToast(getContext(), "相机未打开");
			return;
		}
		stopRecord();
		recordFile = createRecordFile();
		try {
			prepareRecorder();
			mediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			releaseRecorder();
			ThrottledToastUtil.showToast(getContext(), "录制失败");
			return;
		}
		timeCount = 0;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timeCount++;
				if (progressListener != null) {
					progressListener.onRecordProgress(RECORD_MAX_TIME, timeCount);
				}
				if (timeCount >= RECORD_MAX_TIME) {
					stopRecord();
					if (finishListener != null) {
						finishListener.onRecordStart();
					}
				}
			}
		}, 1000, 1000);
	}

	/** Ends the recording, if one runs; the file keeps what was recorded. */
	public synchronized void stopRecord() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				// Stopped before any frame was written.
				e.printStackTrace();
			}
			releaseRecorder();
		}
	}

	private void prepareRecorder() throws IOException {
		mediaRecorder = new MediaRecorder();
		camera.unlock();
		mediaRecorder.setCamera(camera);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		int quality = CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P) ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW;
		mediaRecorder.setProfile(CamcorderProfile.get(quality));
		mediaRecorder.setOrientationHint(90);
		mediaRecorder.setPreviewDisplay(getHolder().getSurface());
		mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
		mediaRecorder.prepare();
	}

	private void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
		}
		if (camera != null) {
			try {
				camera.lock();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	private File createRecordFile() {
		String name = "VID_" + System.currentTimeMillis() + ".mp4";
		String path = ExternalStorage.resolveFilePath(getContext(), name, "video");
		return path != null ? new File(path) : new File(getContext().getCacheDir(), name);
	}

	private void openCamera() {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setDisplayOrientation(90);
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				camera.setParameters(parameters);
			}
			camera.setPreviewDisplay(getHolder());
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			releaseCamera();
			ThrottledToastUtil.showLongToast(getContext(), "打开相机失败");
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (cameraWanted) {
			openCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		stopRecord();
		releaseCamera();
	}
}
