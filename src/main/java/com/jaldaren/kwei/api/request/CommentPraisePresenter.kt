/*
 * Sends the comment praise and cancel-praise API calls. Each method sets its API method path on
 * the caller's request entity. It then passes that entity, the weak view reference, the listener,
 * a Gson type token and this class's tag to the inherited request call. The two calls differ only
 * in path and token class, and both tokens describe the same response type.
 */
package com.jaldaren.kwei.api.request

import com.jaldaren.kwei.common.entities.OutputDataObjectEntity
import com.jaldaren.kwei.common.mvp.ApiPresenter
import com.jaldaren.kwei.common.net.ResultCallback
import com.jaldaren.kwei.entities.`in`.CommentPraiseInEntity
import com.jaldaren.kwei.entities.out.CommentPraiseOutEntity
import java.lang.ref.WeakReference

/**
 * 点赞
 */

class CommentPraisePresenter<MvpView : com.jaldaren.kwei.common.mvp.MvpView> : ApiPresenter<MvpView>() {
    /**
     * This is the simple class name, passed to every request as its tag.
     */
    private val tag = CommentPraisePresenter::class.java.simpleName

    fun praiseComment(mvpViewRef: WeakReference<MvpView>,
                      inEntity: CommentPraiseInEntity,
                      listener: ResultCallback<OutputDataObjectEntity<CommentPraiseOutEntity>>) {
        // The path is written into the entity, so the entity passed in is changed by this call.
        inEntity.setMethod("comment/praise/v1.4.0")

        request(mvpViewRef, inEntity, listener, CommentPraiseTypeToken().type, tag)
    }

    fun cancelPraiseComment(mvpViewRef: WeakReference<MvpView>,
                            inEntity: CommentPraiseInEntity,
                            listener: ResultCallback<OutputDataObjectEntity<CommentPraiseOutEntity>>) {
        inEntity.setMethod("comment/cancelpraise/v1.4.0")

        request(mvpViewRef, inEntity, listener, CancelCommentPraiseTypeToken().type, tag)
    }
}
