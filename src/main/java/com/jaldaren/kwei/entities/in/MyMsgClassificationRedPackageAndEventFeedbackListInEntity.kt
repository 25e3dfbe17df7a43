/*
 * Request input with rows, lastid, uid and messageType; as a data class, its equals, hashCode and
 * copy use all four fields.
 */
package com.jaldaren.kwei.entities.`in`

import com.google.gson.annotations.Expose
import com.jaldaren.kwei.common.entities.InputEntity

data class MyMsgClassificationRedPackageAndEventFeedbackListInEntity constructor(
        @Expose
        var rows: Int,
        @Expose
        var lastid: String,
        @Expose
        var uid: String,
        @Expose
        var messageType: String
) : InputEntity() {

    /**
     * Built anew on each call from the current field values, so later changes to the vars show up;
     * rows goes through toString.
     */
    override fun getMyParams(): Map<String, String> {
        val map = HashMap<String, String>()
        map.put("rows", rows.toString())
        map.put("lastid", lastid)
        map.put("uid", uid)
        map.put("messageType", messageType)
        return map
    }
}
