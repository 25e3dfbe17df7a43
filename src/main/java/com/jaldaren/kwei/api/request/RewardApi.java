/*
 * Reward estimate and grid-district lookup, usable only with views of type RewardAddressView
 * through the bound on V. Both methods set the endpoint path on the caller's InputEntity, build a
 * Gson Type and call the inherited request method with the constant tag.
 */
package com.jaldaren.kwei.api.request;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.out.GetDzscOutEntity;
import com.jaldaren.kwei.entities.out.GetRewardOutEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.event.RewardAddressPresenter.RewardAddressView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * 奖赏金额相关接口
 *
 */
public class RewardApi<V extends RewardAddressView> extends ApiPresenter<V> {

    /**
     * Shared tag for both request calls.
     */
    private static final String EMPTY_TAG = "";

    /**
     * 获取悬赏金额
     */
    public void getRewardEstimate(final WeakReference<V> reference,
                                  InputEntity inputEntity,
                                  ResultCallback<OutputDataObjectEntity<GetRewardOutEntity>> resultCallback) {
        // The estimate endpoint is versioned and lives under the event prefix.
        inputEntity.setMethod("event/getRewardEstimateInfo/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<GetRewardOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 获取地址
     */

    public void getGridDistrict(final WeakReference<V> reference,
                                InputEntity inputEntity, ResultCallback<OutputDataObjectEntity<GetDzscOutEntity>> resultCallback) {
        // Same path and response type as PhotoUploadApi.getGridDistrict; the two only share code
        // through the inherited request method.
        inputEntity.setMethod("upload/getGridDistrict");
        Type type = new TypeToken<OutputDataObjectEntity<GetDzscOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

}
