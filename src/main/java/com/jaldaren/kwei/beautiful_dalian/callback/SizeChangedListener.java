package com.jaldaren.kwei.beautiful_dalian.callback;

/**
 * Told when a view's size has changed.
 */
public interface SizeChangedListener {
    void onSizeChanged();
}
