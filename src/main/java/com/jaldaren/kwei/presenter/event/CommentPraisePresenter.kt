/*
 * Turns like and unlike actions on a comment into validated network requests and reports each
 * outcome to a CommentPraiseView. Both actions build a CommentPraiseInEntity from the id. If
 * checkInput fails they stop at the first validation error; otherwise they pass the entity, the
 * presenter's view reference and a ResultCallback to the aliased loader. The callback turns an
 * empty reply or a network failure into the shared network-error string, a business error into the
 * server's message, and success into onLiked or onUnliked with the response data. The view is
 * registered in init, so it is set before either action can run.
 */
package com.jaldaren.kwei.presenter.event

import com.android.volley.VolleyError
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity
import com.jaldaren.kwei.common.mvp.BasePresenter
import com.jaldaren.kwei.common.mvp.MvpView
import com.jaldaren.kwei.common.net.ResultCallback
import com.jaldaren.kwei.api.request.CommentPraisePresenter as CommentPraiseLoader
import com.jaldaren.kwei.entities.`in`.CommentPraiseInEntity
import com.jaldaren.kwei.entities.out.CommentPraiseOutEntity
import com.obnotix.yp.R

class CommentPraisePresenter(view: CommentPraisePresenter.CommentPraiseView) : BasePresenter<CommentPraisePresenter.CommentPraiseView>() {
    init {
        set(view)
    }

    /**
     * The request-side class of the same simple name, imported under an alias so it does not clash
     * with this presenter. It is created once per presenter and reused for every like and unlike
     * call.
     */
    private val loader: CommentPraiseLoader<CommentPraiseView> = CommentPraiseLoader()

    interface CommentPraiseView : MvpView {
        fun showLikeError(error: String)
        // commentPos is passed through untouched so the view knows which row to update; the
        // presenter never reads it.
        fun onLiked(commentPos: Int, entity: CommentPraiseOutEntity)
        fun showUnlikeError(error: String)
        fun onUnliked(commentPos: Int, entity: CommentPraiseOutEntity)
    }

    fun likeComment(commentPos: Int, newsid: String) {
        val entity = CommentPraiseInEntity(newsid)
        // On invalid input no request is sent and only errors[0] is shown, so errors must hold at
        // least one entry whenever checkInput returns false.
        if (!entity.checkInput()) {
            view.showLikeError(entity.errors[0])
            return
        }
        loader.praiseComment(mvpViewRef, entity, object : ResultCallback<OutputDataObjectEntity<CommentPraiseOutEntity>>() {
            override fun onEmpty() {
                // An empty reply is treated like a network failure, so the user sees the same
                // generic message for both.
                view.showLikeError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputDataObjectEntity<CommentPraiseOutEntity>) {
                view.onLiked(commentPos, response.data)
            }

            // code is ignored; only the server-supplied message reaches the view.
            override fun onBusinessError(code: String?, message: String) {
                view.showLikeError(message)
            }

            override fun onNetworkError(error: VolleyError) {
                view.showLikeError(view.context.getString(R.string.common_net_error))
            }
        })
    }

    fun unlikeComment(commentPos: Int, newsid: String) {
        val entity = CommentPraiseInEntity(newsid)
        if (!entity.checkInput()) {
            view.showUnlikeError(entity.errors[0])
            return
        }
        // Same flow as likeComment, but through cancelPraiseComment, and every outcome goes to the
        // unlike methods.
        loader.cancelPraiseComment(mvpViewRef, entity, object : ResultCallback<OutputDataObjectEntity<CommentPraiseOutEntity>>() {
            override fun onEmpty() {
                view.showUnlikeError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputDataObjectEntity<CommentPraiseOutEntity>) {
                view.onUnliked(commentPos, response.data)
            }

            override fun onBusinessError(code: String?, message: String) {
                view.showUnlikeError(message)
            }

            override fun onNetworkError(error: VolleyError) {
                view.showUnlikeError(view.context.getString(R.string.common_net_error))
            }
        })

    }
}
