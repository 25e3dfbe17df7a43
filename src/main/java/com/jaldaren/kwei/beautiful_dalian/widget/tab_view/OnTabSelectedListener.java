package com.jaldaren.kwei.beautiful_dalian.widget.tab_view;

/**
 * Told the index of the tab the user picked.
 */
public interface OnTabSelectedListener {
    void onSelectedIndexChanged(int index);
}
