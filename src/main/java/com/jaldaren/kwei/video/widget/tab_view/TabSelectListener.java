package com.jaldaren.kwei.video.widget.tab_view;

/**
 * 标签选中变化监听
 */
public interface TabSelectListener {

    /**
     * 用户选中了另一个标签（或 performSelect）时调用
     *
     * @param index 选中标签的位置，从0开始
     */
    void onSelectedIndexChanged(int index);
}
