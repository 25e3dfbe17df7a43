/*
 * Holds one message summary split into five categories: praise, discuss, red package, event
 * feedback and system message. Each category is a single nested object, not a list. Each nested
 * class implements IMyMsg by returning a fixed item type from 1 to 5, so objects of different
 * categories kept in one collection can be told apart by that number alone. Only Praise and
 * Discuss carry fromuname. isread is a var in every category, so it can be changed after parsing.
 */
package com.jaldaren.kwei.entities.out

import com.google.gson.annotations.Expose
import com.jaldaren.kwei.common.entities.BaseEntity

data class MyMsgListOutEntity(
        @Expose val praise: Praise,
        @Expose val discuss: Discuss,
        @Expose val redpackage: RedPackage,
        @Expose val eventBackmessage: EventFeedback,
        @Expose val sysmessage: SysMessage
) : BaseEntity() {

    data class Praise(
            @Expose val grouptype: String,
            @Expose val gouropname: String,
            @Expose val content: String,
            @Expose val fromuname: String,
            @Expose override var isread: String
    ) : IMyMsg {
        override fun getItemType(): Int = 1
    }

    data class Discuss(
            @Expose val grouptype: String,
            @Expose val gouropname: String,
            @Expose val content: String,
            @Expose val fromuname: String,
            @Expose override var isread: String
    ) : IMyMsg {
        override fun getItemType(): Int = 2
    }

    data class RedPackage(
            @Expose val grouptype: String,
            @Expose val gouropname: String,
            @Expose val content: String,
            @Expose override var isread: String
    ) : IMyMsg {
        override fun getItemType(): Int = 3
    }

    data class EventFeedback(
            @Expose val grouptype: String,
            @Expose val gouropname: String,
            @Expose val content: String,
            @Expose override var isread: String
    ) : IMyMsg {
        override fun getItemType(): Int = 4
    }

    data class SysMessage(
            @Expose val grouptype: String,
            @Expose val gouropname: String,
            @Expose val content: String,
            @Expose override var isread: String
    ) : IMyMsg {
        override fun getItemType(): Int = 5
    }
}
