/*
 * Loads the list of all special activities by page number. loadActivities validates a request for
 * the given page with 10 rows, calls ActivityApi.getActivityList and routes the result to
 * showActivities, or an error text to showError.
 */
package com.jaldaren.kwei.activity;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.api.request.ActivityApi;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.BaseListForActivityInEntity;
import com.jaldaren.kwei.entities.out.AllActivitiesListOutEntity;
import com.obnotix.yp.R;

/**
 * 获取专题活动集合Presenter
 */
public class AllActivitiesPresenter extends BasePresenter<AllActivitiesPresenter.AllActivitiesView> {

    private ActivityApi<AllActivitiesView> repository;

    public AllActivitiesPresenter(AllActivitiesView view) {
        set(view);
        repository = new ActivityApi<>();
    }

    public void loadActivities(int page) {
        // Page and row count are passed in that order; 10 rows per page is fixed here, so a
        // different page size means changing this line.
        BaseListForActivityInEntity input = new BaseListForActivityInEntity(page, 10);
        if (!input.checkInput()) {
            get().showError(input.getErrors().get(0));
            return;
        }

        // Unlike the other activity presenters, no showMessage(null) call comes before this
        // request, so the view is not told before loading starts.
        repository.getActivityList(getReference(), input, new ResultCallback<OutputDataObjectEntity<AllActivitiesListOutEntity>>() {
            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<AllActivitiesListOutEntity> result) {
                get().showActivities(result.data);
            }

            @Override
            public void onBusinessError(String errorCode, String errorMsg) {
                get().showError(errorMsg);
            }

            // A network failure and an empty reply both show the shared network error string.
            @Override
            public void onNetworkError(VolleyError e) {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public interface AllActivitiesView extends MvpView {
        void showActivities(AllActivitiesListOutEntity o);
    }
}
