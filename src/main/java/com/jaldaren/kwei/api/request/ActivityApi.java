/*
 * Wraps five activity endpoints for any MvpView. Each method does the same three steps: it writes
 * the endpoint path into the caller's input entity, builds a Gson Type for the expected response,
 * and hands the view reference, entity, callback, Type and the shared tag to the inherited request
 * method. The class holds no state besides the constant tag. The view arrives only as a
 * WeakReference, which by itself does not keep the view from being garbage-collected.
 */
package com.jaldaren.kwei.api.request;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.BaseActivityUploadInEntity;
import com.jaldaren.kwei.entities.in.BaseListForActivityInEntity;
import com.jaldaren.kwei.entities.in.BaseListInEntity;
import com.jaldaren.kwei.entities.in.OneActivityListInEntity;
import com.jaldaren.kwei.entities.out.ActivityChoicenessOutEntity;
import com.jaldaren.kwei.entities.out.ActivityInfoOutEntity;
import com.jaldaren.kwei.entities.out.AllActivitiesListOutEntity;
import com.jaldaren.kwei.entities.out.OneActivityListOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * 活动接口
 *
 */
public class ActivityApi<V extends MvpView> extends ApiPresenter<V> {

    /**
     * Passed as the last argument of every request call in this class; each API class in this
     * package declares its own copy.
     */
    private static final String EMPTY_TAG = "";

    /**
     * 查询提示内容_v1.2.0
     */
    public void getEnableActivityInfo(final WeakReference<V> reference,
                                      InputEntity inputEntity, ResultCallback<OutputDataObjectEntity<ActivityInfoOutEntity>> resultCallback) {
        // The path is set on the caller's own entity object, not a copy, and it has to be set
        // before the entity is handed to request. Its last segment carries the API version.
        inputEntity.setMethod("activity/getEnableActivityInfo/v1.2.0");
        // An anonymous TypeToken subclass lets Gson see the full parameterized type
        // OutputDataObjectEntity<ActivityInfoOutEntity>, which a class literal cannot express. The
        // compiler does not tie this Type to the callback's type argument, so the two must be
        // changed together.
        Type type = new TypeToken<OutputDataObjectEntity<ActivityInfoOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 任务活动上传_v1.2.0
     */
    public void uploadActivity(final WeakReference<V> reference,
                               BaseActivityUploadInEntity inputEntity, ResultCallback<OutputEntity> resultCallback) {
        // Takes the upload-specific BaseActivityUploadInEntity and expects a bare OutputEntity
        // with no data object wrapped inside.
        inputEntity.setMethod("upload/activityUpload/v1.2.0");
        Type type = new TypeToken<OutputEntity>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 查询任务活动精选列表_v1.2.2
     */
    public void getChoicenessList(final WeakReference<V> reference,
                                  BaseListInEntity inputEntity, ResultCallback<OutputDataObjectEntity<ActivityChoicenessOutEntity>> resultCallback) {
        // The choiceness list and the full activity list are separate endpoints with separate
        // input types: BaseListInEntity here, BaseListForActivityInEntity in getActivityList.
        inputEntity.setMethod("activity/rsuvlist/v1.2.2");
        Type type = new TypeToken<OutputDataObjectEntity<ActivityChoicenessOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 活动列表查询v1.2.2
     */
    public void getActivityList(final WeakReference<V> reference,
                                BaseListForActivityInEntity inputEntity,
                                ResultCallback<OutputDataObjectEntity<AllActivitiesListOutEntity>> resultCallback) {
        inputEntity.setMethod("activity/list/v1.2.2");
        Type type = new TypeToken<OutputDataObjectEntity<AllActivitiesListOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 查询任务活动详情列表_v1.2.2
     */
    public void getActivityInfo(final WeakReference<V> reference,
                                OneActivityListInEntity inputEntity, ResultCallback<OutputDataObjectEntity<OneActivityListOutEntity>> resultCallback) {
        // Detail for one activity decodes into OneActivityListOutEntity; keep this Type in step
        // with the callback's generic argument.
        inputEntity.setMethod("activity/info/v1.2.2");
        Type type = new TypeToken<OutputDataObjectEntity<OneActivityListOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

}
