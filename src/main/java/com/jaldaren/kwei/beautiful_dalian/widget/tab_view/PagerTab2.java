package com.jaldaren.kwei.beautiful_dalian.widget.tab_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the home page's categories.
 */
public class PagerTab2 extends PagerTab {

    public PagerTab2(Context context) {
        super(context);
    }

    public PagerTab2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
