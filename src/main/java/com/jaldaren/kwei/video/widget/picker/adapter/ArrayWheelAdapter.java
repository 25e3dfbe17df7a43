/*
 * Supplies an item count and display texts from an array; WheelView reads every text once, when
 * the adapter is set.
 */
package com.jaldaren.kwei.video.widget.picker.adapter;

import android.content.Context;

/**
 * 以数组为数据的滚轮适配器，条目文字取 toString()
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        // A null array counts as empty.
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // Out-of-range indexes return null, whereas a null element gives an empty string.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items[index];
        return item == null ? "" : item.toString();
    }

    public Context getContext() {
        return context;
    }
}
