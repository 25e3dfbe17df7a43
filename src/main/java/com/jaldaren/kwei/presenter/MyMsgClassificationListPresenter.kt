/*
 * Drives a paged message inbox screen. Five loaders fetch the thumb-up, comment, red pocket, event
 * feedback and system message lists. Five more calls mark messages read, clear a message type, or
 * submit message text. Every public method follows the same path: build an InputEntity, show its
 * first error and stop if checkInput fails, and otherwise hand the entity and mvpViewRef to one
 * MessagePresenter. The ResultCallback then sends success to a type-specific view method and
 * business errors to showError with the server text, while empty responses and Volley errors both
 * show the common network-error string.
 */
package com.jaldaren.kwei.presenter

import com.android.volley.VolleyError
import com.jaldaren.kwei.common.entities.InputEntity
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity
import com.jaldaren.kwei.common.entities.OutputEntity
import com.jaldaren.kwei.common.mvp.BasePresenter
import com.jaldaren.kwei.common.mvp.MvpView
import com.jaldaren.kwei.common.net.ResultCallback
import com.jaldaren.kwei.account.MessagePresenter
import com.jaldaren.kwei.entities.`in`.MsgReadInEntity
import com.jaldaren.kwei.entities.`in`.MyMsgClassificationListInEntity
import com.jaldaren.kwei.entities.`in`.MyMsgClassificationRedPackageAndEventFeedbackListInEntity
import com.jaldaren.kwei.entities.out.MyMsgClassificationListCommentOutEntity
import com.jaldaren.kwei.entities.out.MyMsgClassificationListEventFeedbackOutEntity
import com.jaldaren.kwei.entities.out.MyMsgClassificationListReadMsgOutEntity
import com.jaldaren.kwei.entities.out.MyMsgClassificationListRedPocketOutEntity
import com.jaldaren.kwei.entities.out.MyMsgClassificationListSystemOutEntity
import com.jaldaren.kwei.entities.out.MyMsgClassificationListThumbUpOutEntity
import com.obnotix.yp.R

class MyMsgClassificationListPresenter
(view: MyMsgClassificationListPresenter.MyMsgClassificationListView) : BasePresenter<MyMsgClassificationListPresenter.MyMsgClassificationListView>() {
    // Runs before requester is initialised, because Kotlin evaluates init blocks and property
    // initialisers in declaration order.
    init {
        set(view)
    }

    // Every request below goes through this one MessagePresenter. It is typed to the same view
    // interface and receives mvpViewRef with each call.
    private val requester = MessagePresenter<MyMsgClassificationListView>()

    // The screen implements these methods, one per list plus the result callbacks. showError,
    // showMessage and context are called on the view but not declared here, so they are inherited
    // through MvpView.
    interface MyMsgClassificationListView : MvpView {
        fun showComments(data: MyMsgClassificationListCommentOutEntity)
        fun showEventFeedbacks(data: MyMsgClassificationListEventFeedbackOutEntity)
        fun showRedPockets(data: MyMsgClassificationListRedPocketOutEntity)
        fun showSystemMessages(data: MyMsgClassificationListSystemOutEntity)
        fun showThumbUps(data: MyMsgClassificationListThumbUpOutEntity)
        // status is nullable because markMessagesRead forwards data?.status, which becomes null
        // when the response has no data. markMessageTypeRead passes an empty string instead.
        fun showReadStatus(umid: String, status: String?, position: Int)
        // messageType comes from the caller's own argument, not from the response.
        fun showSubmitResult(messageType: Int, message: String)
        // Receives the raw retcode from clearMessagesOfType, not a display message.
        fun showDeleteResult(retcode: String)
    }

    // Fetches one page of thumb-up messages through getPraiseMessages. The literal 10, lastid and
    // uid go into MyMsgClassificationListInEntity, the same construction that loadComments and
    // loadSystemMessages use.
    public fun loadThumbUps(lastid: String, uid: String) {
        val entity = MyMsgClassificationListInEntity(10,lastid, uid)
        // A failed check shows only the first collected error and returns before any request is
        // sent. The same guard opens every public method in this class.
        if (!entity.checkInput()) {
            view.showError(entity.errors.get(0))
            return
        }
        requester.getPraiseMessages(mvpViewRef, entity, object : ResultCallback<OutputDataObjectEntity<MyMsgClassificationListThumbUpOutEntity>>() {
            // An empty response is reported with the generic network-error text, the same as a
            // Volley failure, so the view gets one message for both cases.
            override fun onEmpty() {
                view.showError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputDataObjectEntity<MyMsgClassificationListThumbUpOutEntity>) {
                // response.data is handed to the view as it is, with no null check or
                // transformation.
                view.showThumbUps(response.data)
            }

            override fun onBusinessError(code: String, message: String) {
                view.showError(message)
            }

            override fun onNetworkError(error: VolleyError) {
                view.showError(view.context.getString(R.string.common_net_error))
            }
        })
    }

    // Has the same shape as loadThumbUps but calls getCommentMessages and ends in showComments.
    public fun loadComments(lastid: String, uid: String) {
        val entity = MyMsgClassificationListInEntity(10,lastid, uid)
        if (!entity.checkInput()) {
            view.showError(entity.errors.get(0))
            return
        }
        requester.getCommentMessages(mvpViewRef, entity, object : ResultCallback<OutputDataObjectEntity<MyMsgClassificationListCommentOutEntity>>() {
            override fun onEmpty() {
                view.showError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputDataObjectEntity<MyMsgClassificationListCommentOutEntity>) {
                view.showComments(response.data)
            }

            override fun onBusinessError(code: String, message: String) {
                view.showError(message)
            }

            override fun onNetworkError(error: VolleyError) {
                view.showError(view.context.getString(R.string.common_net_error))
            }
        })
    }

    public fun loadRedPockets(lastid: String, uid: String) {
        // message type 3 selects red pocket messages
        val entity = MyMsgClassificationRedPackageAndEventFeedbackListInEntity(10,lastid, uid, 3.toString())
        if (!entity.checkInput()) {
            view.showError(entity.errors.get(0))
            return
        }
        requester.getRedPocketMessages(mvpViewRef, entity, object : ResultCallback<OutputDataObjectEntity<MyMsgClassificationListRedPocketOutEntity>>() {
            override fun onEmpty() {
                view.showError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputDataObjectEntity<MyMsgClassificationListRedPocketOutEntity>) {
                view.showRedPockets(response.data)
            }

            override fun onBusinessError(code: String, message: String) {
                view.showError(message)
            }

            override fun onNetworkError(error: VolleyError) {
                view.showError(view.context.getString(R.string.common_net_error))
            }
        })
    }

    // Uses the same entity class as loadRedPockets, differing only in the type string "4" and the
    // requester call.
    public fun loadEventFeedbacks(lastid: String, uid: String) {
        // message type 4 selects event feedback messages
        val entity = MyMsgClassificationRedPackageAndEventFeedbackListInEntity(10,lastid, uid, 4.toString())
        if (!entity.checkInput()) {
            view.showError(entity.errors.get(0))
            return
        }
        requester.getEventFeedbackMessages(mvpViewRef, entity, object : ResultCallback<OutputDataObjectEntity<MyMsgClassificationListEventFeedbackOutEntity>>() {
            override fun onEmpty() {
                view.showError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputDataObjectEntity<MyMsgClassificationListEventFeedbackOutEntity>) {
                view.showEventFeedbacks(response.data)
            }

            override fun onBusinessError(code: String, message: String) {
                view.showError(message)
            }

            override fun onNetworkError(error: VolleyError) {
                view.showError(view.context.getString(R.string.common_net_error))
            }
        })
    }

    // Builds the same entity as loadThumbUps and loadComments and sends it to getSystemMessages.
    public fun loadSystemMessages(lastid: String, uid: String) {
        val entity = MyMsgClassificationListInEntity(10,lastid, uid)
        if (!entity.checkInput()) {
            view.showError(entity.errors.get(0))
            return
        }
        requester.getSystemMessages(mvpViewRef, entity, object : ResultCallback<OutputDataObjectEntity<MyMsgClassificationListSystemOutEntity>>() {
            override fun onEmpty() {
                view.showError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputDataObjectEntity<MyMsgClassificationListSystemOutEntity>) {
                view.showSystemMessages(response.data)
            }

            override fun onBusinessError(code: String, message: String) {
                view.showError(message)
            }

            override fun onNetworkError(error: VolleyError) {
                view.showError(view.context.getString(R.string.common_net_error))
            }
        })
    }

    // Marks one message, identified by messageType and umid, as read. position is never sent to
    // the server; the callback closure carries it and returns it unchanged to showReadStatus
    // together with umid.
    public fun markMessagesRead(messageType: Int, umid: String, position: Int) {
        val entity = MsgReadInEntity(messageType, umid)
        if (!entity.checkInput()) {
            view.showError(entity.errors.get(0))
            return
        }
        // The state-changing calls run showMessage(null) after validation and before the request;
        // the list loaders skip this step.
        view.showMessage(null)
        requester.markMessageRead(mvpViewRef, entity, object : ResultCallback<OutputDataObjectEntity<MyMsgClassificationListReadMsgOutEntity>>() {
            override fun onEmpty() {
                view.showError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputDataObjectEntity<MyMsgClassificationListReadMsgOutEntity>) {
                // The safe call passes a null status when the response has no data object.
                view.showReadStatus(umid, response.data?.status, position)
            }

            override fun onBusinessError(code: String, message: String) {
                view.showError(message)
            }

            override fun onNetworkError(error: VolleyError) {
                view.showError(view.context.getString(R.string.common_net_error))
            }
        })
    }

    public fun markMessageTypeRead(messageType: Int, mid: String, position: Int) {
        // Builds an anonymous InputEntity with three parameters: messageType as a decimal string,
        // mid, and the session user id.
        val entity: InputEntity = object : InputEntity() {
            override fun getMyParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params.put("messageType", messageType.toString())
                params.put("mid", mid)
                // userSession.userId is read each time getMyParams runs, not when this entity is
                // created.
                params.put("uid", userSession.userId)
                return params
            }
        }
        if (!entity.checkInput()) {
            view.showError(entity.errors.get(0))
            return
        }
        view.showMessage(null)

        // Goes through addSystemMessageState and expects only a plain OutputEntity, with no data
        // payload.
        requester.addSystemMessageState(mvpViewRef, entity, object : ResultCallback<OutputEntity>() {
            override fun onEmpty() {
                view.showError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputEntity) {
                // The response body is not read. The view gets mid and an empty status for the
                // given position.
                view.showReadStatus(mid, "", position)
            }

            override fun onBusinessError(code: String, message: String) {
                view.showError(message)
            }

            override fun onNetworkError(error: VolleyError) {
                view.showError(view.context.getString(R.string.common_net_error))
            }
        })
    }

    // Sends only the message type, through MessageTypeInputEntity, to markAllMessagesRead. On
    // success the raw retcode goes to showDeleteResult instead of a message string.
    public fun clearMessagesOfType(messageType: Int) {
        val entity = MessageTypeInputEntity(messageType)
        if (!entity.checkInput()) {
            view.showError(entity.errors.get(0))
            return
        }
        view.showMessage(null)
        requester.markAllMessagesRead(mvpViewRef, entity, object : ResultCallback<OutputEntity>() {
            override fun onEmpty() {
                view.showError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputEntity) {
                view.showDeleteResult(response.retcode)
            }

            override fun onBusinessError(code: String, message: String) {
                view.showError(message)
            }

            override fun onNetworkError(error: VolleyError) {
                view.showError(view.context.getString(R.string.common_net_error))
            }
        })
    }

    // Wraps messageStr in MessageStrInputEntity and sends it through requester.deleteMessage.
    // messageType is not part of the request; it only returns to showSubmitResult along with the
    // server's retmessage.
    public fun postMessage(messageType: Int, messageStr: String) {
        val entity = MessageStrInputEntity(messageStr)
        if (!entity.checkInput()) {
            view.showError(entity.errors.get(0))
            return
        }
        view.showMessage(null)
        requester.deleteMessage(mvpViewRef, entity, object : ResultCallback<OutputEntity>() {
            override fun onEmpty() {
                view.showError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputEntity) {
                view.showSubmitResult(messageType, response.retmessage)
            }

            override fun onBusinessError(code: String, message: String) {
                view.showError(message)
            }

            override fun onNetworkError(error: VolleyError) {
                view.showError(view.context.getString(R.string.common_net_error))
            }
        })
    }

    // Has the same flow as postMessage but uses MessageStrAltInputEntity and
    // requester.removeSystemMessageState.
    public fun updateMessage(messageType: Int, messageStr: String) {
        val entity = MessageStrAltInputEntity(messageStr)
        if (!entity.checkInput()) {
            view.showError(entity.errors.get(0))
            return
        }
        view.showMessage(null)
        requester.removeSystemMessageState(mvpViewRef, entity, object : ResultCallback<OutputEntity>() {
            override fun onEmpty() {
                view.showError(view.context.getString(R.string.common_net_error))
            }

            override fun onSuccess(response: OutputEntity) {
                view.showSubmitResult(messageType, response.retmessage)
            }

            override fun onBusinessError(code: String, message: String) {
                view.showError(message)
            }

            override fun onNetworkError(error: VolleyError) {
                view.showError(view.context.getString(R.string.common_net_error))
            }
        })
    }

    // Sends the single key messageType. For example, messageType 2 produces {"messageType": "2"}.
    public class MessageTypeInputEntity : InputEntity {
        val messageType: Int
        constructor(messageType: Int) {
            this.messageType = messageType
        }

        override fun getMyParams(): Map<String, String> {
            return buildParams()
        }

        /**
         * Returns a new HashMap on each call, so changes a caller makes to the result do not carry
         * over to later requests.
         */
        fun buildParams(): HashMap<String, String> {
            val result = HashMap<String, String>()
            result.put("messageType", messageType.toString())
            return result
        }
    }

    // Produces a one-entry map whose key is messageStr and whose value is the text unchanged.
    public class MessageStrInputEntity : InputEntity {
        val messageStr: String
        constructor(messageStr: String) {
            this.messageStr = messageStr
        }

        override fun getMyParams(): Map<String, String> {
            val params = HashMap<String, String>()
            params.put("messageStr", this.messageStr)
            return params
        }
    }

    // Builds the same single-key map as MessageStrInputEntity; only updateMessage uses this class.
    public class MessageStrAltInputEntity : InputEntity {
        val messageStr: String
        constructor(messageStr: String) {
            this.messageStr = messageStr
        }

        override fun getMyParams(): Map<String, String> {
            val params = HashMap<String, String>()
            params.put("messageStr", this.messageStr)
            return params
        }
    }
}
