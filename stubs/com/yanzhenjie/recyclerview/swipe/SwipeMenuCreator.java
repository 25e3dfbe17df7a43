// Working replacement for SwipeRecyclerView's SwipeMenuCreator (com.yanzhenjie.recyclerview.swipe; the
// library is not served by Maven Central): fills a row's left and right menus for its view type.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
