/*
 * Single-method contract: implementers return their id as a String.
 */
package com.jaldaren.kwei.entities.out

interface IMyMsgClassificationStatus {
    /**
     * 获取id
     */
    fun getId(): String
}
