/*
 * Sends an app log save request: saveLog stamps the input with its method path first, then hands
 * it to the inherited request together with the OutputEntity type token and this class's tag.
 */
package com.jaldaren.kwei.domain.account

import com.jaldaren.kwei.common.entities.InputEntity
import com.jaldaren.kwei.common.entities.OutputEntity
import com.jaldaren.kwei.common.mvp.ApiPresenter
import com.jaldaren.kwei.common.mvp.MvpView
import com.jaldaren.kwei.common.net.ResultCallback
import java.lang.ref.WeakReference

class AppLogPresenter<V : MvpView> : ApiPresenter<V>() {

    private val tag = AppLogPresenter::class.java.simpleName

    fun saveLog(mvpViewRef: WeakReference<V>, input: InputEntity, listener: ResultCallback<OutputEntity>) {
        input.setMethod("openappLog/applogSave/v1.3.4")
        request(mvpViewRef, input, listener, AppLogOutputType().type, tag, false)
    }
}
