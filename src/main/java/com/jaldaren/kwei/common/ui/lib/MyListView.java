/*
 * List view that reports the full height of all its rows instead of scrolling, by overriding only
 * the height measure spec.
 */
package com.jaldaren.kwei.common.ui.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }

    // 以AT_MOST和极大的高度测量，使列表完整展开
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Integer.MAX_VALUE >> 2 stays inside the size bits of a measure spec, whose top two bits
    	// hold the mode.
    	int specSize = 0x1FFFFFFF;
        int expandSpec = MeasureSpec.makeMeasureSpec(specSize,
    			MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
