/*
 * A FrameLayout that holds a context, a pager, a list of banners and paging flags, plus a handler
 * that smoothly moves the pager to currentPosition whenever it receives a message and the banner
 * list is not empty. It also stores an int click flag that callers read and write through its
 * getter and setter.
 */
package com.jaldaren.kwei.video.widget.AdBannerView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Describe: 广告轮播ViewPager
 */
public class AdBannerView extends FrameLayout {

    private Context context;
    private ViewPager viewPager;
    private List<Banner> banners;//广告栏信息

    private int currentPosition = 0;
    private boolean touching = false;
    /**
     * Static, so one value is shared by every instance of this view.
     */
    private static boolean autoPlay = true;
    private boolean stopped = false;

    public AdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
    public AdBannerView(Context context) {
        this(context, null);
        this.context = context;
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }
    /**
     * The no-argument Handler runs on the looper of the thread that builds the view. Any message
     * moves the pager, whatever its what value.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(banners.size()>0){
                viewPager.setCurrentItem(currentPosition, true);
            }
        }
    };

    private int clickFlag=0;
    public int getClickFlag() {
        return clickFlag;
    }

    public void setClickFlag(int clickFlag) {
        this.clickFlag = clickFlag;
    }

}
