/*
 * Loads the caller's own event list through ApiPresenter.request. loadMyEventList first sets the
 * method path on the given input entity, then builds the Type for the wrapped list response. It
 * passes the weak view reference, input, callback, type and TAG on to request.
 */
package com.jaldaren.kwei.presenter.policeevent;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventListOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

public class MyPoliceEventListPresenter<V extends MvpView> extends ApiPresenter<V> {
    private static final String TAG = "b";

    public MyPoliceEventListPresenter() {

    }

    /**
     * 获取我新建的线索事件列表; 请求类 mypoliceevent/getMyEventList/v1.3.0
     */
    public void loadMyEventList(WeakReference<V> weakReferenceV,
                                InputEntity inputEventEntity,
                                ResultCallback<OutputDataObjectEntity<MyPoliceClueEventListOutEntity>> resultCallback) {
        // The path is written into the caller's entity, so it must be set before request reads it.
        inputEventEntity.setMethod("mypoliceevent/getMyEventList/v1.3.0");
        // The anonymous subclass keeps the full generic type so the response can be parsed into
        // the list entity.
        Type type = new TypeToken<OutputDataObjectEntity<MyPoliceClueEventListOutEntity>>() {
        }.getType();
        request(weakReferenceV,
                inputEventEntity,
                resultCallback,
                type, TAG);
    }


}
