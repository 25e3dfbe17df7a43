// Working replacement for SwipeRecyclerView's SwipeMenu (com.yanzhenjie.recyclerview.swipe; the
// library is not served by Maven Central): the buttons of one side (left or right) of a row's menu,
// filled by the SwipeMenuCreator.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final int mDirection;
    private final List<SwipeMenuItem> mSwipeMenuItems = new ArrayList<>(2);

    SwipeMenu(int direction) {
        mDirection = direction;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mSwipeMenuItems.add(item);
    }

    public void removeMenuItem(SwipeMenuItem item) {
        mSwipeMenuItems.remove(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mSwipeMenuItems;
    }

    public SwipeMenuItem getMenuItem(int index) {
        return mSwipeMenuItems.get(index);
    }

    public boolean hasMenuItems() {
        return !mSwipeMenuItems.isEmpty();
    }

    /** SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION. */
    public int getDirection() {
        return mDirection;
    }
}
