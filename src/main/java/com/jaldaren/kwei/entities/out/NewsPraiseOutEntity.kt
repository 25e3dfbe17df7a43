/*
 * Wraps one news praise result as strings: newsid, praise count and praised flag. news stays null
 * until it is set.
 */
package com.jaldaren.kwei.entities.out

import com.google.gson.annotations.Expose
import com.jaldaren.kwei.common.entities.BaseEntity

class NewsPraiseOutEntity(
) : BaseEntity() {
    @Expose
    var news: NewsPraiseEntity? = null
    private val serialVersionUID: Long = -7882925963758961363L


    class NewsPraiseEntity {
        @Expose
        var newsid: String? = ""
        @Expose
        var numpraise: String? = ""
        @Expose
        var praised: String? = ""

        companion object {
            /**
             * HAS_PRAISE_YES and HAS_PRAISE_NO use the same "1"/"0" encoding as IS_READ_YES and
             * IS_READ_NO.
             */
            val HAS_PRAISE_YES = "1"

            val HAS_PRAISE_NO = "0"
        }
    }
}
