/*
 * Loads one event detail through ApiPresenter.request. loadEventDetail writes its method path into
 * the supplied input entity and builds the Type for the wrapped detail response. It then forwards
 * the weak view reference, input, callback, type and TAG to request.
 */
package com.jaldaren.kwei.presenter.policeevent;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.out.PoliceClueEventDetailOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

public class PoliceEventDetailPresenter<V extends MvpView> extends ApiPresenter<V> {
    private static final String TAG = "c";

    public PoliceEventDetailPresenter() {

    }

    /**
     * 获取线索事件详情; 请求类 policeevent/getEventDetail/v1.3.0
     */
    public void loadEventDetail(WeakReference<V> weakReferenceV,
                                InputEntity inputEventEntity,
                                ResultCallback<OutputDataObjectEntity<PoliceClueEventDetailOutEntity>> resultCallback) {
        // This overwrites any method already set on the entity, so the same object can be reused
        // across calls.
        inputEventEntity.setMethod("policeevent/getEventDetail/v1.3.0");
        // Built from an anonymous TypeToken so the generic argument survives erasure for parsing.
        Type type = new TypeToken<OutputDataObjectEntity<PoliceClueEventDetailOutEntity>>() {
        }.getType();
        request(weakReferenceV,
                inputEventEntity,
                resultCallback,
                type, TAG);
    }


}
