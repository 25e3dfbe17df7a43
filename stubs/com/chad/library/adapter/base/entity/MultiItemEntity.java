// Working replacement for BaseRecyclerViewAdapterHelper's MultiItemEntity (the library is not served
// by Maven Central): a list item that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
