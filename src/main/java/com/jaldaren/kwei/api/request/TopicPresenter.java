/*
 * Handles topic calls: uploading a topic, listing topics, loading one topic's detail, and adding
 * or removing a praise on it. Each method sets a fixed path on its typed input entity, builds the
 * Gson type for its response and passes both, with the shared tag, to the inherited request
 * method. Praise and cancel-praise share one input type and one result type, so a view can toggle
 * with a single entity and callback.
 */
package com.jaldaren.kwei.api.request;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.TopicDetailInEntity;
import com.jaldaren.kwei.entities.in.TopicListInEntity;
import com.jaldaren.kwei.entities.in.TopicPraiseInEntity;
import com.jaldaren.kwei.entities.in.TopicUploadInEntity;
import com.jaldaren.kwei.entities.out.TopicDetailOutEntity;
import com.jaldaren.kwei.entities.out.TopicListOutEntity;
import com.jaldaren.kwei.entities.out.TopicPraiseOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * @Description: 话题相关的接口
 */
public class TopicPresenter<V extends MvpView> extends ApiPresenter<V> {
    /**
     * One tag, shared by every topic request.
     */
    private static final String requestTag = "";

    /**
     * @Description: 上传话题接口.
     */
    public void uploadTopic(WeakReference<V> weakReference, TopicUploadInEntity req,
                            ResultCallback<OutputEntity> callback) {
        req.setMethod("topic/upload/v1.2.0");
        // Upload parses a bare OutputEntity, unlike the other topic calls, which wrap a payload.
        Type type = new TypeToken<OutputEntity>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 获取话题列表
     */
    public void getTopicList(WeakReference<V> weakReference, TopicListInEntity req,
                             ResultCallback<OutputDataObjectEntity<TopicListOutEntity>> callback) {
        req.setMethod("topic/list/v1.4.0");
        // The list is parsed into a single TopicListOutEntity object inside the object wrapper,
        // not the list wrapper class.
        Type type = new TypeToken<OutputDataObjectEntity<TopicListOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 获取话题详情
     */
    public void getTopicDetail(WeakReference<V> weakReference, TopicDetailInEntity req,
                               ResultCallback<OutputDataObjectEntity<TopicDetailOutEntity>> callback) {
        req.setMethod("topic/detail/v1.3.0");
        // TopicDetailInEntity carries which topic to load; the result is one wrapped
        // TopicDetailOutEntity.
        Type type = new TypeToken<OutputDataObjectEntity<TopicDetailOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 话题点赞接口
     */
    public void praiseTopic(WeakReference<V> weakReference, TopicPraiseInEntity req,
                            ResultCallback<OutputDataObjectEntity<TopicPraiseOutEntity>> callback) {
        req.setMethod("topic/praise/v1.2.0");
        // Praise and cancelPraiseTopic both parse TopicPraiseOutEntity, so the same callback can
        // handle either result.
        Type type = new TypeToken<OutputDataObjectEntity<TopicPraiseOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 取消话题点赞接口
     */
    public void cancelPraiseTopic(WeakReference<V> weakReference, TopicPraiseInEntity req,
                                  ResultCallback<OutputDataObjectEntity<TopicPraiseOutEntity>> callback) {
        // Differs from praiseTopic only by path.
        req.setMethod("topic/cancelpraise/v1.2.0");
        Type type = new TypeToken<OutputDataObjectEntity<TopicPraiseOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }
}
