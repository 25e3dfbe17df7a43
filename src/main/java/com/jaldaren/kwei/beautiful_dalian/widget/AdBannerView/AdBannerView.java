/*
 * A FrameLayout wrapper for an advertisement carousel that keeps a ViewPager field, a current
 * index and a list of AdBannerItem. It also keeps a Handler that scrolls the pager to that index
 * with animation whenever any message arrives, but only while the list is non-empty. The
 * constructors chain down to the three-argument one and store the context. The click flag is a
 * plain value read and written through a getter and setter.
 */
package com.jaldaren.kwei.beautiful_dalian.widget.AdBannerView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

public class AdBannerView extends FrameLayout {

    private ViewPager viewPager; // 广告轮播
    private int currentIndex = 0;
    private boolean paused = false;
    private Context context;
    /**
     * Static, so one value is shared by every instance of this class.
     */
    private static boolean autoScroll = true; // 是否自动轮播
    private List<AdBannerItem> items;
    private boolean initialized = false;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the view,
     * so messages are handled on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // items must be non-null by the time any message arrives.
            if (items.size() > 0) {
                viewPager.setCurrentItem(currentIndex, true);
            }
        }

    };

    private int clickFlag = 0;//设置点击数据时候传值标识
    public AdBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public AdBannerView(Context context) {
        // Chains to the two-argument constructor and then to the three-argument one with defStyle
        // 0, which stores context before this line runs.
        this(context, null);
        this.context = context;
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }
    public int getClickFlag() {
        return clickFlag;
    }

    public void setClickFlag(int clickFlag) {
        this.clickFlag = clickFlag;
    }

}
