package com.jaldaren.kwei.entities.out

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Read state comes from the IMyMsgReadAction defaults, so implementers supply isread and the MultiItemEntity
 * members.
 */
interface IMyMsg : MultiItemEntity, IMyMsgReadAction
