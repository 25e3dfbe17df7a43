/*
 * Requests for the current user's own uploads: lists of uploaded events and of uploaded
 * activities, plus re-upload of an item sent back for revision. The two list methods share
 * VerifyStatusListInEntity and MyUploadListOutEntity and differ only in path. Each method sets the
 * path, builds the response Type and passes both to the inherited request method with the constant
 * tag.
 */
package com.jaldaren.kwei.api.request;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.RedoTaskEventUploadInEntity;
import com.jaldaren.kwei.entities.in.VerifyStatusListInEntity;
import com.jaldaren.kwei.entities.out.MyUploadListOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * 我的发布接口
 *
 */
public class MyUploadApi<V extends MvpView> extends ApiPresenter<V> {

    /**
     * Shared tag for every request call below.
     */
    private static final String EMPTY_TAG = "";

    /**
     * 我的发布事件_v1.2.2
     */
    public void getMyUploadedEvents(final WeakReference<V> reference,
                                                 VerifyStatusListInEntity inputEntity,
                                                 ResultCallback<OutputDataObjectEntity<MyUploadListOutEntity>> resultCallback) {
        // Events and activities use the same input and response types, so the two list endpoints
        // are told apart only by myuploadevent versus myuploadactivity.
        inputEntity.setMethod("usercenter/myuploadevent/v1.2.2");
        Type type = new TypeToken<OutputDataObjectEntity<MyUploadListOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 我的发布活动查询_v1.2.2
     */
    public void getMyUploadedActivities(final WeakReference<V> reference,
                                                 VerifyStatusListInEntity inputEntity,
                                                 ResultCallback<OutputDataObjectEntity<MyUploadListOutEntity>> resultCallback) {
        inputEntity.setMethod("usercenter/myuploadactivity/v1.2.2");
        Type type = new TypeToken<OutputDataObjectEntity<MyUploadListOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 我的待修订重新上传_v1.2.0
     */
    public void redoEventUpload(final WeakReference<V> reference,
                                RedoTaskEventUploadInEntity inputEntity, ResultCallback<OutputEntity> resultCallback) {
        // Sends the same RedoTaskEventUploadInEntity type that TaskApi.publicCheckUpload sends,
        // but to upload/myCheckUpload, and expects a bare OutputEntity.
        inputEntity.setMethod("upload/myCheckUpload/v1.2.0");
        Type type = new TypeToken<OutputEntity>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }
}
