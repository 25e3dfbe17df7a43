/*
 * Declares the success and error callbacks for MsgClassificationSimplePresenter.
 */
package com.jaldaren.kwei.presenter

import com.jaldaren.kwei.common.mvp.MvpView

interface SimpleMsgView : MvpView {
    fun showSuccess(message: String)
    fun showRequestError(message: String)
}
