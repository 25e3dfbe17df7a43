package com.jaldaren.kwei.beautiful_dalian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that asks a provider, on each vertical move, whether it should take the touch
 * away from its children (so that a drag moves the page's header instead of scrolling the list).
 */
public class MyDispatchRelativeLayout extends RelativeLayout {

    public interface InterceptProvider {
        /** Whether a move up (isScrollUp) or down should be taken from the children. */
        boolean shouldIntercept(boolean isScrollUp);

        /** The raw y where a touch started. */
        void onActionDown(int rawY);
    }

    private InterceptProvider interceptProvider;
    private float lastY;

    public MyDispatchRelativeLayout(Context context) {
        super(context);
    }

    public MyDispatchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmInterceptProvider(InterceptProvider provider) {
        this.interceptProvider = provider;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                if (interceptProvider != null) {
                    interceptProvider.onActionDown((int) event.getRawY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                if (interceptProvider != null && Math.abs(dy) > 0) {
                    return interceptProvider.shouldIntercept(dy < 0);
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
