/*
 * Request input wrapping one news id, which getMyParams places under the newsid key in a new map.
 */
package com.jaldaren.kwei.entities.`in`

import com.jaldaren.kwei.common.entities.InputEntity

/**
 * 点赞
 */
class NewsPraiseInEntity constructor(
        val newsid: String
) : InputEntity() {

    override fun getMyParams(): Map<String, String> {
        val map = HashMap<String, String>()
        map.put("newsid", newsid)
        return map
    }
}
