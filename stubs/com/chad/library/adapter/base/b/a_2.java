// Working replacement for BaseRecyclerViewAdapterHelper's MultiItemEntity under the obfuscated name
// the Kotlin entities implement (com.chad.library.adapter.base.b.a_2). It extends MultiItemEntity so
// that its implementers fit BaseMultiItemQuickAdapter<T extends MultiItemEntity>.
package com.chad.library.adapter.base.b;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface a_2 extends MultiItemEntity {
}
