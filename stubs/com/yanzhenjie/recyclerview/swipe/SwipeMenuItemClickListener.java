// Working replacement for SwipeRecyclerView's SwipeMenuItemClickListener
// (com.yanzhenjie.recyclerview.swipe; the library is not served by Maven Central): told which menu
// button of which row was tapped.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
