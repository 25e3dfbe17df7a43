/*
 * Sends one log-save request that carries no parameters and reports the result to a SimpleMsgView.
 * requestSimpleMessage passes an EmptyInputEntity and mvpViewRef to an AppLogPresenter. On success
 * the view gets the server's retmessage through showSuccess; on any failure it gets
 * showRequestError.
 */
package com.jaldaren.kwei.presenter

import com.android.volley.VolleyError
import com.jaldaren.kwei.common.entities.InputEntity
import com.jaldaren.kwei.common.entities.OutputEntity
import com.jaldaren.kwei.common.mvp.BasePresenter
import com.jaldaren.kwei.common.net.ResultCallback
import com.jaldaren.kwei.domain.account.AppLogPresenter
import com.obnotix.yp.R

class MsgClassificationSimplePresenter
(view: SimpleMsgView) : BasePresenter<SimpleMsgView>() {
    // Kotlin runs init blocks and property initialisers in the order they are declared, so
    // set(view) runs before requester exists.
    init {
        set(view)
    }

    private val requester = AppLogPresenter<SimpleMsgView>()

    public fun requestSimpleMessage() {
        val entity = EmptyInputEntity()
        this.requester.saveLog(mvpViewRef, entity, object : ResultCallback<OutputEntity>() {
            override fun onEmpty() {
                // An empty response shows the same generic network-error text as a Volley failure.
                view.showRequestError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputEntity) {
                view.showSuccess(response.retmessage)
            }

            override fun onBusinessError(code: String, message: String) {
                view.showRequestError(message)
            }

            override fun onNetworkError(error: VolleyError) {
                view.showRequestError(view.context.getString(R.string.common_net_error))
            }
        })
    }

    // Each call builds a new empty map.
    public class EmptyInputEntity : InputEntity() {
        override fun getMyParams(): Map<String, String> {
            return HashMap<String, String>()
        }
    }
}
