/*
 * Groups the event endpoints: homepage preview, the new-user red-packet call, event upload, the
 * event list and event detail. Every method sets the endpoint path on the caller's entity, builds
 * a Gson Type for the response, and passes both to the inherited request method with the class's
 * constant tag. The response Type in each method must match the generic argument of its
 * ResultCallback, because nothing checks this at compile time.
 */
package com.jaldaren.kwei.api.request;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.BaseEventUploadInEntity;
import com.jaldaren.kwei.entities.in.EventDetailInEntity;
import com.jaldaren.kwei.entities.in.HomepageInEntity;
import com.jaldaren.kwei.entities.out.BaseEventListOutEntity;
import com.jaldaren.kwei.entities.out.HomepageOutEntity;
import com.jaldaren.kwei.entities.out.MyUploadRedoTaskOutEntity;
import com.jaldaren.kwei.entities.out.NewYearActivityOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * 事件接口
 *
 */
public class EventApi<V extends MvpView> extends ApiPresenter<V> {

    /**
     * Shared tag for every request call below.
     */
    private static final String EMPTY_TAG = "";

    /**
     * 首页信息预览_v1.3.0
     */
    public <Out> void getHomepagePreview(final WeakReference<V> reference,
                                         HomepageInEntity inputEntity,
                                         ResultCallback<OutputDataObjectEntity<HomepageOutEntity>> resultCallback) {
        // The homepage and red-packet endpoints carry later version segments than the upload, list
        // and detail endpoints, so each path is versioned separately.
        inputEntity.setMethod("homepage/preview/v1.3.0");
        // The anonymous subclass keeps the generic argument HomepageOutEntity visible to Gson
        // despite erasure.
        Type type = new TypeToken<OutputDataObjectEntity<HomepageOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 迎新获取业务接口  v1.3.6
     */
    public <Out> void getNewYearActivity(final WeakReference<V> reference,
                                         InputEntity inputEntity,
                                         ResultCallback<OutputDataObjectEntity<NewYearActivityOutEntity>> resultCallback) {
        // Takes a plain InputEntity, so only this path selects the endpoint; any entity the caller
        // passes is sent with it.
        inputEntity.setMethod("annual/receiveRegistRedPacket/v1.3.6");
        Type type = new TypeToken<OutputDataObjectEntity<NewYearActivityOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 事件上传_v1.2.0
     */
    public void uploadEvent(final WeakReference<V> reference,
                            BaseEventUploadInEntity inputEntity, ResultCallback<OutputEntity> resultCallback) {
        // The response is a plain OutputEntity; for a non-generic class the token yields the same
        // Type as OutputEntity.class.
        inputEntity.setMethod("upload/publicUpload/v1.2.0");
        Type type = new TypeToken<OutputEntity>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 查询事件列表_v1.2.0
     */
    public void getEventList(final WeakReference<V> reference,
                             InputEntity inputEntity, ResultCallback<OutputDataObjectEntity<BaseEventListOutEntity>> resultCallback) {
        inputEntity.setMethod("event/getEventList/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<BaseEventListOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 查询事件详情_v1.2.0
     */
    public void getEventDetail(final WeakReference<V> reference,
                               EventDetailInEntity inputEntity, ResultCallback<OutputDataObjectEntity<MyUploadRedoTaskOutEntity>> resultCallback) {
        // Event detail decodes into MyUploadRedoTaskOutEntity rather than an event-specific type,
        // so a change to that entity also changes what this call receives.
        inputEntity.setMethod("event/getEventDetail/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<MyUploadRedoTaskOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }
}
