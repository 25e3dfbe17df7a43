/*
 * Endless banner carousel built on ViewPager. The adapter reports a fixed large page count and
 * maps each page to a banner by modulo, so swiping appears to wrap around. A Handler advances one
 * page after a delay, and pressing a banner image pauses that timer while releasing it restarts
 * it. A flag can turn off all touch paging.
 */
package com.jaldaren.kwei.video.widget.AdBannerView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.obnotix.yp.R;

import java.util.ArrayList;

public class LoopingViewPager extends ViewPager {
    private BannerClickListener listener;
    private ArrayList<Banner> banners;
    private Context context;
    /**
     * When false, both touch overrides return false, so the pager neither intercepts nor handles
     * gestures; setCurrentItem calls from code still move it.
     */
    private boolean scrollable = true;
    private int position;

    public LoopingViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;

    }

    public interface BannerClickListener {
        void onBannerClick(int position, Banner banner);

    }

    /**
     * Inner adapter that reads banners, context and listener straight from the enclosing pager, so
     * those must be set before pages are created.
     */
    public class BannerAdapter extends PagerAdapter implements BannerImageView.BannerTouchListener {
        LoopingViewPager pager = LoopingViewPager.this;

        @Override
        public int getCount() {
            // Fixed page count: positions run from 0 to 32766 and are folded onto the real banners
            // in instantiateItem.
            return 32767;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With 3 banners, page 7 gives 7 % 3 = 1, the second banner. An empty list makes this
            // a division by zero, so banners must be non-empty.
            final int index = position % pager.banners.size();
            final Banner banner = pager.banners.get(index);
            BannerImageView imageView = new BannerImageView(pager.context);
            BitmapUtil.loadImage(pager.context, banner.getBannerImg(), imageView,
                    R.drawable.shape_image_load_error, R.drawable.shape_image_load_error, 5);
            imageView.setListener(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the wrapped banner index, not the page position, together with its
                    // banner.
                    pager.listener.onBannerClick(index, banner);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView((View) obj);
        }

        /**
         * BannerImageView calls this on release and onPress on press, so auto scrolling is paused
         * while a finger is down.
         */
        @Override
        public void onRelease() {
            pager.startAutoScroll();
        }

        @Override
        public void onPress() {
            pager.stopAutoScroll();
        }
    }


    /**
     * Clearing pending messages first keeps at most one advance scheduled; with one banner or
     * none, nothing is scheduled.
     */
    public void startAutoScroll() {
        if (banners != null && banners.size() > 1) {
            autoScrollHandler.removeMessages(0);
            autoScrollHandler.sendEmptyMessageDelayed(0, 7000);
        }
    }

    public void stopAutoScroll() {
        autoScrollHandler.removeMessages(0);
    }

    /**
     * Each message moves to the next page with animation. It posts no further message, so one
     * startAutoScroll call gives one advance.
     */
    Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            position = getCurrentItem();
            // Stop advancing before the last of the adapter's pages
            if (position < 32766) {
                LogUtil.log("LoopingViewPager","position=" + position + "1");
                setCurrentItem(position + 1, true);
            }
        }
    };
}
