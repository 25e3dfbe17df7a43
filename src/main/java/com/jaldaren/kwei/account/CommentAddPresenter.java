/*
 * Submits a new comment: addComment writes a fixed method path into the caller's request entity,
 * then hands it, the callback, a Gson type for the wrapped comment-submit result and the class tag
 * to the request method inherited from ApiPresenter.
 */
package com.jaldaren.kwei.account;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.out.CommentSubmitOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * @Description: 添加评论
 */
public class CommentAddPresenter<V extends MvpView> extends ApiPresenter<V> {
    private final static String requestTag = "";


    /**
     * @Description: 添加评论
     */
    public void addComment(WeakReference<V> weakReference, InputEntity req,
                           ResultCallback<OutputDataObjectEntity<CommentSubmitOutEntity>> callback) {
        // Overwrites req's method in place, so the caller's entity carries this path afterwards.
        req.setMethod("comment/addComment/v1.4.0");
        Type type = new TypeToken<OutputDataObjectEntity<CommentSubmitOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }
}
