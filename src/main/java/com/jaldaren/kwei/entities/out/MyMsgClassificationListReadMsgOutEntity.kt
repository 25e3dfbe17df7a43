package com.jaldaren.kwei.entities.out

import com.google.gson.annotations.Expose
import com.jaldaren.kwei.common.entities.BaseEntity

/**
 * 我的消息_分类消息_标为已读
 * - status  the state of the message's target, one of the IMyClassificationMsg.MSG_STATUS_* codes
 *   ("" normal, "1" replied comment deleted, "2" topic or news closed, "3" comment deleted)
 */
data class MyMsgClassificationListReadMsgOutEntity(
    @field:Expose val status: String?
) : BaseEntity()
