/*
 * Response model with optional comment and subject parts, each carrying a praise count, an id and
 * a praised flag as Gson-exposed fields.
 */
package com.jaldaren.kwei.entities.out

import com.google.gson.annotations.Expose
import com.jaldaren.kwei.common.entities.BaseEntity

class CommentPraiseOutEntity : BaseEntity() {

    /**
     * Both comment and subject start as null and stay so unless filled in, so either may be
     * missing and needs a null check before use.
     */
    @Expose
    var comment: CommentPraiseEntity? = null

    @Expose
    var subject: SubjectPraiseEntity? = null

    class CommentPraiseEntity {
        @Expose
        var numpraise: Int = 0
        @Expose
        var commentid: String = ""
        @Expose
        var praised: String = ""
    }

    class SubjectPraiseEntity {
        @Expose
        var numpraise: Int = 0
        @Expose
        var subjectid: String = ""
        @Expose
        var praised: String = ""
    }

    companion object {
        private const val serialVersionUID: Long = -7882925963758961363L
    }
}
