/*
 * A banner carousel that inflates a layout holding a BannerViewPager and a DotView. It gives the
 * pager an adapter that reports 32767 pages and maps each position onto the items by modulo.
 * setBanners must run before any page is selected, because onPageSelected and the adapter read
 * items. Each selected page updates the dots and arms autoScrollHandler to advance one page after
 * 7 seconds. Pressing a banner image cancels the pending advance, and releasing it re-arms the
 * timer. The loader receives the handler through onStopScroll and receives item clicks.
 */
package com.jaldaren.kwei.video.widget.AdBannerView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldaren.kwei.video.util.BitmapUtil;
import com.obnotix.yp.R;

import java.util.ArrayList;

/**
 * banner图片轮播图
 */

public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private BannerViewPager viewPager;
    private DotView dotView;
    private BannerLoader loader;
    private ArrayList<Banner> items;
    private int currentPage;
    private BannerAdapter adapter;
    private Context context;
    public BannerView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_banner_view, this);
        viewPager = (BannerViewPager) findViewById(R.id.viewpager);
        // Sets 20 px between pages and keeps 3 pages alive on each side of the current one.
        viewPager.setPageMargin(20);
        viewPager.setOffscreenPageLimit(3);
        new BannerScroller(context).attachScroller(viewPager);
        // Scales only page height, linearly from 1.0 at the centre down to minScale at one page
        // away. For example, position 0.5 gives 0.9 + 0.1 × 0.5 = 0.95, position -0.5 gives 0.1 ×
        // -0.5 + 1 = 0.95, and anything beyond ±1 stays at 0.9.
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            float minScale=0.9f;
            @Override
            public void transformPage(View page, float position) {
                if (position >= 0 && position <= 1) {
                    page.setScaleY(minScale + (1 - minScale) * (1 - position));
                } else if (position > -1 && position < 0) {
                    page.setScaleY((1 - minScale) * position + 1);
                } else {
                    page.setScaleY(minScale);
                }
            }
        });
        viewPager.addOnPageChangeListener(this);
        dotView = (DotView) findViewById(R.id.dotview);
    }

    /**
     * 加载图片并播放
     * @param items 数据
     * @param loader 点击与轮播回调
     */
    public void setBanners(ArrayList<Banner> items, BannerLoader loader) {
        this.items = items;
        this.loader = loader;
        // The loader gets the auto-scroll handler before the adapter is attached, so it can cancel
        // advances from the start.
        loader.onStopScroll(autoScrollHandler);
        // Each call builds a fresh adapter over the new list rather than updating the old one.
        adapter = new BannerAdapter();
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        // Starts near the middle so there is room to swipe both ways. It is rounded down to a
        // multiple of the item count so the first page shows item 0; with 5 items, 16383 becomes
        // 16380. An empty list leaves the pager where it is.
        if (this.items.isEmpty()) {
            return;
        }
        int start = 16383;
        start = start - start % this.items.size();
        viewPager.setCurrentItem(start);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public class BannerAdapter extends PagerAdapter implements BannerImageView.BannerTouchListener {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // Maps the virtual page onto a real item; with 5 items, position 16382 gives index
                // 2. If anything here throws, the error is logged, null is returned and no view is
                // added.
                final int index = position % items.size();
                final Banner banner = items.get(index);
                BannerImageView imageView = new BannerImageView(getContext());
                BitmapUtil.loadImage(context,banner.getBannerImg(),imageView,R.drawable.shape_image_load_error,R.drawable.shape_image_load_error,5);
                // The adapter itself handles press and release, which ties finger contact on any
                // banner to pausing and resuming auto-scroll.
                imageView.setListener(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // banner点击事件
                        loader.onItemClick(index, banner);
                    }
                });
                container.addView(imageView);
                return imageView;
            }catch(Exception e){
                Log.e("BannerView", "instantiateItem failed at position " + position, e);
                return null;
            }

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // A fixed count of virtual pages, so the pager can be swiped for a long way in either
            // direction from the middle start. The auto-scroll handler stops at the last index,
            // 32766.
            return 32767;
        }

        @Override
        public void onRelease() {
            restartAutoScroll();
        }

        @Override
        public void onPress() {
            if (autoScrollHandler!=null){
                cancelAutoScroll(autoScrollHandler);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Removing message 0 first keeps at most one advance pending. With a single item no timer
        // is armed and swiping is turned off, but the dot is still drawn.
        autoScrollHandler.removeMessages(0);
        currentPage = position;
        if (items.size() > 1) {
            viewPager.setScrollble(true);
            dotView.setPage(position % items.size(), items.size());
            autoScrollHandler.sendEmptyMessageDelayed(0, 7000);
        }else{
            viewPager.setScrollble(false);
            dotView.setPage(position % items.size(), items.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface BannerLoader {
        void onItemClick(int position, Banner banner);
        void onStopScroll(Handler handler);
    }
    /**
     * Advances one page from currentPage; for example, 16380 becomes 16381. That selection fires
     * onPageSelected, which arms the next 7-second advance, so the loop continues until index
     * 32766 is reached.
     */
    Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (currentPage < 32766)
                viewPager.setCurrentItem(currentPage + 1, true);
        }
    };

    /**
     * Does nothing before setBanners or with fewer than two items, which matches onPageSelected,
     * where no timer is used for a single item.
     */
    private void restartAutoScroll() {
        if (null != items && items.size() > 1) {
            autoScrollHandler.removeMessages(0);
            autoScrollHandler.sendEmptyMessageDelayed(0, 7000);
        }
    }

    //延迟轮播
    public void scheduleAutoScroll(final ArrayList<Banner> banners, final Handler handler) {
        if (null == banners || null == handler) {
            return;
        }
        if (banners.size() > 1) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 7000);
        }

    }

    //取消轮播
    public void cancelAutoScroll(Handler handler) {
        if (null == handler) {
            return;
        }
        handler.removeMessages(0);
    }
}
