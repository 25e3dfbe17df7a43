package com.jaldaren.kwei.beautiful_dalian.listener;

/**
 * Told when the soft keyboard shows or hides.
 */
public interface KeyboardListener {
    void onKeyboardVisibilityChanged(boolean visible);
}
