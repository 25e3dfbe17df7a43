package com.jaldaren.kwei.entities.out

import android.text.TextUtils
import com.google.gson.annotations.Expose

/**
 * 我的消息_分类消息列表_案件反馈
 * - msgtitle 消息标题
 * - picurl  图片Url
 * The other fields are those of a message list entry.
 * @see MsgListOutEntity.MessageEntity
 * @see BaseListOutEntity
 */
data class MyMsgClassificationListEventFeedbackOutEntity(
    @field:Expose val messages: List<MsgList>
) : BaseListOutEntity() {
    data class MsgList(
        @field:Expose val msgtitle: String,
        @field:Expose val picurl: String
    ) : MsgListOutEntity.MessageEntity(), IMyClassificationMsg {
        override fun getItemType(): Int {
            return 4
        }

        override fun isUnreadBoolean(): Boolean {
            return TextUtils.equals(umstatus, "0")
        }

        override fun markAsRead() {
            umstatus = "1"
        }

        override fun getId(): String {
            return umid
        }
    }
}
