package com.jaldaren.kwei.entities.out

import android.text.TextUtils
import com.google.gson.annotations.Expose

/**
 * 我的消息_分类消息列表_评论
 * - msgtitle  消息标题 (the action shown after the sender's name)
 * - content  评论内容
 * - maincontent  被评论的原文
 * - picurl  图片Url
 * - link / userinfo  as in the thumb-up list
 * @see MyMsgClassificationListThumbUpOutEntity
 * @see BaseListOutEntity
 */
data class MyMsgClassificationListCommentOutEntity(
    @field:Expose val msglist: List<MsgList>
) : BaseListOutEntity() {
    data class MsgList(
        @field:Expose var isread: String,
        @field:Expose val createtime: String,
        @field:Expose val msgid: String,
        @field:Expose val msgtitle: String,
        @field:Expose val content: String,
        @field:Expose val maincontent: String,
        @field:Expose val umtype: String,
        @field:Expose val picurl: String,
        @field:Expose val link: MyMsgClassificationListThumbUpOutEntity.MsgList.Link,
        @field:Expose val userinfo: MyMsgClassificationListThumbUpOutEntity.MsgList.UserInfo
    ) : IMyClassificationMsg {

        override fun getItemType(): Int {
            return 2
        }

        override fun isUnreadBoolean(): Boolean {
            return TextUtils.equals(isread, "0")
        }

        override fun markAsRead() {
            isread = ""
        }

        override fun getId(): String {
            return msgid
        }
    }
}
