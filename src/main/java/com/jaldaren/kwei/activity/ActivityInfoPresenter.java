/*
 * Fetches the currently enabled special activity and shows it. loadActivityInfo builds a request
 * with no parameters of its own, validates it, clears the view's message and calls
 * ActivityApi.getEnableActivityInfo. Success passes result.data to showActivityInfo, and every
 * failure path ends in showError.
 */
package com.jaldaren.kwei.activity;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.api.request.ActivityApi;
import com.jaldaren.kwei.database.EventCacheDao;
import com.jaldaren.kwei.entities.out.ActivityInfoOutEntity;
import com.obnotix.yp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取专题活动Presenter
 */
public class ActivityInfoPresenter extends BasePresenter<ActivityInfoPresenter.ActivityInfoView> {

    private ActivityApi<ActivityInfoView> repository;
    private EventCacheDao api;

    public ActivityInfoPresenter(ActivityInfoView view) {
        set(view);
        repository = new ActivityApi<>();
        api = new EventCacheDao();
    }

    public void loadActivityInfo() {
        // An anonymous InputEntity whose getMyParams returns an empty map, so this method adds no
        // request parameters.
        InputEntity request = new InputEntity() {
            @Override
            public Map<String, String> getMyParams() {
                return new HashMap<>();
            }
        };
        // Validation still runs, so any error InputEntity reports is shown and the request is
        // skipped.
        if (!request.checkInput()) {
            get().showError(request.getErrors().get(0));
            return;
        }
        get().showMessage(null);

        repository.getEnableActivityInfo(getReference(), request, new ResultCallback<OutputDataObjectEntity<ActivityInfoOutEntity>>() {
            // An empty reply and a network failure share the generic network error text.
            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<ActivityInfoOutEntity> result) {
                get().showActivityInfo(result.data);
            }

            // errorCode is ignored; only the server's message reaches the view.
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

    public interface ActivityInfoView extends MvpView {
        void showActivityInfo(ActivityInfoOutEntity entity);
    }
}
