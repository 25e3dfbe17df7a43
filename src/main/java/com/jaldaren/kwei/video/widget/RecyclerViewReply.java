/*
 * RecyclerView whose height is measured without a practical bound so it can take its content's
 * full height; touch handling goes straight to RecyclerView.
 */
package com.jaldaren.kwei.video.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RecyclerViewReply extends RecyclerView {

    public RecyclerViewReply(Context context) {
        super(context);
    }

    public RecyclerViewReply(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewReply(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits encode the mode. AT_MOST with it lets the list grow to its content's height instead
        // of the parent's limit.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    OnInvalidPositionListener listener;

    public interface OnInvalidPositionListener {
    }

    public void setOnTouchInvalidPositionListener(OnInvalidPositionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);
        return ret;
    }

}
