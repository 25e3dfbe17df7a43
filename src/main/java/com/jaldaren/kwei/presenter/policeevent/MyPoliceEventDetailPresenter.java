/*
 * Loads the caller's own event detail through ApiPresenter.request. loadMyEventDetail stamps the
 * method path onto the given input entity and builds the Gson Type for the wrapped response. It
 * then hands the view's weak reference, the input, the callback, that type and TAG to request.
 */
package com.jaldaren.kwei.presenter.policeevent;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

public class MyPoliceEventDetailPresenter<V extends MvpView> extends ApiPresenter<V> {
    private static final String TAG = "a";

    public MyPoliceEventDetailPresenter() {

    }

    /**
     * 获取我新建的线索事件详情; 请求类 mypoliceevent/getMyEventDetail/v1.3.0
     */
    public void loadMyEventDetail(WeakReference<V> weakReferenceV,
                                  InputEntity inputEventEntity,
                                  ResultCallback<OutputDataObjectEntity<MyPoliceClueEventDetailOutEntity>> resultCallback) {
        // setMethod changes the caller's entity, so that entity keeps this path if reused for
        // another call.
        inputEventEntity.setMethod("mypoliceevent/getMyEventDetail/v1.3.0");
        // The anonymous TypeToken subclass keeps the generic argument, which a plain class literal
        // would lose to erasure.
        Type type = new TypeToken<OutputDataObjectEntity<MyPoliceClueEventDetailOutEntity>>() {
        }.getType();
        request(weakReferenceV,
                inputEventEntity,
                resultCallback,
                type, TAG);
    }


}
