package com.jaldaren.kwei.entities.out

import android.text.TextUtils
import com.google.gson.annotations.Expose

/**
 * 我的消息_分类消息列表_点赞与分享
 * @see BaseListOutEntity
 * - msgId  消息ID
 * - message  消息内容
 * - content  消息描述
 * - createTime  创建时间
 * - isread   消息是否已读（0:未读）
 * - umType  主题类型
 * - picURL  图片Url
 * - msgList  消息列表
 * @see UserInfo 消息用户
 * - fromUName  发送人Name
 * - fromHUrl  发送人头像Url
 * @see Link 消息主题
 * - subjectType  主题类型
 * - subjectId  主题id
 * - news  资讯
 */
data class MyMsgClassificationListThumbUpOutEntity(
    @field:Expose val msglist: List<MsgList>
) : BaseListOutEntity() {
    data class MsgList(
        @field:Expose var isread: String,
        @field:Expose val createtime: String,
        @field:Expose val msgid: String,
        @field:Expose val message: String,
        @field:Expose val content: String,
        @field:Expose val umtype: String,
        @field:Expose val picurl: String,
        @field:Expose val link: Link,
        @field:Expose val userinfo: UserInfo
    ) : IMyClassificationMsg {
        data class Link(
            @field:Expose val subjecttype: String,
            @field:Expose val subjectid: String,
            @field:Expose val news: TopicListOutEntity.NewsEntity
        )

        data class UserInfo(
            @field:Expose val fromuname: String,
            @field:Expose val fromhurl: String
        )

        override fun getItemType(): Int {
            return 1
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
