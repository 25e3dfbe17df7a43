/*
 * Reports whether a fragment's list header sits at the top of its recycler view by comparing their
 * positions on screen.
 */
package com.jaldaren.kwei.beautiful_dalian.base;

import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;

public abstract class CustomBaseFragment2<T> extends BaseApiRefreshableFragment<T> {

    // True when the header view and the recycler view start at the same screen y position.
    public boolean isHeaderAligned() {
        if (mRecyclerViewHeadView != null) {
            LogUtil.logDebug(TAG, "mRecyclerViewHeadView.getY():" + mRecyclerViewHeadView.getY());
            LogUtil.logDebug(TAG, "mRecyclerViewHeadView.getTop():" + mRecyclerViewHeadView.getTop());

            // getLocationOnScreen fills [x, y], and only the y values at index 1 are compared. A
            // header at y=300 and a list at y=300 return true; a header at 240 against 300 returns
            // false.
            int[] outLocation = new int[2];
            mRecyclerViewHeadView.getLocationOnScreen(outLocation);
            int[] recyclerViewLocation = new int[2];
            getRecyclerView().getLocationOnScreen(recyclerViewLocation);
            LogUtil.logDebug(TAG, "headview在屏幕上的绝对位置,outLocation[1]:" + outLocation[1]);
            LogUtil.logDebug(TAG, "recyclerview在屏幕上的绝对位置,outLocation2[1]:" + recyclerViewLocation[1]);
            if (outLocation[1] == recyclerViewLocation[1]) {
                return true;
            } else {
                return false;
            }
        } else {
            LogUtil.logDebug(TAG, "mRecyclerViewHeadView==null,return false");
            return false;
        }
    }
}
