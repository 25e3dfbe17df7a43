package com.jaldaren.kwei.beautiful_dalian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jaldaren.kwei.beautiful_dalian.callback.SizeChangedListener;

/**
 * A LinearLayout that tells a listener whenever its size changes (for example when the keyboard
 * or the bottom bar changes the room it has).
 */
public class OnSizeChangedLinearLayout extends LinearLayout {

    private SizeChangedListener sizeChangedListener;

    public OnSizeChangedLinearLayout(Context context) {
        super(context);
    }

    public OnSizeChangedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnSizeChangedCallBack(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged();
        }
    }
}
