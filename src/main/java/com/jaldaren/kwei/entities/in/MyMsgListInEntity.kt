/*
 * Request input holding a mutable uid; getMyParams returns a new map with that uid as its only
 * entry.
 */
package com.jaldaren.kwei.entities.`in`

import com.jaldaren.kwei.common.entities.InputEntity

/**
 * 我的消息列表
 */
class MyMsgListInEntity constructor(
        var uid: String
) : InputEntity() {

    override fun getMyParams(): Map<String, String> {
        val map = HashMap<String, String>()
        map.put("uid", uid)
        return map
    }

}
