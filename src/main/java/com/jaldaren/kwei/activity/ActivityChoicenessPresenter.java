/*
 * Loads the featured activity list one page at a time and hands it to the view. loadChoiceness
 * validates a request of 10 rows after lastId, clears the view's message, then asks ActivityApi
 * for the list. Each callback outcome ends in one view call: the data on success, an error text
 * otherwise.
 */
package com.jaldaren.kwei.activity;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.api.request.ActivityApi;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.BaseListInEntity;
import com.jaldaren.kwei.entities.out.ActivityChoicenessOutEntity;
import com.obnotix.yp.R;

public class ActivityChoicenessPresenter extends BasePresenter<ActivityChoicenessPresenter.ActivityChoicenessView> {

    /**
     * Created once in the constructor and reused by every load; each request is sent with
     * getReference() from the base presenter.
     */
    private ActivityApi<ActivityChoicenessView> repository;

    public ActivityChoicenessPresenter(ActivityChoicenessView view) {
        set(view);
        repository = new ActivityApi<>();
    }

    public void loadChoiceness(String lastId) {
        // The row count is fixed at 10 and lastId is passed through unchanged; checkInput decides
        // whether the pair is acceptable.
        BaseListInEntity request = new BaseListInEntity(10, lastId);
        // On failure only the first validation error is shown, and no request is sent.
        if (!request.checkInput()) {
            get().showError(request.getErrors().get(0));
            return;
        }
        get().showMessage(null);

        repository.getChoicenessList(getReference(), request,
                new ResultCallback<OutputDataObjectEntity<ActivityChoicenessOutEntity>>() {
                    // Empty replies and network failures both fall back to the shared
                    // common_net_error text, while business errors show the server's own message.
                    @Override
                    public void onEmpty() {
                        get().showError(get().getContext().getString(R.string.common_net_error));
                    }

                    @Override
                    public void onSuccess(OutputDataObjectEntity<ActivityChoicenessOutEntity> result) {
                        get().showChoiceness(result.data);
                    }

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

    public interface ActivityChoicenessView extends MvpView {
        void showChoiceness(ActivityChoicenessOutEntity result);
    }
}
