package com.jaldaren.kwei.entities.out

import android.text.TextUtils
import com.google.gson.a.a_2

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
    @field:a_2 val msglist: List<MsgList>
) : BaseListOutEntity() {
    data class MsgList(
        @field:a_2 var isread: String,
        @field:a_2 val createtime: String,
        @field:a_2 val msgid: String,
        @field:a_2 val message: String,
        @field:a_2 val content: String,
        @field:a_2 val umtype: String,
        @field:a_2 val picurl: String,
        @field:a_2 val link: Link,
        @field:a_2 val userinfo: UserInfo
    ) : IMyClassificationMsg {
        data class Link(
            @field:a_2 val subjecttype: String,
            @field:a_2 val subjectid: String,
            @field:a_2 val news: TopicListOutEntity.NewsEntity
        )

        data class UserInfo(
            @field:a_2 val fromuname: String,
            @field:a_2 val fromhurl: String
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
