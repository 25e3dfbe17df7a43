/*
 * Collects location points in two coordinate systems for one task, keeps them in TaskDao and sends
 * them to the server on a timer. startTracking must run first: it sets taskId and q, reloads
 * points saved earlier, starts a one-thread scheduler that runs uploadPoints, and takes a partial
 * wake lock. addPoint, savePoints, uploadPoints and the success callback all lock the same
 * presenter, so appends, uploads and trims do not interleave.
 */
package com.jaldaren.kwei.data.patrol;

import android.content.Context;
import android.os.PowerManager;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.api.request.TaskApi;
import com.jaldaren.kwei.common.diagnostics.AppLogger;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.JsonUtils;
import com.jaldaren.kwei.database.TaskDao;
import com.jaldaren.kwei.entities.in.RealTimeTaskTrackPointUploadInEntity;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TrackUploadPresenter extends BasePresenter<TrackUploadPresenter.TrackUploadView> {

	private static final TimeUnit intervalUnit = TimeUnit.SECONDS;
	/**
	 * Holds the same list objects as wgs84Points and bdPoints, so the points addPoint appends
	 * through this map are the ones uploads and saves read.
	 */
	private Map<String, List<RealTimeTaskTrackPointUploadInEntity.TrackPointWrapper>> pointsByCoord = new HashMap<>();

	private TimerTask flushTask = new TimerTask() {
		@Override
		public void run() {
			uploadPoints();
		}
	};
	private TaskApi<TrackUploadView> model;
	private List<RealTimeTaskTrackPointUploadInEntity.TrackPointWrapper> wgs84Points;
	private List<RealTimeTaskTrackPointUploadInEntity.TrackPointWrapper> bdPoints;
	private ScheduledFuture<?> uploadTimer;
	private ScheduledExecutorService timerExecutor;
	private String q;
	private String taskId;
	private TaskDao store;
	private PowerManager.WakeLock wakeLock = null;

	public TrackUploadPresenter(TrackUploadView trackUploader) {
		set(trackUploader);
		model = new TaskApi<>();
		store = new TaskDao();
	}

	/**
	 * taskId and q are set before loadPoints because the DAO query is keyed by them. The first
	 * upload runs 60 seconds after this call, then every 60 seconds.
	 */
	public void startTracking(String _taskid, String _q) {
		this.taskId = _taskid;
		this.q = _q;
		wgs84Points = loadPoints("WGS84");
		bdPoints = loadPoints("BD09");
		pointsByCoord.put("WGS84", wgs84Points);
		pointsByCoord.put("BD09", bdPoints);
		timerExecutor = Executors.newScheduledThreadPool(1);
		uploadTimer = timerExecutor.scheduleAtFixedRate(flushTask, 60, 60, intervalUnit);
		acquireWakeLock();
	}

	private void acquireWakeLock() {
		PowerManager powerManager = (PowerManager) MainApp.getInstance().getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Lock");
		wakeLock.acquire();
	}

	private synchronized List<RealTimeTaskTrackPointUploadInEntity.TrackPointWrapper> loadPoints(String coord) {
		return store.getTrackPoints(taskId, q, coord);
	}

	/**
	 * coordinateSystem must be "WGS84" or "BD09". Any other key finds no list, and the add throws
	 * a NullPointerException.
	 */
	public synchronized void addPoint(String coordinateSystem, double lat, double lng) {
		RealTimeTaskTrackPointUploadInEntity.TrackPointWrapper point = new RealTimeTaskTrackPointUploadInEntity.TrackPointWrapper();
		point.lat = lat;
		point.lng = lng;
		point.locTime = DateUtils.now();
		pointsByCoord.get(coordinateSystem).add(point);
	}

	/**
	 * Writes both lists whole; onSuccess deletes the stored rows for both systems before it calls
	 * this.
	 */
	public synchronized void savePoints() {
		store.insertTrackPoints(taskId, q, "WGS84", wgs84Points);
		store.insertTrackPoints(taskId, q, "BD09", bdPoints);
	}

	private synchronized void clearSavedPoints(String coord) {
		store.deleteTrackPoints(taskId, q, coord);
	}

	public synchronized void uploadPoints() {

		List<RealTimeTaskTrackPointUploadInEntity.TrackPoint> mMapList = new ArrayList<>();

		// Index i pairs the i-th BD09 point with the i-th WGS84 point and becomes trackid. If
		// there are fewer WGS84 points, get throws, the error is logged and that point goes out
		// without WGS84 coordinates.
		for (int i = 0, count = bdPoints.size(); i < count; i++) {
			RealTimeTaskTrackPointUploadInEntity.TrackPoint point = new RealTimeTaskTrackPointUploadInEntity.TrackPoint();
			point.trackid = i;
			try {
				RealTimeTaskTrackPointUploadInEntity.TrackPointWrapper gpsBean = wgs84Points.get(i);
				point.lat = gpsBean.lat;
				point.lng = gpsBean.lng;
			} catch (Exception e) {
				AppLogger.logError(e.getMessage());
			}

			RealTimeTaskTrackPointUploadInEntity.TrackPointWrapper mBDGPSBean = bdPoints.get(i);
			point.bdLat = mBDGPSBean.lat;
			point.bdLng = mBDGPSBean.lng;
			point.locTime = mBDGPSBean.locTime;
			mMapList.add(point);
		}

		String trackdata = JsonUtils.toJson(mMapList);
		// Example: 3 BD09 points and 2 WGS84 points give sentBd = 3 and sentWgs = min(2, 3) = 2.
		// Points added while the request is in flight are appended after these prefixes.
		final int sentBd = mMapList.size();
		final int sentWgs = Math.min(wgs84Points.size(), sentBd);

		RealTimeTaskTrackPointUploadInEntity inputEntity = new RealTimeTaskTrackPointUploadInEntity(taskId, trackdata);
		model.uploadTrackPoints(getMvpViewRef(), inputEntity, new ResultCallback<OutputEntity>() {

			@Override
			public void onEmpty() {
				getView().showTrackUploadError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputEntity result) {
				// Sent points and saved rows are removed only on success. On any failure they stay,
				// and the next timer run resends them together with newer points.
				synchronized (TrackUploadPresenter.this) {
					// Cutting only the sent prefix keeps any points added during the request. The
					// stored rows are then replaced by whatever remains.
					wgs84Points.subList(0, sentWgs).clear();
					bdPoints.subList(0, sentBd).clear();
					clearSavedPoints("WGS84");
					clearSavedPoints("BD09");
					if (!wgs84Points.isEmpty() || !bdPoints.isEmpty()) {
						savePoints();
					}
				}
				getView().onUploadSuccess();
			}

			@Override
			public void onBusinessError(String retcode, String retmessage) {
				getView().showTrackUploadError(retmessage);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				getView().showTrackUploadError(getView().getContext().getString(R.string.common_net_error));
			}
		});

	}

	/**
	 * Needs startTracking to have run, because that call sets every field used here; release is
	 * the guarded call.
	 */
	public void stopTracking() {
		wakeLock.release();
		flushTask.cancel();
		uploadTimer.cancel(true);
		timerExecutor.shutdown();
	}

	/**
	 * Stops tracking when the screen goes away, unless it was never started or is already stopped.
	 */
	public void release() {
		if (uploadTimer != null && !uploadTimer.isCancelled()) {
			stopTracking();
		}
	}

	public interface TrackUploadView extends MvpView {

		void onUploadSuccess();

		void showTrackUploadError(String message);

	}

}
