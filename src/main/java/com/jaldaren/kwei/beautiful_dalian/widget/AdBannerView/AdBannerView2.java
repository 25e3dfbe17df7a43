/*
 * An image carousel for AdBannerItem data. setData copies the list, repeating it up to ten times
 * when infiniteLoop is on, then rebuilds the layout: one ImageView per list entry, one dot per
 * real item, and SlideAdapter plus page and touch listeners on the ViewPager. A single-thread
 * scheduler runs AutoScrollTask every 6 s. The task posts to pageHandler, which advances
 * currentPosition and moves the pager there, and onPageSelected then updates the dots. Touching
 * the pager stops the scheduler and releasing restarts it, and window detach and attach do the
 * same. Tapping a page sends a Message carrying clickWhat and the item to the handler passed to
 * setData.
 */
package com.jaldaren.kwei.beautiful_dalian.widget.AdBannerView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldaren.kwei.video.image.ImageLoader;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdBannerView2 extends FrameLayout {
    private TextView descView;
    private TextView priceView;
    private TextView durationView;
    private ViewPager viewPager; // 广告轮播
    /**
     * Holds one view per entry of the expanded items list, at the same index, and SlideAdapter
     * reports its size as the page count.
     */
    private List<ImageView> imageViews;// 滑动的图片集合
    /**
     * The next page to show: onPageSelected sets it and each auto-scroll step advances it.
     */
    private int currentPosition = 0;//记录当前的position
    /**
     * Becomes true once bindViews has inflated the layout, and onAttachedToWindow checks it before
     * restarting auto-scroll.
     */
    private boolean ready = false;//初始化完毕
    private boolean unused = false;
    private Context context;
    /**
     * Static, so all instances share it. PageChangeListener clears it while the user drags, and
     * both start methods check it.
     */
    private static boolean autoScroll = true; // 是否自动轮播
    /**
     * Non-null exactly while auto-scroll is running: startAutoScroll and restartTimerScroll assign
     * it, and stopAutoScroll shuts it down and clears it.
     */
    private ScheduledExecutorService scheduler;
    private Handler clickHandler;
    private List<AdBannerItem> items;//广告数据
    private List<View> dotViews;//点列表
    /**
     * The real item count before repetition, used for the number of dots and as the modulus when
     * choosing the dot to highlight.
     */
    private int itemCount; // 图片个数

    private boolean infiniteLoop = true; // 无限轮播开关
    /**
     * Bound to the constructing thread's Looper. The auto-scroll step runs here, and each message
     * moves the pager to currentPosition.
     */
    private Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (items.size() > 0) {
                viewPager.setCurrentItem(currentPosition, true);
            }
        }
    };

    /**
     * Copied into Message.what of every click message, so the receiving handler can tell this
     * banner's clicks apart.
     */
    private int clickWhat = 0;//设置点击数据时候传值标识
    public AdBannerView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public AdBannerView2(Context context) {
        this(context, null);
        this.context = context;
    }

    public AdBannerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public int getClickFlag() {
        return clickWhat;
    }

    public void setClickFlag(int clickFlag) {
        this.clickWhat = clickFlag;
    }

    /**
    * 设置广告数据
     *
    */
    public void setData(Handler handler, List<AdBannerItem> items) {
        // On null or empty input the method returns before touching any field, so earlier data,
        // views and auto-scroll stay as they were.
        if (items == null || items.size() == 0) {
            return;
        }
        this.itemCount = items.size();
        this.clickHandler = handler;
        if (infiniteLoop) {//无线滚动
            this.items = new ArrayList<>();
            //轮播最大次数无限轮播
            int times = Integer.MAX_VALUE / itemCount;
            if ((Integer.MAX_VALUE / itemCount) >= 10) {
                times = 10;//最大是10次
            }
            for (int i = 0; i < times; i++) {
                // This copies element references into a new list, so the caller's list is left
                // unchanged. Without looping, the caller's list is stored as is.
                this.items.addAll(items);
            }
        } else {
            this.items = items;
        }
        // initViews ends by stopping auto-scroll, so scheduler is null here and the check below
        // starts a fresh scheduler whenever autoScroll is true.
        initViews();
        if (autoScroll && scheduler == null) {
            startAutoScroll(); // 启动自动轮播
        }
    }

    /**
    * @方法: 开启自动轮播
     *
    */
    private void startAutoScroll() {
        if (autoScroll) {
            // The first step runs after 6 s and then every 6 s, on the executor's own thread.
            scheduler = Executors.newSingleThreadScheduledExecutor(); // 开启单任务线程
            scheduler.scheduleAtFixedRate(new AutoScrollTask(), 6, 6, TimeUnit.SECONDS);// 设置自动滚动的任务在周期的时间
        }
    }

    /**
    * 关闭自动轮播
     *
    */
    private void stopAutoScroll() {
        if (scheduler != null) {
            // shutdown stops further periodic runs. Clearing the field lets the scheduler == null
            // checks in setData and onAttachedToWindow start a new one.
            scheduler.shutdown();
            scheduler = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before setData has built the views there is no pager to scroll, so a view that is only
        // attached stays idle.
        if (ready && scheduler == null) {
            startAutoScroll(); // 重新挂载时恢复自动轮播
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before super means no further steps are scheduled while the view is off screen.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
    * 重启轮播
     *
    */
    private void restartTimerScroll() {
        // ScrollTouchListener sets autoScroll to true just before calling this, because a drag may
        // have cleared it.
        if (autoScroll) {
            new java.util.TimerTask() {
                @Override
                public void run() {
                    synchronized (viewPager) {
                        if (imageViews != null && imageViews.size() > 1) {
                            //循环播放
                            currentPosition = (currentPosition + 1) % imageViews.size();
                            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !AdBannerView2.autoScroll) {
                                //最后一个item轮播到第一个item
                                currentPosition = 0;
                            } else if (viewPager.getCurrentItem() == 0 && !AdBannerView2.autoScroll) {
                                //第一个item轮播到最后一个item
                                currentPosition = viewPager.getAdapter().getCount() - 1;
                            }
                            pageHandler.obtainMessage().sendToTarget(); // 通过Handler切换图片
                        }
                    }
                }
            };
            // Overwrites scheduler without shutting the old one down. ACTION_DOWN and ACTION_MOVE
            // stop it before ACTION_UP or ACTION_CANCEL calls this method.
            scheduler = Executors.newSingleThreadScheduledExecutor(); // 开启单任务线程
            scheduler.scheduleAtFixedRate(new AutoScrollTask(), 6, 6, TimeUnit.SECONDS);// 设置自动滚动的任务在周期的时间
        }
    }

    /**
    * @方法: 初始化试图
     *
    */
    private void initViews() {
        // New lists on every bind, so repeated setData calls rebuild the pages instead of
        // appending to the old ones.
        imageViews = new ArrayList<>();
        dotViews = new ArrayList<>();
        bindViews(context);
    }

    /**
    * @方法: 绑定试图
     *
    */
    private void bindViews(Context context) {
        if (items == null || items.size() == 0) {
            return;
        }
        // Clears the previously inflated layout before inflating again with attachToRoot true,
        // which would otherwise stack a second copy.
        this.removeAllViews();
        ready = true;
        // With attachToRoot true, inflate returns the root, so contentView is this view and the
        // lookups below search the whole banner.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
        descView = (TextView) contentView.findViewById(R.id.tv_bottomNavAdvDesc);
        priceView = (TextView) contentView.findViewById(R.id.tv_bottomNavDescPrice);
        durationView = (TextView) contentView.findViewById(R.id.tv_bottomNavDescDuration);
        //添加圆点
        LinearLayout ll_points = (LinearLayout) contentView
                .findViewById(R.id.dotLayout);
        ll_points.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ImageView imageView;
            imageView = new ImageView(context);
            if (i == 0) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片的缩放方式
            }
            imageViews.add(imageView);
        }

        // With looping there is one dot per real item, so 3 items give 3 dots across 30 pages.
        int count = infiniteLoop ? itemCount : items.size();
        for (int i = 0; i < count; i++) {
            ImageView iamgeView = new ImageView(context);
            int image_padding = getResources().getDimensionPixelSize(R.dimen.commen_With_Height7_5);
            //设置每个小圆点距离左边的间距
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels, 20 on each side of every dot.
            params.leftMargin = 20;
            params.rightMargin = 20;
            //将小圆点layout添加到数组中
            ll_points.addView(iamgeView, params);
            dotViews.add(iamgeView);
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new SlideAdapter());// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Keeps two pages instantiated on each side of the current one, so the reused ImageViews
        // for neighbouring pages stay attached.
        viewPager.setOffscreenPageLimit(2);//启动预加载效果
        // 触摸时暂停自动轮播
        viewPager.setOnTouchListener(new ScrollTouchListener());
        new ViewPagerBinder(context).bind(viewPager);

        //第一个小圆点设为选中状态
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == 0) {
                dotViews.get(0).setBackgroundResource(R.drawable.topic_banner_big);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.topic_banner_small);
            }
        }
        // Leaves auto-scroll stopped, so setData decides whether to start it after the views
        // exist.
        stopAutoScroll();
    }

    /**
     * Page i shows imageViews[i] and items[i]. Both lists are built from items in the same order,
     * so the indexes line up.
     */
    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }
        @Override
        public Object instantiateItem(View container, final int position) {
            // Uses the prebuilt view for this position instead of creating one, and destroyItem
            // removes that same view.
            ImageView imageView = imageViews.get(position);
            try {
                int imgId = items.get(position).getBannerId();
                ImageLoader.with(context).clear(imageView);
                BitmapUtil.loadImage(context, items.get(position).getBannerImg(), imageView, R.drawable.shape_image_load_error, R.drawable.shape_image_load_error);

            } catch (Exception xe) {
                xe.printStackTrace();
            }
            ((ViewPager) container).addView(imageViews.get(position));
            //点击事件、轮播至详情页面
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message msg = new Message();
                    msg.what = clickWhat;
                    msg.obj = items.get(position);
                    // Without a handler from setData, clicks are dropped.
                    if (clickHandler != null) {
                        clickHandler.sendMessage(msg);
                    }
                }
            });

            return imageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key object, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No state is saved, so after recreation the pager starts again from the rebuilt data.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViews.get(position));
        }
    }

    /**
    * @类描述：定时轮播图片，需要在主线程里面修改 UI
     *
    */
    private class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            // Runs on the executor thread and only posts the step, so pager state and
            // currentPosition are read and set on pageHandler's thread.
            pageHandler.post(new Runnable() {
                @Override
                public void run() {
            // Locks on viewPager, the same lock the TimerTask body in restartTimerScroll uses.
            synchronized (viewPager) {
                if (imageViews != null && imageViews.size() > 1) {
                    //循环播放
                    currentPosition = (currentPosition + 1) % imageViews.size();
                    // These branches apply only while autoScroll is false, which happens only
                    // during a user drag.
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !autoScroll) {
                        //最后一个item轮播到第一个item
                        currentPosition = 0;
                    } else if (viewPager.getCurrentItem() == 0 && !autoScroll) {
                        //第一个item轮播到最后一个item
                        currentPosition = viewPager.getAdapter().getCount() - 1;
                    }
                    // pageHandler.handleMessage then calls setCurrentItem(currentPosition, true)
                    // on the same thread.
                    pageHandler.obtainMessage().sendToTarget(); // 通过Handler切换图片
                }
            }
                }
            });
        }
    }

    // 当Item被选择的时候，改变导航圆点的背景
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // 滑动状态改变时调用
            switch (state) {
                // 0, 1 and 2 are ViewPager's idle, dragging and settling states, so only an active
                // drag clears the shared flag.
                case 0:// viewPager滚动结束
                    autoScroll = true;
                    break;
                case 1:// viewPager开始滚动中
                    autoScroll = false;
                    break;
                case 2:// viewPager开始滚动结束
                    autoScroll = true;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int selectedItemPosition, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int selectedItemPosition) {
            // page selected; 当前页卡改变时调用
            currentPosition = selectedItemPosition;
            for (int i = 0; i < dotViews.size(); i++) {
                //无限轮播模式下页面数多于小圆点数, 按实际数量取余
                if (i == selectedItemPosition % itemCount) {
                    dotViews.get(i).setBackgroundResource(R.drawable.topic_banner_big);
                } else {
                    dotViews.get(i).setBackgroundResource(R.drawable.topic_banner_small);
                }
            }

        }
    }

    /**
    * ScrollTouchListener 捕获用户操作
     *
    */
    private class ScrollTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN and MOVE stop the timer, and UP or CANCEL restarts it with a full 6 s delay. Returning
            // false lets ViewPager still handle the swipe.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    stopAutoScroll();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopAutoScroll();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    autoScroll = true;
                    restartTimerScroll();
                    break;
            }
            // Returning false lets ViewPager still handle the swipe.
            return false;
        }
    }
}
