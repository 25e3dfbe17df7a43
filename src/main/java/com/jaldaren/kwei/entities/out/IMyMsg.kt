package com.jaldaren.kwei.entities.out

import com.chad.library.adapter.base.b.a_2

/**
 * Read state comes from the IMyMsgReadAction defaults, so implementers supply isread and the a_2
 * members.
 */
interface IMyMsg : a_2, IMyMsgReadAction
