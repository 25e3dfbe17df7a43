/*
 * Loads the details of one submitted patrol task and hands them to an EventDetailView. The
 * presenter checks an input entity, asks its EventApi to make the request, and routes each
 * callback outcome to a view method. The view is attached once in the constructor and read back
 * through getView() inside every callback.
 */
package com.jaldaren.kwei.data.patrol;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.api.request.EventApi;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.EventDetailInEntity;
import com.jaldaren.kwei.entities.out.MyUploadRedoTaskOutEntity;
import com.obnotix.yp.R;

public class EventDetailPresenter extends BasePresenter<EventDetailPresenter.EventDetailView> {
	private EventApi<EventDetailView> model;

	public EventDetailPresenter(EventDetailView eventDetailView) {
		set(eventDetailView);
		model = new EventApi<>();
	}

	/**
	 * <pre>
	 * 获取已提交的巡检任务详情
	 * </pre>
	 */
	public void loadEventDetail(String eventId, String taskId, String getType) {
		// Input errors go to showError. Request failures go to showEventDetailError.
		EventDetailInEntity inputEntity = new EventDetailInEntity(eventId, "2", taskId, getType);
		if (!inputEntity.checkInput()) {
			getView().showError(inputEntity.getErrors().get(0));
			return;
		}
		getView().showMessage((String) null);
		model.getEventDetail(getMvpViewRef(), inputEntity, new ResultCallback<OutputDataObjectEntity<MyUploadRedoTaskOutEntity>>() {
			@Override
			public void onEmpty() {
				getView().showEventDetailError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<MyUploadRedoTaskOutEntity> result) {
				// Only result.data reaches the view; the rest of the response wrapper is dropped.
				getView().showEventDetail(result.data);
			}

			@Override
			public void onBusinessError(String retcode, String retmessage) {
				getView().showEventDetailError(retmessage);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				getView().showEventDetailError(getView().getContext().getString(R.string.common_net_error));
			}
		});
	}

	public interface EventDetailView extends MvpView {
		void showEventDetail(MyUploadRedoTaskOutEntity result);

		void showEventDetailError(String message);
	}

}
