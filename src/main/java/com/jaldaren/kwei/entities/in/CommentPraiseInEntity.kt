/*
 * Request input carrying one comment id, which getMyParams places under the commentid key in a new
 * map.
 */
package com.jaldaren.kwei.entities.`in`

import com.jaldaren.kwei.common.entities.InputEntity

class CommentPraiseInEntity constructor(
        val commentid: String
) : InputEntity() {

    override fun getMyParams(): Map<String, String> {
        val map = HashMap<String, String>()
        map.put("commentid", commentid)
        return map
    }
}
