// Working replacement for SwipeRecyclerView's SwipeMenuBridge (com.yanzhenjie.recyclerview.swipe; the
// library is not served by Maven Central): describes a tapped menu button — its side (direction), the
// row's adapter position and the button's position in the menu — and can close the menu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    private final SwipeMenuRecyclerView mRecyclerView;
    private final int mDirection;
    private final int mAdapterPosition;
    private final int mPosition;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int adapterPosition, int position) {
        this.mRecyclerView = recyclerView;
        this.mDirection = direction;
        this.mAdapterPosition = adapterPosition;
        this.mPosition = position;
    }

    public void closeMenu() {
        mRecyclerView.smoothCloseMenu();
    }

    /** SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION. */
    public int getDirection() {
        return mDirection;
    }

    /** The row's position in the adapter. */
    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    /** The button's position in its menu. */
    public int getPosition() {
        return mPosition;
    }
}
