/*
 * Two string values for a read flag, reached from Java through the class MyMsgListOutEntityKt.
 */
@file:JvmName("MyMsgListOutEntityKt")

package com.jaldaren.kwei.entities.out

const val IS_READ_YES = "1"
const val IS_READ_NO = "0"
