/*
 * Handles liking and unliking a news item. Each action validates a NewsPraiseInEntity built from
 * the id, then asks the aliased loader to send the request and passes the result to a
 * NewsPraiseView. Empty replies and network failures both show the common network-error string,
 * business errors show the server message, and success hands the response data to onLiked or
 * onUnliked. Unlike the comment presenter, no position is carried, so the callbacks pass only the
 * response data.
 */
package com.jaldaren.kwei.presenter.event

import com.android.volley.VolleyError
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity
import com.jaldaren.kwei.common.mvp.BasePresenter
import com.jaldaren.kwei.common.mvp.MvpView
import com.jaldaren.kwei.common.net.ResultCallback
import com.jaldaren.kwei.api.request.NewsPraisePresenter as NewsPraiseLoader
import com.jaldaren.kwei.entities.`in`.NewsPraiseInEntity
import com.jaldaren.kwei.entities.out.NewsPraiseOutEntity
import com.obnotix.yp.R

class NewsPraisePresenter(view: NewsPraisePresenter.NewsPraiseView) : BasePresenter<NewsPraisePresenter.NewsPraiseView>() {
    init {
        set(view)
    }

    /**
     * Created once with the presenter and shared by both actions; the alias keeps it apart from
     * this class, which has the same simple name.
     */
    private val loader: NewsPraiseLoader<NewsPraiseView> = NewsPraiseLoader()

    interface NewsPraiseView : MvpView {
        fun showLikeError(error: String)
        fun onLiked(entity: NewsPraiseOutEntity)
        fun showUnlikeError(error: String)
        fun onUnliked(entity: NewsPraiseOutEntity)
    }

    fun likeNews(newsid: String) {
        val entity = NewsPraiseInEntity(newsid)
        // If checkInput fails the method returns without sending anything and shows only the first
        // error.
        if (!entity.checkInput()) {
            view.showLikeError(entity.errors[0])
            return
        }
        loader.praiseNews(mvpViewRef, entity, object : ResultCallback<OutputDataObjectEntity<NewsPraiseOutEntity>>() {
            override fun onEmpty() {
                view.showLikeError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputDataObjectEntity<NewsPraiseOutEntity>) {
                view.onLiked(response.data)
            }

            // The code argument is dropped, so different business failures differ only in their
            // message text.
            override fun onBusinessError(code: String?, message: String) {
                view.showLikeError(message)
            }

            override fun onNetworkError(error: VolleyError) {
                view.showLikeError(view.context.getString(R.string.common_net_error))
            }
        })
    }

    fun unlikeNews(newsid: String) {
        val entity = NewsPraiseInEntity(newsid)
        if (!entity.checkInput()) {
            view.showUnlikeError(entity.errors[0])
            return
        }
        // Same flow as likeNews, but through cancelPraiseNews, and every result goes to the unlike
        // methods.
        loader.cancelPraiseNews(mvpViewRef, entity, object : ResultCallback<OutputDataObjectEntity<NewsPraiseOutEntity>>() {
            override fun onEmpty() {
                view.showUnlikeError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputDataObjectEntity<NewsPraiseOutEntity>) {
                view.onUnliked(response.data)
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
