/*
 * Callback pair that WheelView calls when a touch drag on the wheel begins, and when the wheel
 * comes to rest or its value changes by a tap.
 */
package com.jaldaren.kwei.video.widget.picker.listener;

import com.jaldaren.kwei.video.widget.picker.view.WheelView;

/**
 * 滚轮滚动开始与结束的监听
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
