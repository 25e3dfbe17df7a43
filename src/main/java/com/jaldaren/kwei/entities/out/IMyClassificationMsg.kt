/*
 * Merges the adapter's multi-item type with the read-state and getId contracts into one message
 * type, and holds string status constants describing the state of the message's origin.
 */
package com.jaldaren.kwei.entities.out

import com.chad.library.adapter.base.entity.MultiItemEntity

interface IMyClassificationMsg : MultiItemEntity, IMyMsgClassificationReadAction, IMyMsgClassificationStatus {
    companion object {
        /**
         * 正常
         */
        const val MSG_STATUS_NORMAL = ""
        /**
         * 原回复评论被删除
         */
        const val MSG_STATUS_ORIGIN_REPLIED_COMMENT_DELETED = "1"
        /**
         * 原帖/新闻被关闭
         */
        const val MSG_STATUS_ORIGIN_TOPIC_OR_NEWS_CLOSED = "2"
        /**
         * 当前评论被删除
         */
        const val MSG_STATUS_CURRENT_COMMENT_DELETED = "3"
    }
}
