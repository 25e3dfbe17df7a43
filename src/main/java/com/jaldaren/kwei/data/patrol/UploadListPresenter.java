/*
 * Backs a screen of the user's uploads. It reads and deletes locally cached events through
 * EventCacheDao, fetches two server lists through MyUploadApi, and submits a redo of an event.
 * Local reads return straight to the caller. Each server call first checks an input entity and
 * sends its first error to the view; otherwise it routes the callback outcome to a UploadListView
 * method.
 */
package com.jaldaren.kwei.data.patrol;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.api.request.MyUploadApi;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.database.EventCacheDao;
import com.jaldaren.kwei.entities.in.RedoTaskEventUploadInEntity;
import com.jaldaren.kwei.entities.in.VerifyStatusListInEntity;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.MyUploadListOutEntity;
import com.obnotix.yp.R;

import java.util.ArrayList;

public class UploadListPresenter extends BasePresenter<UploadListView> {
	private MyUploadApi<UploadListView> model;
	private EventCacheDao cache;

	public UploadListPresenter(UploadListView uploadListView) {
		set(uploadListView);
		model = new MyUploadApi<>();
		cache = new EventCacheDao();
	}

	/**
	 * Deletes the cached event for eventId. The return value is
	 * whatever the delete reports.
	 */
	public boolean deleteCachedEvent(String eventId) {
		return cache.deleteEvent(eventId);
	}

	/**
	 * Returns what loadValidEvents gives. getFinishedEvents below does the same with
	 * loadValidActivities.
	 */
	public ArrayList<BaseEventOutEntity> getPendingEvents() {
		return cache.loadValidEvents();
	}

	public ArrayList<BaseEventOutEntity> getFinishedEvents() {
		return cache.loadValidActivities();
	}

	/**
	 * Looks through the current user's cached events for one whose endtime is more than 0 and at
	 * most 600 * 1000 ms away, and stops at the first match. Example: an event ending in 5 minutes
	 * gives 300000 and true. An end that has already passed gives a negative gap and is skipped. A
	 * list that ListUtil.isEmpty treats as empty returns false.
	 */
	public boolean hasEndingSoonTask() {
		boolean endingSoon = false;
		String q = userSession.getUserId();
		ArrayList<BaseEventOutEntity> eventList = cache.getEvents(q);
		long currentMillis = DateUtils.now();
		if (!ListUtil.isEmpty(eventList)) {
			for (final BaseEventOutEntity unreportedTask : eventList) {
				long endMillis = DateUtils.parseToMillis(unreportedTask.endtime);
				if (endMillis - currentMillis <= 600 * 1000 && endMillis - currentMillis > 0) {
					endingSoon = true;
					break;
				}
			}
		}
		return endingSoon;
	}

	public void loadUploadList(String q, String kind) {
		// Both list loads build the same input, with the fixed first argument 10, and differ only
		// in the API call: getMyUploadedEvents here, getMyUploadedActivities in reloadUploadList.
		// Both deliver to showUploadList and showUploadListError, so the view cannot tell which
		// one answered.
		VerifyStatusListInEntity inputEntity = new VerifyStatusListInEntity(10, q, kind);
		if (!inputEntity.checkInput()) {
			getView().showUploadListError(inputEntity.getErrors().get(0));
			return;
		}
		model.getMyUploadedEvents(getMvpViewRef(), inputEntity, new ResultCallback<OutputDataObjectEntity<MyUploadListOutEntity>>() {
			@Override
			public void onEmpty() {
				// onEmpty and onNetworkError show the same common_net_error text, so an empty
				// reply looks like a network failure to the user.
				getView().showUploadListError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<MyUploadListOutEntity> result) {
				getView().showUploadList(result.data);
			}

			@Override
			public void onBusinessError(String retcode, String retmessage) {
				getView().showUploadListError(retmessage);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				getView().showUploadListError(getView().getContext().getString(R.string.common_net_error));
			}
		});
	}

	public void reloadUploadList(String q, String kind) {
		VerifyStatusListInEntity inputEntity = new VerifyStatusListInEntity(10, q, kind);
		if (!inputEntity.checkInput()) {
			getView().showUploadListError(inputEntity.getErrors().get(0));
			return;
		}
		model.getMyUploadedActivities(getMvpViewRef(), inputEntity, new ResultCallback<OutputDataObjectEntity<MyUploadListOutEntity>>() {
			@Override
			public void onEmpty() {
				getView().showUploadListError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<MyUploadListOutEntity> result) {
				getView().showUploadList(result.data);
			}

			@Override
			public void onBusinessError(String retcode, String retmessage) {
				getView().showUploadListError(retmessage);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				getView().showUploadListError(getView().getContext().getString(R.string.common_net_error));
			}
		});
	}

	/**
	 * On success the server's retmessage goes to showRedoSuccess. All failures, including input
	 * errors, go to showRedoError rather than showUploadListError.
	 */
	public void submitRedoTask(String taskId, String eventId,
			String eventType, ArrayList<String> imageUrls, String position, String positionAdd,
			String eventDescription, String lat, String lng, String mcsys, String mlat, String mlng) {
		RedoTaskEventUploadInEntity inputEntity = new RedoTaskEventUploadInEntity(taskId, eventId, eventType, imageUrls, position, positionAdd, eventDescription, lat, lng, mcsys, mlat, mlng);
		if (!inputEntity.checkInput()) {
			getView().showRedoError(inputEntity.getErrors().get(0));
			return;
		}

		// showNotice is called only after the check passes, so an input error reaches
		// showRedoError without it.
		getView().showNotice(null);
		model.redoEventUpload(getMvpViewRef(), inputEntity, new ResultCallback<OutputEntity>() {
			@Override
			public void onEmpty() {
				getView().showRedoError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputEntity result) {
				getView().showRedoSuccess(result.retmessage);
			}

			@Override
			public void onBusinessError(String retcode, String retmessage) {
				getView().showRedoError(retmessage);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				getView().showRedoError(getView().getContext().getString(R.string.common_net_error));
			}
		});
	}
}
