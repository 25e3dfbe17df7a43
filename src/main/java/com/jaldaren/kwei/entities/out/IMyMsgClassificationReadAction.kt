/*
 * Abstract read-state contract; unlike IMyMsgReadAction, it has no defaults, so implementers
 * supply both methods.
 */
package com.jaldaren.kwei.entities.out

interface IMyMsgClassificationReadAction {
    /**
     * 标记为已读
     */
    fun markAsRead()
    /**
     * 是否未读
     */
    fun isUnreadBoolean(): Boolean
}
