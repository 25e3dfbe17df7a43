/*
 * Fetches comment lists from two endpoints, one for the regular list and one for the latest
 * comments. Each method sets its own method path on the given input entity and passes it to the
 * inherited request call, with a Gson type matching the payload its callback expects; both methods
 * share one tag.
 */
package com.jaldaren.kwei.account;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.out.CommentListOutEntity;
import com.jaldaren.kwei.entities.out.NewCommentListOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * @Description: 评论Presenter
 */
public class CommentPresenter<V extends MvpView> extends ApiPresenter<V> {
    private final static String requestTag = "";

    /**
     * @Description: 获取评论列表.
     */
    public void getCommentList(WeakReference<V> weakReference, InputEntity req,
                               ResultCallback<OutputDataObjectEntity<CommentListOutEntity>> callback) {
        req.setMethod("comment/getCommentList/v1.4.0");
        // The empty anonymous subclass lets Gson read the full generic type, payload included, at
        // runtime despite erasure.
        Type type = new TypeToken<OutputDataObjectEntity<CommentListOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 获取最新评论列表.
     */
    public void getNewCommentList(WeakReference<V> weakReference, InputEntity req,
                                  ResultCallback<OutputDataObjectEntity<NewCommentListOutEntity>> callback) {
        req.setMethod("comment/getNewCommentList/v1.4.0");
        // Same flow as getCommentList; only the path and the payload type differ.
        Type type = new TypeToken<OutputDataObjectEntity<NewCommentListOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }
}
