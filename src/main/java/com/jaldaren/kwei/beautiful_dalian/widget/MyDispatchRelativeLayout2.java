/*
 * Passes every touch on to its children unchanged; the only addition is that a press first hands
 * its raw screen y to an optional callback, which can be set or replaced at any time.
 */
package com.jaldaren.kwei.beautiful_dalian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports where each touch starts, before its children see it.
 */
public class MyDispatchRelativeLayout2 extends RelativeLayout {

    public interface ActionDownCallBack {
        void onActionDown(int rawY);
    }

    private ActionDownCallBack actionDownCallBack;

    public MyDispatchRelativeLayout2(Context context) {
        super(context);
    }

    public MyDispatchRelativeLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmActionDownCallBack(ActionDownCallBack callBack) {
        this.actionDownCallBack = callBack;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before super sends the event down, so the callback hears every press whatever the
        // children do with it; a second finger's ACTION_POINTER_DOWN is a different action and is
        // not reported.
        if (event.getAction() == MotionEvent.ACTION_DOWN && actionDownCallBack != null) {
            actionDownCallBack.onActionDown((int) event.getRawY());
        }
        return super.dispatchTouchEvent(event);
    }
}
