package com.jaldaren.kwei.entities.out

import android.text.TextUtils
import com.google.gson.annotations.Expose

/**
 * 我的消息_分类消息列表_系统消息
 * - msgTitle 消息标题
 * @see BaseListOutEntity
 */
data class MyMsgClassificationListSystemOutEntity(
    @field:Expose val messages: List<MsgList>
) : BaseListOutEntity() {
    data class MsgList(
        @field:Expose val msgtitle: String
    ) : MsgListOutEntity.MessageEntity(), IMyClassificationMsg {
        override fun getItemType(): Int {
            return 5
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
