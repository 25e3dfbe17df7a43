/*
 * Loads the events inside one special activity, a page at a time. loadOneActivityList builds a
 * request from the page, a fixed size, the activity's id and name and an activityInfo object,
 * validates it, clears the message and calls ActivityApi.getActivityInfo. The reply is shown
 * through showOneActivityList and failures through showError.
 */
package com.jaldaren.kwei.activity;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.api.request.ActivityApi;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.OneActivityListInEntity;
import com.jaldaren.kwei.entities.out.OneActivityListOutEntity;
import com.obnotix.yp.R;

/**
 * 获取一个专题活动中的事件列表Presenter
 */
public class OneActivityListPresenter extends BasePresenter<OneActivityListPresenter.OneActivityListView> {

    private ActivityApi<OneActivityListView> repository;

    public OneActivityListPresenter(OneActivityListView view) {
        set(view);
        repository = new ActivityApi<>();
    }

    public void loadOneActivityList(int page, String activityId, String activityName, OneActivityListOutEntity activityInfo) {
        // Page size is fixed at 10; activityId, activityName and activityInfo go into the request
        // as given.
        OneActivityListInEntity request = new OneActivityListInEntity(page, 10, activityId, activityName, activityInfo);
        // Any validation failure stops here with the first error message, and no request is sent.
        if (!request.checkInput()) {
            get().showError(request.getErrors().get(0));
            return;
        }
        get().showMessage(null);

        // The repository call is getActivityInfo, and its reply has the same type,
        // OneActivityListOutEntity, as the activityInfo argument passed in.
        repository.getActivityInfo(getReference(), request, new ResultCallback<OutputDataObjectEntity<OneActivityListOutEntity>>() {
            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            // result.data is passed straight to the view without any checks here.
            @Override
            public void onSuccess(OutputDataObjectEntity<OneActivityListOutEntity> result) {
                get().showOneActivityList(result.data);
            }

            // The error code is dropped; the view sees only errorMsg.
            @Override
            public void onBusinessError(String errorCode, String errorMsg) {
                get().showError(errorMsg);
            }

            @Override
            public void onNetworkError(VolleyError e) {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public interface OneActivityListView extends MvpView {
        void showOneActivityList(OneActivityListOutEntity result);
    }
}
