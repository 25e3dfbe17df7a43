/*
 * Request input holding rows, lastid and uid as mutable Gson-exposed fields; getMyParams copies
 * their current values into a new string map.
 */
package com.jaldaren.kwei.entities.`in`

import com.google.gson.annotations.Expose
import com.jaldaren.kwei.common.entities.InputEntity

class MyMsgClassificationListInEntity constructor(
        @Expose
        var rows: Int,
        @Expose
        var lastid: String,
        @Expose
        var uid: String
) : InputEntity() {

    override fun getMyParams(): Map<String, String> {
        val map = HashMap<String, String>()
        // rows is an Int, so 20 is sent as "20".
        map.put("rows", rows.toString())
        map.put("lastid", lastid)
        map.put("uid", uid)
        return map
    }

}
