/*
 * A banner whose adapter reports 32767 pages, page p showing items[p % size], and which starts
 * near the middle so the user can swipe both ways. setData stores the items and callback, hands
 * autoPlayHandler to the callback, installs the adapter and jumps to a start page that maps to
 * item 0. Each onPageSelected cancels the pending step, updates DotView and, with more than one
 * item, schedules message 0 in 7 s. The handler then advances one page, and that new selection
 * schedules the next step. Pressing an image cancels the pending step and releasing reschedules
 * it, while a single item disables swiping.
 */
package com.jaldaren.kwei.beautiful_dalian.widget.AdBannerView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldaren.kwei.video.util.BitmapUtil;
import com.obnotix.yp.R;

import java.util.ArrayList;

public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private Context context;
    private BannerViewPager pager;
    private BannerAdapter adapter;
    private DotView dotView;
    private BannerCallback callback;
    private ArrayList<AdBannerItem> items;
    private int currentPosition;
    Handler autoPlayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 32766 is the last page index, since the count is 32767, so the loop stops there
            // instead of stepping past the end.
            if(currentPosition < 32766){//保护处理, 超过这个数就不滚动
                pager.setCurrentItem(currentPosition + 1, true);
            }
        }
    };

    public BannerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.bd_widget_banner_view, this);
        pager = (BannerViewPager) findViewById(R.id.viewpager);
        // The page gap is 20 raw pixels.
        int pageMarginDimens = 20;
        pager.setPageMargin(pageMarginDimens);
        pager.setOffscreenPageLimit(3);
        new ViewPagerBinder(context).bind(pager);
        pager.setPageTransformer(true, new ViewPager.PageTransformer() {
            // Pages between 0 and 1 shrink as they leave: position 0 gives 1.0 and 0.5 gives 0.95.
            // Pages between -1 and 0 give 1 + 0.1 × position, so -0.5 gives 0.95. Any page further
            // away stays at 0.9.
            float minScale = 0.9F;
            @Override
            public void transformPage(View view, float position) {
                if (position >= 0 && position <= 1) { // [0,1]
                    view.setScaleY(minScale + (1 - minScale) * (1 - position));
                } else if (position > -1 && position<0) {
                    view.setScaleY(1+(1-minScale)* position);
                } else {
                    view.setScaleY(minScale);
                }
            }
        });
        pager.addOnPageChangeListener(this);
        dotView = (DotView) findViewById(R.id.dotview);

    }

    public void setData(ArrayList<AdBannerItem> infos, BannerCallback callback){
        this.items = infos;
        this.callback = callback;
        // callback must be non-null, and infos must be non-empty because the start page and every
        // page index are taken modulo its size.
        callback.attachAutoPlay(autoPlayHandler);
        adapter = new BannerAdapter();
        adapter.notifyDataSetChanged();
        pager.setAdapter(adapter);//设置数据源
        // Short.MAX_VALUE / 2 is 16383. With 4 items, 16383 % 4 = 3 gives start 16380, a multiple
        // of 4, so the first page shows item 0. When start differs from the current page, the
        // pager reports it to onPageSelected, which schedules the first step.
        int base = Short.MAX_VALUE/2;
        int start = base - base%items.size();
        pager.setCurrentItem(start);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //页面跟着手指滑动时被调用
        //参数1:当前页面, 及你点击滑动的页面
        //参数2:当前页面偏移的百分比
        //参数3:当前页面偏移的像素位置
    }

    @Override
    public void onPageSelected(int position) {
        //页面被选择的时候被调用
        //参数:当前被选择的页面的位置
        autoPlayHandler.removeMessages(0);
        currentPosition = position;
        if(items.size() > 1){
            pager.setScrollble(true);
            dotView.setPosition(position % items.size(), items.size());
            // The next automatic step comes 7 s after each selection, whether it was automatic or
            // manual.
            autoPlayHandler.sendEmptyMessageDelayed(0, 7000L);
        }else{
            //停用滚动并且指定到某个页面(保护处理)
            pager.setScrollble(false);
            dotView.setPosition(position % items.size(), items.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //页面状态改变的时候被调用
        //参数: 当前页面滚动的状态
        //有3个值: 0(End) 1(Press) 2(Release)
    }

    public interface BannerCallback{
        void onItemClick(int position, AdBannerItem item);
        void attachAutoPlay(Handler handler);
    }

    public class BannerAdapter extends PagerAdapter implements BannerImageView.TouchCallback {
        @Override
        public int getCount() {
            // A fixed page count, Short.MAX_VALUE, independent of the number of items.
            return 32767;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                final int realIndex = position % items.size();
                final AdBannerItem item = items.get(realIndex);
                BannerImageView imageView = new BannerImageView(getContext());
                BitmapUtil.loadImage(context, item.getBannerImg(), imageView,
                        R.drawable.shape_image_load_error, R.drawable.shape_image_load_error, 5);
                // The adapter is every image's touch callback, so pressing any page pauses
                // auto-play and releasing resumes it.
                imageView.setListener(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The callback receives the real item index, not the pager position.
                        callback.onItemClick(realIndex, item);
                    }
                });
                container.addView(imageView);
                return imageView;
            } catch (Exception xe) {
                // On any failure no view is added and null is returned as the page object.
                return null;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public void onRelease() {
            restartAutoPlay();
        }

        @Override
        public void onPress() {
            if (autoPlayHandler!=null) stopAutoPlay(autoPlayHandler);
        }
    }

    private void restartAutoPlay(){
        //重启自动播放
        if (items!=null&&items.size()>1) {
            autoPlayHandler.removeMessages(0);
            // Resets the full 7 s delay from the moment of release, and only when there is more
            // than one item.
            autoPlayHandler.sendEmptyMessageDelayed(0, 7000L);
        }
    }

    /**
     * Works on the handler and list passed in, not on this view's own fields.
     */
    public void startAutoPlay(ArrayList<AdBannerItem> adItems, Handler handler){
        //启动自动播放
        if (adItems!=null&&handler!=null && adItems.size() > 1) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 7000L);
        }
    }
    public void stopAutoPlay(Handler handler) {
        if (handler!=null) handler.removeMessages(0);
    }
}
