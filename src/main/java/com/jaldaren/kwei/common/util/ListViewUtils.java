/*
 * Sizes a GridView to fit all its rows and estimates how far a list has scrolled, both by assuming
 * every item is as tall as one measured item.
 */
package com.jaldaren.kwei.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

public class ListViewUtils {

    public static void setGridViewHeight(GridView view,int num) {
        ListAdapter listAdapter = view.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Rows round up: 7 items in 3 columns give 7 / 3 + 1 = 3 rows, while 6 give 2.
        int count = view.getCount();
        if (count % num == 0) {
            count = count / num;
        } else {
            count = (count / num) + 1;
        }
        View itemView = listAdapter.getView(0, null, view);
        if(itemView != null){
            // Zero specs mean UNSPECIFIED, so the first item reports its natural height, which
            // then stands for every row.
            itemView.measure(0, 0);
            totalHeight = count * itemView.getMeasuredHeight();
        }
        int paddingBottom = view.getPaddingBottom();
        int paddingTop = view.getPaddingTop();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = totalHeight + paddingBottom + paddingTop;
        view.setLayoutParams(params);
    }

    public static int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);//获取第一条可见条目的View数据
        if (c == null) {
            return 0;//还没有数据时返回0
        }//有数据时计算
        //listView中有数据时获取第一个View代表的条目的编号
        int firstVisiblePosition = view.getFirstVisiblePosition();
        //获取item的高度
        int itemHeight = c.getHeight();
        //getTop代表偏移，此时指的是获取top相对父容器的偏移，当item条目为0且top偏移量为0时，返回0
        int top = c.getTop();
        // Example: first visible position 5, item height 100 and top -30 give 30 + 500 = 530 px
        // scrolled.
        return -top + firstVisiblePosition * itemHeight;
    }


}
