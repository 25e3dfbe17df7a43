package com.jaldaren.kwei.beautiful_dalian.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The module's name for the text view that wraps its text by the width it gets.
 */
public class AutoSplitTextView extends com.jaldaren.kwei.video.widget.AutoSplitTextView {

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
