/*
 * Both public methods validate an input entity and, if it passes, call RewardApi with a callback.
 * On success the callback calls showReward or showDistrict on the nested RewardAddressView. No
 * showMessage or showNotice call comes before the request, unlike RedoTaskPresenter. Validation
 * errors go to the same view method as server errors.
 */
package com.jaldaren.kwei.event;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.api.request.RewardApi;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.GetDzscAddressInEntity;
import com.jaldaren.kwei.entities.in.GetRewardInEntity;
import com.jaldaren.kwei.entities.out.GetDzscOutEntity;
import com.jaldaren.kwei.entities.out.GetRewardOutEntity;
import com.obnotix.yp.R;

/**
 * Presenter for reward estimates and for the grid district at a coordinate. Every failure path
 * ends in showRewardAddressError on the view.
 */
public class RewardAddressPresenter extends BasePresenter<RewardAddressPresenter.RewardAddressView> {

    public RewardAddressPresenter(RewardAddressView view) {
        set(view);
        repo = new RewardApi<>();
    }

    /**
     * Declared after the constructor but assigned there; it has no initializer, so the declaration
     * order does not matter.
     */
    private RewardApi<RewardAddressView> repo;

    public void loadReward(String address) {
        // The address string is the only input; if it is invalid, the method stops here with the
        // entity's first error.
        GetRewardInEntity entity = new GetRewardInEntity(address);
        if (!entity.checkInput()) {
            getView().showRewardAddressError(entity.getErrors().get(0));
            return;
        }
        repo.getRewardEstimate(getMvpViewRef(), entity, new ResultCallback<OutputDataObjectEntity<GetRewardOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showRewardAddressError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<GetRewardOutEntity> response) {
                getView().showReward(response.data);
            }

            @Override
            public void onBusinessError(String errorCode, String message) {
                getView().showRewardAddressError(message);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showRewardAddressError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * Nested view contract; showDistrict receives only a district string, not the whole
     * GetDzscOutEntity.
     */
    public interface RewardAddressView extends MvpView {
        void showReward(GetRewardOutEntity entity);
        void showRewardAddressError(String message);
        void showDistrict(String baseInfo);
    }

    public void loadDzscAddress(String latitude,String longitude){
        // Argument order is latitude then longitude, passed straight into GetDzscAddressInEntity.
        GetDzscAddressInEntity getDzscAddressInEntity = new GetDzscAddressInEntity(latitude,longitude);
        if(!getDzscAddressInEntity.checkInput()){
            getView().showRewardAddressError(getDzscAddressInEntity.getErrors().get(0));
            return ;
        }
        repo.getGridDistrict(getMvpViewRef(), getDzscAddressInEntity, new ResultCallback<OutputDataObjectEntity<GetDzscOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showRewardAddressError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<GetDzscOutEntity> response) {
                // Only the district field of the response data is forwarded; other fields are not
                // read.
                getView().showDistrict(response.data.district);
            }

            @Override
            public void onBusinessError(String errorCode, String message) {
                // The message goes to com.b.a.f.a before the view shows it; this is the only path
                // in this class that makes that call.
                com.b.a.f.a(message);
                getView().showRewardAddressError(message);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showRewardAddressError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

}
