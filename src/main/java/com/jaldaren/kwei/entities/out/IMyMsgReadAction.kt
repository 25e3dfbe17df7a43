/*
 * Supplies default read-state behaviour over the string isread flag.
 */
package com.jaldaren.kwei.entities.out

import android.text.TextUtils

interface IMyMsgReadAction {
    /**
     * 是否未读。取值： 0-未读；1-已读
     */
    var isread: String

    /**
     * 是否未读
     */
    fun isUnreadBoolean(): Boolean {
        // Only exactly "0" is unread; "1" or any other value counts as read.
        return TextUtils.equals(isread, "0")
    }

    /**
     * 标记为已读
     */
    fun markAsRead() {
        isread = "1"
    }
}
