/*
 * Loads an event list through ApiPresenter.request. loadEventList sets its method path on the
 * given input entity and creates the Type for the wrapped list response. It passes the weak view
 * reference, the input, the callback, that type and TAG to request.
 */
package com.jaldaren.kwei.presenter.policeevent;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.out.PoliceClueEventListOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

public class PoliceEventListPresenter<V extends MvpView> extends ApiPresenter<V> {
    private static final String TAG = "d";

    public PoliceEventListPresenter() {

    }

    /**
     * 获取线索事件列表; 请求类 policeevent/getEventList/v1.3.0
     */
    public void loadEventList(WeakReference<V> weakReferenceV,
                              InputEntity inputEventEntity,
                              ResultCallback<OutputDataObjectEntity<PoliceClueEventListOutEntity>> resultCallback) {
        // The path must be on the entity before request runs, since request receives only the
        // entity.
        inputEventEntity.setMethod("policeevent/getEventList/v1.3.0");
        // An anonymous TypeToken subclass captures the nested generic type for parsing.
        Type type = new TypeToken<OutputDataObjectEntity<PoliceClueEventListOutEntity>>() {
        }.getType();
        request(weakReferenceV,
                inputEventEntity,
                resultCallback,
                type, TAG);
    }


}
