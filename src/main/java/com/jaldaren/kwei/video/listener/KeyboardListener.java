package com.jaldaren.kwei.video.listener;

/**
 * 软键盘显示状态监听
 */
public interface KeyboardListener {

    /**
     * 软键盘显示或隐藏时调用
     *
     * @param visible true 显示
     */
    void onKeyboardVisibilityChanged(boolean visible);
}
