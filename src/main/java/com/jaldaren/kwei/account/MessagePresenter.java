/*
 * Drives the server calls behind the message screens: fetching per-category message lists in two
 * shapes, marking one or all messages read, deleting a message, and adding or removing a
 * system-message view state. getMessageList picks its path from an integer category, while every
 * other method uses one fixed path. Each method sets the method path on the caller's entity,
 * builds a Gson type for the response and forwards both, with one shared tag, to the inherited
 * request method.
 */
package com.jaldaren.kwei.account;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.MsgReadInEntity;
import com.jaldaren.kwei.entities.in.MyMsgClassificationListInEntity;
import com.jaldaren.kwei.entities.in.MyMsgClassificationRedPackageAndEventFeedbackListInEntity;
import com.jaldaren.kwei.entities.in.MyMsgListInEntity;
import com.jaldaren.kwei.entities.out.MyMsgClassificationListCommentOutEntity;
import com.jaldaren.kwei.entities.out.MyMsgClassificationListEventFeedbackOutEntity;
import com.jaldaren.kwei.entities.out.MyMsgClassificationListReadMsgOutEntity;
import com.jaldaren.kwei.entities.out.MyMsgClassificationListRedPocketOutEntity;
import com.jaldaren.kwei.entities.out.MyMsgClassificationListSystemOutEntity;
import com.jaldaren.kwei.entities.out.MyMsgClassificationListThumbUpOutEntity;
import com.jaldaren.kwei.entities.out.MyMsgListOutEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

/**
 * Generic over the view type, so the weak reference passed to each call matches the view this
 * presenter serves.
 */
public class MessagePresenter<V extends MvpView> extends ApiPresenter<V> {
    /**
     * Static and shared by every request this class sends, so all of them go out under the same
     * tag.
     */
    private static final String requestTag = "";

    /**
     * @Description: 获取消息详细列表
     */
    public void getMessageList(WeakReference<V> weakReference, int type, MyMsgListInEntity req,
                               ResultCallback<OutputDataObjectEntity<MyMsgListOutEntity>> callback) {
        // Maps the category to a path: 1 praise, 2 comment, 3 red package, 4 event feedback, 5
        // system. For example, type 3 sets the red-package path. Any other value, such as 0 or 6,
        // sets nothing here, so req goes out with whatever method it already held.
        if (type == 1)
            req.setMethod("message/getPraiseMessage/v1.5.0");
        else if (type == 2)
            req.setMethod("message/getCommentMessage/v1.5.0");
        else if (type == 3)
            req.setMethod("message/getRedPackageMessage/v1.5.0");
        else if (type == 4)
            req.setMethod("message/getEventBackmessage/v1.5.0");
        else if (type == 5)
            req.setMethod("message/getSystemMessage/v1.5.0");
        // Named responseType because the int parameter already uses the name type; all five
        // categories parse into the same MyMsgListOutEntity payload.
        Type responseType = new TypeToken<OutputDataObjectEntity<MyMsgListOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, responseType, requestTag);
    }

    /**
     * @Description: 获取用户所有点赞消息列表
     */
    public void getPraiseMessages(WeakReference<V> weakReference, MyMsgClassificationListInEntity req,
                                  ResultCallback<OutputDataObjectEntity<MyMsgClassificationListThumbUpOutEntity>> callback) {
        // Unlike getMessageList, each per-category list below has its own payload type and a fixed
        // path.
        req.setMethod("message/getPraiseMessageList/v1.4.0");
        Type type = new TypeToken<OutputDataObjectEntity<MyMsgClassificationListThumbUpOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 获取用户所有评论消息列表
     */
    public void getCommentMessages(WeakReference<V> weakReference, MyMsgClassificationListInEntity req,
                                   ResultCallback<OutputDataObjectEntity<MyMsgClassificationListCommentOutEntity>> callback) {
        // Comment messages use the same input type as praise messages but a separate comment
        // payload.
        req.setMethod("message/getCommentMessageList/v1.4.0");
        Type type = new TypeToken<OutputDataObjectEntity<MyMsgClassificationListCommentOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 获取用户所有红包消息列表
     */
    public void getRedPocketMessages(WeakReference<V> weakReference, MyMsgClassificationRedPackageAndEventFeedbackListInEntity req,
                                     ResultCallback<OutputDataObjectEntity<MyMsgClassificationListRedPocketOutEntity>> callback) {
        // Red-package and event-feedback lists send the same path with the same input type; within
        // this class they differ only in the payload type Gson parses the response into.
        req.setMethod("message/getRedPackageEventBackMsgList/v1.4.0");
        Type type = new TypeToken<OutputDataObjectEntity<MyMsgClassificationListRedPocketOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 获取用户所有事件反馈消息列表
     */
    public void getEventFeedbackMessages(WeakReference<V> weakReference, MyMsgClassificationRedPackageAndEventFeedbackListInEntity req,
                                         ResultCallback<OutputDataObjectEntity<MyMsgClassificationListEventFeedbackOutEntity>> callback) {
        // Same path as getRedPocketMessages; the event-feedback payload type is the only change.
        req.setMethod("message/getRedPackageEventBackMsgList/v1.4.0");
        Type type = new TypeToken<OutputDataObjectEntity<MyMsgClassificationListEventFeedbackOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 获取用户所有系统消息列表
     */
    public void getSystemMessages(WeakReference<V> weakReference, MyMsgClassificationListInEntity req,
                                  ResultCallback<OutputDataObjectEntity<MyMsgClassificationListSystemOutEntity>> callback) {
        // System messages reuse the shared classification input type with their own payload.
        req.setMethod("message/getSystemMessageList/v1.4.0");
        Type type = new TypeToken<OutputDataObjectEntity<MyMsgClassificationListSystemOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 消息置已读 1.4.0
     */
    public void markMessageRead(WeakReference<V> weakReference, MsgReadInEntity req,
                                ResultCallback<OutputDataObjectEntity<MyMsgClassificationListReadMsgOutEntity>> callback) {
        // Marks messages read and parses a wrapped read-result payload rather than a bare
        // OutputEntity.
        req.setMethod("message/readMessage/v1.4.0");
        Type type = new TypeToken<OutputDataObjectEntity<MyMsgClassificationListReadMsgOutEntity>>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 添加系统消息查看状态
     */
    public void addSystemMessageState(WeakReference<V> weakReference, InputEntity req,
                                      ResultCallback<OutputEntity> callback) {
        // Only status is parsed here: the bare OutputEntity has no wrapped data, as for the
        // mark-all, delete and remove-state calls below.
        req.setMethod("message/addSysMsgState/v1.4.0");
        Type type = new TypeToken<OutputEntity>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 所有消息置已读 1.4.0
     *
     */
    public void markAllMessagesRead(WeakReference<V> weakReference, InputEntity req,
                                    ResultCallback<OutputEntity> callback) {
        // Takes a plain InputEntity with no message-specific type.
        req.setMethod("message/readAllMessage/v1.4.0");
        Type type = new TypeToken<OutputEntity>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 删除消息
     */
    public void deleteMessage(WeakReference<V> weakReference, InputEntity req,
                              ResultCallback<OutputEntity> callback) {
        // Delete uses the base InputEntity; which message to remove is carried in that entity, not
        // in this method's other arguments.
        req.setMethod("message/delMessage/v1.2.0");
        Type type = new TypeToken<OutputEntity>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }

    /**
     * @Description: 删除系统消息查看状态
     */
    public void removeSystemMessageState(WeakReference<V> weakReference, InputEntity req,
                                         ResultCallback<OutputEntity> callback) {
        // Pairs with addSystemMessageState: same input and result types, opposite path.
        req.setMethod("message/removeSysMsgState/v1.4.0");
        Type type = new TypeToken<OutputEntity>() {
        }.getType();
        request(weakReference, req, callback, type, requestTag);
    }
}
