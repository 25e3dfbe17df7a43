/*
 * Like and unlike for events. praiseEvent and cancelPraiseEvent take the same EventPraiseInEntity
 * and expect the same EventPraiseOutEntity wrapper, so only the path written into the entity
 * separates them. Both pass the result to the inherited request method with the constant tag.
 */
package com.jaldaren.kwei.api.request;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.EventPraiseInEntity;
import com.jaldaren.kwei.entities.out.EventPraiseOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * 点赞接口
 *
 */
public class PraiseApi<V extends MvpView> extends ApiPresenter<V> {

    /**
     * Shared tag for both calls.
     */
    private static final String EMPTY_TAG = "";

    /**
     * 事件点赞_v1.2.0
     */
    public void praiseEvent(final WeakReference<V> reference,
                                    EventPraiseInEntity inputEntity,
                                    ResultCallback<OutputDataObjectEntity<EventPraiseOutEntity>> resultCallback) {
        // The path segment is praise here and cancelpraise below.
        inputEntity.setMethod("event/praise/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<EventPraiseOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }

    /**
     * 取消事件点赞_v1.2.0
     */
    public void cancelPraiseEvent(final WeakReference<V> reference,
                                                EventPraiseInEntity inputEntity,
                                                ResultCallback<OutputDataObjectEntity<EventPraiseOutEntity>> resultCallback) {
        // The response Type matches praiseEvent's, so one callback type serves both directions.
        inputEntity.setMethod("event/cancelpraise/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<EventPraiseOutEntity>>() {
        }.getType();
        request(reference, inputEntity, resultCallback, type, EMPTY_TAG);
    }
}
