/*
 * Subclasses ViewPager only to guard touch interception, and both constructors just delegate to
 * the superclass.
 */
package com.jaldaren.kwei.common.ui.lib

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * ViewPager that ignores the IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown while intercepting touch events.
 */
class PhotoViewHackyViewPager : ViewPager {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Returning false means the pager does not intercept this event, so it goes on to the
            // child views.
            false
        } catch (e: ArrayIndexOutOfBoundsException) {
            false
        }

    }
}
