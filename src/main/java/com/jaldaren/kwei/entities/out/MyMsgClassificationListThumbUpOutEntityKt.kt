@file:JvmName("MyMsgClassificationListThumbUpOutEntityKt")

package com.jaldaren.kwei.entities.out

/**
 * 消息类型
 */
const val MSG_TYPE_COMMENT_FOR_TOPIC = "1"
const val MSG_TYPE_COMMENT_FOR_NEWS = "2"
const val MSG_TYPE_COMMENT_FOR_THEMATIC_ACTIVITY = "3"
const val MSG_TYPE_EVENT = "4"
const val MSG_TYPE_THEMATIC_ACTIVITY = "5"
