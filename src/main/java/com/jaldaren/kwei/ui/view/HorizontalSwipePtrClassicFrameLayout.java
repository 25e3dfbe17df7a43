package com.jaldaren.kwei.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * description：在水平滑动方向上屏蔽下拉刷新
 */

public class HorizontalSwipePtrClassicFrameLayout extends PtrFrameLayout {
    /**
     * touchSlop is assigned only in disableWhenHorizontalMove() and only when the flag passed there is true.
     */
    private int touchSlop;

    private float downY;
    private float downX;

    private boolean isSwiping;
    private boolean isDirectionDecided;
    private boolean enabled;

    public HorizontalSwipePtrClassicFrameLayout(Context context) {
        super(context);
    }

    public HorizontalSwipePtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HorizontalSwipePtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void disableWhenHorizontalMove(boolean enabled) {
        super.disableWhenHorizontalMove(enabled);
        this.enabled = enabled;
        if (!this.enabled) {
            return;
        }
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the flag last passed to disableWhenHorizontalMove() is false, touches go straight to the parent class with
        // no direction tracking.
        if (!this.enabled) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                isSwiping = false;
                isDirectionDecided = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (isDirectionDecided) {
                    break;
                }

                // Until a direction is decided, events are routed to dispatchTouchEventSupper(event). Equal offsets keep
                // it undecided, including the zero offset of a move still at the down point.
                isSwiping = true;

                float currentY = event.getY();
                float currentX = event.getX();

                float offsetY = Math.abs(currentY - downY);
                float offsetX = Math.abs(currentX - downX);
                if (offsetX == offsetY) {
                    break;
                }

                // Horizontal wins only when it is past touchSlop and larger than the vertical
                // distance. A vertical move past touchSlop hands the gesture to the parent class.
                // Either decision holds until up or cancel.
                if (offsetX > touchSlop && offsetX > offsetY) {
                    isSwiping = true;
                    isDirectionDecided = true;
                } else {
                    if (offsetY > touchSlop) {
                        isSwiping = false;
                        isDirectionDecided = true;
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isSwiping = false;
                isDirectionDecided = false;

                break;
            default:
                break;
        }

        if (isSwiping) {
            return dispatchTouchEventSupper(event);
        } else {
            return super.dispatchTouchEvent(event);
        }
    }
}
