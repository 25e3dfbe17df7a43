/*
 * Sends the news praise and cancel-praise API calls in the same way as the comment presenter. Each
 * method sets its method path on the given entity. It then delegates to the inherited request with
 * the weak view reference, the listener, a type token and the tag. Only the path string and the
 * token class differ between the two.
 */
package com.jaldaren.kwei.api.request

import com.jaldaren.kwei.common.entities.OutputDataObjectEntity
import com.jaldaren.kwei.common.mvp.ApiPresenter
import com.jaldaren.kwei.common.net.ResultCallback
import com.jaldaren.kwei.entities.`in`.NewsPraiseInEntity
import com.jaldaren.kwei.entities.out.NewsPraiseOutEntity
import java.lang.ref.WeakReference

/**
 * 新闻点赞
 */

class NewsPraisePresenter<MvpView : com.jaldaren.kwei.common.mvp.MvpView> : ApiPresenter<MvpView>() {
    /**
     * This is the simple class name, used as the tag on both requests.
     */
    private val tag = NewsPraisePresenter::class.java.simpleName

    fun praiseNews(mvpViewRef: WeakReference<MvpView>,
                   inEntity: NewsPraiseInEntity,
                   listener: ResultCallback<OutputDataObjectEntity<NewsPraiseOutEntity>>) {
        inEntity.setMethod("news/praise/v1.4.0")

        request(mvpViewRef, inEntity, listener, NewsPraiseTypeToken().type, tag)
    }

    fun cancelPraiseNews(mvpViewRef: WeakReference<MvpView>,
                         inEntity: NewsPraiseInEntity,
                         listener: ResultCallback<OutputDataObjectEntity<NewsPraiseOutEntity>>) {
        // The cancel call uses its own token class, but that token holds the same response type as
        // the praise call.
        inEntity.setMethod("news/cancelpraise/v1.4.0")

        request(mvpViewRef, inEntity, listener, CancelNewsPraiseTypeToken().type, tag)
    }
}
