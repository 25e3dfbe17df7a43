/*
 * Request input whose getMyParams builds a new two-entry map, subjectId and subjectType, straight
 * from the constructor values.
 */
package com.jaldaren.kwei.entities.`in`

import com.jaldaren.kwei.common.entities.InputEntity

/**
 * 点赞（评论）
 */
class CommentSubjectPraiseInEntity constructor(
        val subjectId: String,
        val subjectType: String
) : InputEntity() {

    override fun getMyParams(): Map<String, String> {
        val map = HashMap<String, String>()
        map.put("subjectId", subjectId)
        map.put("subjectType", subjectType)
        return map
    }
}
