/*
 * Drives a collapsible home screen made of a banner header, a draggable sign-in button and a
 * ViewPager of category pages built from a server response. On activity creation it requests the
 * categories, the banners and the badge count, then wires click, touch, layout and size handlers.
 * The categories response comes back through this fragment's own onNext, which rebuilds the page
 * list and the tab strip. The header (llHead) and the pager container (rlVpContainer) move
 * together through equal and opposite top and bottom margins, limited to maxSlideDistance.
 * resetTitleAlpha fades the title background as that offset grows, and a one-second looper started
 * on unhide keeps the container height matched to the host's bottom bar.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.beautiful_dalian.callback.SizeChangedListener;
import com.jaldaren.kwei.beautiful_dalian.model.BannerInfo;
import com.jaldaren.kwei.beautiful_dalian.model.CateInfo;
import com.jaldaren.kwei.beautiful_dalian.model.GiftBean;
import com.jaldaren.kwei.beautiful_dalian.base.BaseFragment;
import com.jaldaren.kwei.beautiful_dalian.base.CustomBaseFragment2;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.HttpClient;
import com.jaldaren.kwei.beautiful_dalian.util.EventUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NetworkUtil;
import com.jaldaren.kwei.beautiful_dalian.util.ScreenUtil;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BannerWebActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.PayActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.SearchActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.SignInActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.HomeFragment;
import com.jaldaren.kwei.beautiful_dalian.widget.AdBannerView.AdBannerItem;
import com.jaldaren.kwei.beautiful_dalian.widget.AdBannerView.AdBannerView2;
import com.jaldaren.kwei.beautiful_dalian.widget.DialogHelper;
import com.jaldaren.kwei.beautiful_dalian.widget.MyDispatchRelativeLayout;
import com.jaldaren.kwei.beautiful_dalian.widget.MyDispatchRelativeLayout2;
import com.jaldaren.kwei.beautiful_dalian.widget.popup.EmptyPopup;
import com.jaldaren.kwei.beautiful_dalian.widget.popup.RechargePopup;
import com.jaldaren.kwei.beautiful_dalian.widget.tab_view.PagerTab2;
import com.jaldaren.kwei.common.util.StatusBarUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.HomeFragmentBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The fragment itself is the Observer for the categories request only, so onNext, onCompleted and
 * onError below belong to that call; every other request uses its own anonymous observer.
 */
public class TopicFragment extends BaseFragment<HomeFragmentBinding> implements ViewPager.OnPageChangeListener,View.OnClickListener,Observer{
    /**
     * The sign button height and its container height are read lazily on the first ACTION_DOWN,
     * after layout has given the views a size; zero means not measured yet.
     */
    private int signButtonHeight;
    private int signContainerHeight;
    /**
     * Raw-screen pixel state for dragging the sign button: the press point is used for the tap
     * test, and mLastY is the reference for the next move step.
     */
    private int mActionDownX,mLastY,mActionDownY,mSlidedDistance;
    /**
     * Pages for the ViewPager, kept index-aligned with cates: createFragments appends one page per
     * category in the same order.
     */
    protected List<CustomBaseFragment2> fragments = new ArrayList<CustomBaseFragment2>();
    protected CustomBaseFragment2 currentFragment;
    protected ArrayList<CateInfo> cates =  new ArrayList<CateInfo>();
    private ArrayList<BannerInfo> banners = new ArrayList<BannerInfo>();
    private Dialog rulesDialog;
    private RechargePopup votesDialog;
    private long actionDownTime;
    /**
     * Mirrors the flag last passed to onHiddenChanged; each looper tick reads it to decide whether
     * to stop.
     */
    protected boolean mIsHidden;
    private int mContainerActionDownX;
    private int mContainerActionDownY;
    private int mContainerLastY;
    private int mContainerSlidedDistance;
    /**
     * Index of the selected page. It may be set through setPosition before any tabs exist, and
     * setupTabs resets it to 0 when it is out of range.
     */
    protected int currentIndex = 0;
    /**
     * Page number for the banner request; loadBanners resets it to 1 before every call.
     */
    protected int pageNum = 1;
    /**
     * Header height, cached on the first header ACTION_DOWN while it is still zero.
     */
    protected int headHeight;
    /**
     *   顶部能上滑的最大距离,即banner的高度和title_filled的高度值差
     */
    protected int maxSlideDistance;
    /**
     * Cached on the first header ACTION_DOWN while it is still zero.
     */
    protected int headContainerHeight;
    /**
     * Header drag state in raw-screen pixels. mHeadLastY moves forward only when a step is
     * applied, so a rejected step adds its distance to the next dy.
     */
    protected int mHeadActionDownY,mHeadLastY,mHeadActionDownX,mHeadSlidedDistance ;

    /**
     * Receives the categories response requested in registerEvents and passes it to handleResult.
     */
    @Override
    public void onNext(Object o) {
        handleResult((ApiResponse) o);
    }

    /**
     * The chosen tab takes effect when the pager first gets its adapter, and again in the delayed
     * post after the first layout.
     */
    public void setPosition(int position){
        currentIndex = position;
    }

    /**
     * Starts the three requests (categories, banners, badge), then attaches the click binding and
     * the touch, layout and size handlers. The network callbacks arrive later and update views
     * that are wired by then.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        LogUtil.logError(TAG, "onActivityCreated");

        super.onActivityCreated(savedInstanceState);

        registerEvents();

        loadBanners();

        binding.setClick(this);

        setupSignTouch();

        setupHeadTouch();

        setupContainerTouch();

        observeLayout();

        refreshBadge();

        initHintColor();

        bindSizeListener();
    }

    /**
     * Each time llRoot2 reports a size change, this waits 500 ms and then recomputes the pager
     * container height from the bottom bar position.
     */
    private void bindSizeListener() {
        binding.llRoot2.setmOnSizeChangedCallBack(new SizeChangedListener() {
            @Override
            public void onSizeChanged() {
                LogUtil.logDebug(TAG, "onSizeChangedCallBack()");
                try {
                    // The 500 ms post runs resetViewPagerHeight after the size change has been
                    // handled, not during it.
                    binding.ivMask.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.logDebug(TAG, "onSizeChangedCallBack(),延时500毫秒,再重置viewpager的高度");
                            resetViewPagerHeight();
                        }
                    },500);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the search hint color from resources; getColor(int) is the overload without a theme
     * argument.
     */
    private void initHintColor() {
       binding.tvToSearch.setHintTextColor(getResources().getColor(R.color.bd_search_hint));
    }

    /**
     * Fetches the unread count and shows it on tvRedPoint. It is called on creation, on resume,
     * when the fragment is unhidden and after a successful payment.
     */
    public void refreshBadge() {
        Observer observer = new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse) o);
            }

            public void handleResponse(ApiResponse o) {
                try {
                    if (o.isSuccess()) {
                        Integer ii = JsonUtil.fromJson(o.getResult(), Integer.class);
                        // A null or zero count hides the dot with INVISIBLE, which keeps its
                        // layout space. For example, a result of 3 shows "3".
                        if (ii == null || ii.equals(0)){
                            binding.tvRedPoint.setVisibility(View.INVISIBLE);
                        }else{
                            binding.tvRedPoint.setVisibility(View.VISIBLE);
                            binding.tvRedPoint.setText(String.valueOf(ii));
                        }
                    }
                } catch (Exception e) {
                    // A parse or view error clears the text but leaves the dot's visibility as it
                    // was; a non-success response changes nothing.
                    binding.tvRedPoint.setText("");
                    e.printStackTrace();
                }
            }
        };
        // onError is empty here, so a failed request leaves the badge in its previous state.
        executeTaskWithRetry(client.getBadgeCount(), observer);
    }

    public HomeFragmentBinding getBinding() {
        return binding;
    }

    /**
     * Requests the banner list and hands it to AdBannerView2; taps on a banner come back as
     * messages to bannerHandler.
     */
    private void loadBanners() {
        Observer  observer = new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse)o);
            }

            public void handleResponse(ApiResponse o) {
                if (o.isSuccess()){
                    try {
                        // toList不声明JSONException,此处让下面的catch可以编译
                        if (false) {
                            throw (JSONException) null;
                        }
                        ArrayList<BannerInfo> list = JsonUtil.toList(o.getResult(), BannerInfo.class);
                        List<AdBannerItem> adbannerItems = new ArrayList<>();
                        // The banner view is looked up by id on each response, not through a
                        // binding field.
                        AdBannerView2 mAdBannerView2 = (AdBannerView2) binding.getRoot().findViewById(R.id.ad_list);
                        // banners is replaced only when the response holds at least one entry, so
                        // a null or empty list keeps the previous contents.
                        if (list != null && list.size() > 0) {
                            banners.clear();
                            banners.addAll(list);
                            // Copies the id, image and target resource of each banner into the
                            // view's own item type.
                            for (BannerInfo carousel : banners) {
                                AdBannerItem banner = new AdBannerItem();
                                banner.setBannerId(carousel.getBannerId());
                                banner.setBannerImg(carousel.getBannerImg());
                                banner.setBannerResource(carousel.getBannerResource());
                                adbannerItems.add(banner);
                            }
                        }

                        if (banners.size() > 0) {
                            mAdBannerView2.setData(bannerHandler, adbannerItems);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // Banners are always requested from page 1.
        resetPageNum();

        executeTaskWithRetry(client.getBanners(pageNum),observer);
    }

    protected void resetPageNum() {
        pageNum  =1;
    }

    /**
     * Reports a banner click to the server and ignores the reply; opening the banner target is
     * done in bannerHandler.
     */
    private void onBannerClicked(int id){
        LogUtil.logDebug(TAG, "点击banner,bannerId:" + id);
        Observer observer = new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse)o);
            }

            public void handleResponse(ApiResponse o) {

            }
        };

        executeTaskWithRetry(client.clickBanner(id),observer);
    }

    /**
     * Waits for the first full layout, when view heights are known, and then sizes the header
     * slide range, the pager container and the status-bar mask.
     */
    private void observeLayout() {

        ViewTreeObserver viewTreeObserver = binding.getRoot().getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LogUtil.logDebug(TAG, "onGlobalLayout()");
                    LogUtil.logDebug(TAG, ScreenUtil.getScreenHeight(getActivity()) + "");

                    // The listener removes itself on the first callback, so this sizing runs only
                    // once.
                    binding.getRoot().getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // For example, a 600 px banner with a 150 px title bar gives 450.
                    maxSlideDistance = binding.adBanner.getHeight() - binding.rlTitleFilled.getHeight();
                    LogUtil.logError(TAG, "能上滑的最大距离:" + maxSlideDistance);

                    // The initial container height is the screen height minus 165 dp. For example,
                    // a 1920 px screen at density 3 gives 1920 - 495 = 1425 px;
                    // resetViewPagerHeight later replaces this with a value based on the bottom
                    // bar.
                    int containerHeight = ScreenUtil.getScreenHeight(getActivity()) - ScreenUtil.dpToPx(getActivity(),165);
                    ViewGroup.LayoutParams layoutParams = binding.rlVpContainer.getLayoutParams();
                    layoutParams.height = containerHeight;
                    LogUtil.logDebug(TAG, containerHeight+"");
                    binding.rlVpContainer.setLayoutParams(layoutParams);

                    // Stored so that resetViewPagerHeight can ignore changes of 10 px or less from
                    // this value.
                    viewPagerHeight = ScreenUtil.getScreenHeight(getActivity()) - ScreenUtil.dpToPx(getActivity(),165);
                    // Applies currentIndex again 100 ms later, after this layout pass has run.
                    binding.rlVpContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.viewPager.setCurrentItem(currentIndex);
                            }
                         }
                         ,100);


                    try {
                        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
                        LogUtil.logDebug(TAG, "statusBarHeight:" + statusBarHeight);
                        ScreenUtil.dpToPx(getActivity(), 20);
                        // The mask takes the status bar height only when a positive height is
                        // reported; otherwise it keeps its layout height.
                        if (statusBarHeight > 0) {
                            ViewGroup.LayoutParams maskParams = binding.ivMask.getLayoutParams();
                            maskParams.height = (statusBarHeight);
                            LogUtil.logDebug(TAG, statusBarHeight+"");
                            binding.ivMask.setLayoutParams(maskParams);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Last height applied to rlVpContainer, in pixels.
     */
    private int viewPagerHeight;

    /**
     * Sets the pager container height to getBottomBarY() minus 115 dp, but only while the fragment
     * is visible and hosted by BeautifulDalianMainActivity. For example, with 1425 stored and the
     * bar at 1800 px (115 dp being 345 px), the new value is 1455; the 30 px difference is more
     * than 10, so 1455 is applied and stored. A later value of 1460 would then be ignored.
     */
    final void resetViewPagerHeight() {

        LogUtil.logError(TAG, "resetViewPagerHeight(),线程id:"+Thread.currentThread().getId());

        LogUtil.logDebug(TAG, "resetViewPagerHeight(),上一次vp的高度:"+viewPagerHeight);
        if (isVisible()) {

            if (getActivity() instanceof BeautifulDalianMainActivity) {

                int viewPagerHeightNew = ((BeautifulDalianMainActivity) getActivity()).getBottomBarY() - ScreenUtil.dpToPx(getActivity(), 115);

                LogUtil.logDebug(TAG, viewPagerHeightNew + "");
                if (Math.abs(viewPagerHeightNew - viewPagerHeight) > 10) {
                    ViewGroup.LayoutParams layoutParams = binding.rlVpContainer.getLayoutParams();
                    layoutParams.height = viewPagerHeightNew;
                    LogUtil.logDebug(TAG, "resetViewPagerHeight(),二者高度值不一致,重置vp父容器的高度值:" + viewPagerHeightNew);
                    binding.rlVpContainer.setLayoutParams(layoutParams);

                    viewPagerHeight = viewPagerHeightNew;
                }
            }
        }
    }

    /**
     * Handed to AdBannerView2 through setData. Only messages whose obj is an AdBannerItem are
     * handled: the click is reported to the server, and a non-empty bannerResource is opened in
     * BannerWebActivity.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null){
                if (msg.obj instanceof AdBannerItem) {
                    try {
                        AdBannerItem banner = (AdBannerItem) msg.obj;
                        onBannerClicked(banner.getBannerId());

                        String bannerUrl = banner.getBannerResource();
                        if (!TextUtils.isEmpty(bannerUrl)){
                            Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                            intent.putExtra("INTENT_KEY_BANNER_RUL", banner.getBannerResource());
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Lets the sign-in button be dragged up and down inside rlIvSignContain by changing its top
     * margin, and treats a short press with almost no movement as a click.
     */
    private void setupSignTouch() {

        binding.ivSign.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // A height that still reads zero is read again on the next press.
                        if(signContainerHeight==0){
                            signContainerHeight = binding.rlIvSignContain.getHeight();
                            LogUtil.logError(TAG, "签到按钮的父容器高度:" + signContainerHeight);
                        }
                        if(signButtonHeight==0) {
                            signButtonHeight = binding.ivSign.getHeight();
                            LogUtil.logError(TAG, "签到按钮高度:"+signButtonHeight);
                        }
                        actionDownTime = System.currentTimeMillis();

                        mLastY = (int) event.getRawY();
                        mActionDownX = (int) event.getRawX();
                        LogUtil.logError(TAG, "mActionDownX:" + mActionDownX);
                        mActionDownY = (int) event.getRawY();
                        LogUtil.logError(TAG, "mActionDownY:" + mActionDownY);
                        LogUtil.logError(TAG, "=============================ACTION_DOWN,mLastY" + mLastY);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        LogUtil.logError(TAG, "=============================ACTION_MOVE");
                        LogUtil.logError(TAG, "event.getRawY()=============================" + event.getRawY());
                        // dy is the step since the last applied move; mSlidedDistance is measured
                        // from the press point instead.
                        int dy = (int) event.getRawY() - mLastY;

                        LogUtil.logError(TAG, dy+"");

                        mSlidedDistance = (int) event.getRawY() - mActionDownY;
                        LogUtil.logError(TAG, "mSlidedDistance=============================" +mSlidedDistance);

                        ViewGroup.MarginLayoutParams layoutParams  = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

                        int left = layoutParams.leftMargin;
                        int top = layoutParams.topMargin;
                        int right = layoutParams.rightMargin;
                        int bottom = layoutParams.bottomMargin;

                        LogUtil.logError(TAG, "left:" + left + ",top:" + top + ",right:" + right + ",bottom" + bottom);


                        int topNew = top + dy;
                        int bottomNew = bottom - dy;

                        // The allowed top margin runs from 0 to the container height minus the
                        // button height. If that difference is zero or negative, for example when
                        // the heights were read before layout, 500 px is used.
                        int maxDistance = signContainerHeight - signButtonHeight;
                        if (maxDistance <= 0){
                            maxDistance = 500;
                        }

                        // A step that would leave the range is dropped and mLastY is not moved.
                        // For example, at top 280 with a max of 300, dy +30 gives 310 and is
                        // rejected, so the finger must come back before the button moves again.
                        if (topNew>=0 && topNew<=maxDistance) {
                            // The bottom margin moves opposite to the top, so the sum of the two
                            // margins stays the same.
                            layoutParams.setMargins(left, topNew, right, bottomNew);

                            LogUtil.logError(TAG, topNew + "=============================MOVE");
                            v.setLayoutParams(layoutParams);
                            mLastY = (int) event.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        LogUtil.logError(TAG, "MotionEvent.ACTION_UP");
                        LogUtil.logError(TAG, "MotionEvent.ACTION_UP,event.getRawX():"+event.getRawX());
                        LogUtil.logError(TAG, "MotionEvent.ACTION_UP,event.getRawY():"+event.getRawY());
                        // Tap test: under 500 ms and under 6 px of movement on each axis from the
                        // press point. For example, 300 ms with 2 px in x and 4 px in y is a tap;
                        // 300 ms with 8 px in y is not.
                        long duration = System.currentTimeMillis()-actionDownTime;
                        float dx = Math.abs(event.getRawX() - mActionDownX);
                        float distanceY = Math.abs(event.getRawY()-mActionDownY);

                        LogUtil.logError(TAG, "MotionEvent.ACTION_UP,touchTime:"+duration);
                        LogUtil.logError(TAG, "MotionEvent.ACTION_UP,distanceX:"+dx);
                        LogUtil.logError(TAG, "MotionEvent.ACTION_UP,distanceY:" + distanceY);

                        // 按下时间短且几乎没有移动,当作点击处理
                        if (duration <= 500 && dx<6 && distanceY<6){

                            // Goes to the iv_sign case of onClick, which opens SignInActivity when
                            // the network check passes.
                            onClick(v);
                            EventUtil.reportEvent("");


                        }
                        break;
                }
                // Returning true consumes every event, so the view's own click handling never
                // runs; the tap test above stands in for it.
                return true;
            }
        });
    }

    /**
     * Lets the header be dragged up by at most maxSlideDistance. On every applied step the pager
     * container gets the same margins, so the two views move as one, and the title background
     * fades with the offset.
     */
    private void setupHeadTouch() {

        /**
         * 父容器那边消费手指事件，需要用到顶部poster的滑动距离初始值
         */
        binding.llHead.setmActionDownCallBack(new MyDispatchRelativeLayout2.ActionDownCallBack() {
            @Override
            public void onActionDown(int y) {
                LogUtil.logError(TAG, "顶部滑动控件,记录父容器按下的y的rawY值:" + y);
                // Sets mHeadLastY so that the first move step is measured from the press that
                // llHead reported.
                mHeadLastY = y;
                mHeadActionDownX = y;
            }
        });
        binding.llHead.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View headC, MotionEvent event) {

                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        if(headContainerHeight==0){
                            headContainerHeight = binding.rlIvSignContain.getHeight();
                            LogUtil.logError(TAG, "签到按钮的父容器高度:" + headContainerHeight);
                        }
                        if(headHeight ==0) {
                            headHeight = binding.llHead.getHeight();
                            LogUtil.logError(TAG, "" + signButtonHeight);
                        }
                        // Computed here as well, in case the first touch arrives while the value
                        // is still zero.
                        if (maxSlideDistance == 0){
                            maxSlideDistance = binding.adBanner.getHeight() - binding.rlTitleFilled.getHeight();
                            LogUtil.logError(TAG, "能上滑的最大距离:" + maxSlideDistance);
                        }

                        mHeadLastY = (int) event.getRawY();
                        mHeadActionDownX = (int) event.getRawX();
                        LogUtil.logError(TAG, "mActionDownX:" + mHeadActionDownX);
                        mHeadActionDownY = (int) event.getRawY();
                        LogUtil.logError(TAG, "mActionDownY:" + mHeadActionDownY);
                        LogUtil.logError(TAG, "=============================ACTION_DOWN,mLastY" + mHeadLastY);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        LogUtil.logError(TAG, "=============================ACTION_MOVE");
                        LogUtil.logError(TAG, "event.getRawY()=============================" + event.getRawY());
                        int dy = (int) event.getRawY() - mHeadLastY;

                        LogUtil.logError(TAG, dy+"");

                        mHeadSlidedDistance = (int) event.getRawY() - mHeadActionDownY;
                        LogUtil.logError(TAG, "mSlidedDistance=============================" + mHeadSlidedDistance);

                        ViewGroup.MarginLayoutParams layoutParams  = (ViewGroup.MarginLayoutParams) headC.getLayoutParams();

                        int left = layoutParams.leftMargin;
                        int top = layoutParams.topMargin;
                        int right = layoutParams.rightMargin;
                        int bottom = layoutParams.bottomMargin;

                        ViewGroup.MarginLayoutParams containerParams  = (ViewGroup.MarginLayoutParams) binding.rlVpContainer.getLayoutParams();

                        LogUtil.logError(TAG, "left:" + left + ",top:" + top + ",right:" + right + ",bottom" + bottom);


                        // Top and bottom margins change by the same step in opposite directions.
                        // Starting from 0/0, a header pushed up 200 px has top -200 and bottom
                        // 200, and that bottom value is what resetTitleAlpha reads.
                        int topHeadNew = top + dy;
                        int bottomHeadNew = bottom - dy;

                        // A step is applied only while the new top lies between -maxSlideDistance
                        // and 0; a rejected step leaves mHeadLastY in place.
                        if (topHeadNew <= 0 && Math.abs(topHeadNew) <= maxSlideDistance || topHeadNew > 0 && topHeadNew < 1){

                            if (topHeadNew <= 0 && Math.abs(topHeadNew)>= maxSlideDistance){
                                topHeadNew = -maxSlideDistance;
                            }

                            layoutParams.setMargins(left, topHeadNew, right, bottomHeadNew);
                            LogUtil.logError(TAG, topHeadNew + "=============================MOVE");
                            headC.setLayoutParams(layoutParams);


                            // The container also takes the header's left and right margins, which
                            // keeps the two views aligned.
                            containerParams.setMargins(left, topHeadNew, right, bottomHeadNew);
                            binding.rlVpContainer.setLayoutParams(containerParams);

                            mHeadLastY = (int) event.getRawY();

                            resetTitleAlpha(bottomHeadNew);
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        LogUtil.logError(TAG, "MotionEvent.ACTION_UP");

                        ViewGroup.MarginLayoutParams headParamsUp  = (ViewGroup.MarginLayoutParams) headC.getLayoutParams();

                        int topUp = headParamsUp.topMargin;

                        ViewGroup.MarginLayoutParams containerParamsUp  = (ViewGroup.MarginLayoutParams) binding.rlVpContainer.getLayoutParams();
                        LogUtil.logError(TAG, "MotionEvent.ACTION_UP,topUp" + topUp);

                        // Snap on release: when the header is within 150 px of fully collapsed,
                        // both views jump to top -maxSlideDistance. For example, with a max of
                        // 450, a top of -320 gives |320 - 450| = 130 and snaps to -450, while -200
                        // (difference 250) stays where it is.
                        if (topUp <= 0 && Math.abs(Math.abs(topUp) - maxSlideDistance) <= 150){

                            headParamsUp.setMargins(0, -maxSlideDistance, 0, maxSlideDistance);
                            headC.setLayoutParams(headParamsUp);

                            containerParamsUp.setMargins(0, -maxSlideDistance, 0, maxSlideDistance);
                            binding.rlVpContainer.setLayoutParams(containerParamsUp);
                            resetTitleAlpha(maxSlideDistance);
                        }
                        // A positive top is animated back to 0 over 400 ms, updating both views on
                        // every frame. The title alpha is reset at once, not when the animation
                        // ends.
                        if (topUp>0){

                            ValueAnimator valueAnimator = ValueAnimator.ofInt(topUp, 0);
                            valueAnimator.setDuration(400);
                            valueAnimator.setRepeatCount(0);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {

                                    // The animated value runs from topUp down to 0, and the bottom
                                    // margin is set to its negative to keep the pair balanced.
                                    int top = (Integer) animation.getAnimatedValue();

                                    headParamsUp.setMargins(0, top, 0, -top);
                                    headC.setLayoutParams(headParamsUp);

                                    containerParamsUp.setMargins(0, top, 0, -top);
                                    binding.rlVpContainer.setLayoutParams(containerParamsUp);
                                }

                            });
                            valueAnimator.start();
                            resetTitleAlpha(0);
                        }

                        // While no categories have arrived, each release also requests the banners
                        // again.
                        if (cates.size() == 0) {
                            loadBanners();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Handles drags that start over the pager area. MyDispatchRelativeLayout asks
     * shouldInterceptTouch whether a move belongs to it; when it does, the touch listener below
     * moves the container and the header together, within the same limits as the header drag.
     */
    private void setupContainerTouch() {

        binding.rlVpContainer.setmInterceptProvider(new MyDispatchRelativeLayout.InterceptProvider() {
            @Override
            public boolean shouldIntercept(boolean isScrollUp) {
                return shouldInterceptTouch(isScrollUp);
            }

            @Override
            public void onActionDown(int rawY) {
                // Records the press Y as the container sees it during dispatch, because an
                // intercepted gesture reaches the listener below without its ACTION_DOWN.
                mContainerLastY = rawY;
                LogUtil.logError(TAG, "通过InterceptProvider接口记录首次按下的Y坐标:" + mContainerLastY);
            }
        });

        binding.rlVpContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View containerView, MotionEvent event) {

                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:

                        if (maxSlideDistance == 0){
                            maxSlideDistance = binding.adBanner.getHeight() - binding.rlTitleFilled.getHeight();
                            LogUtil.logError(TAG, "能上滑的最大距离:"+maxSlideDistance);
                        }

                        mContainerLastY = (int) event.getRawY();
                        mContainerActionDownX = (int) event.getRawX();
                        LogUtil.logError(TAG, "mContainerActionDownX:" + mContainerActionDownX);
                        mContainerActionDownY = (int) event.getRawY();
                        LogUtil.logError(TAG, "mContainerActionDownY:" + mContainerActionDownY);
                        LogUtil.logError(TAG, "=============================ACTION_DOWN,mContainerLastY" + mContainerLastY);
                        // Returning true on a press that lands on the container itself keeps the
                        // rest of that gesture coming to this listener.
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        LogUtil.logError(TAG, "=============================ACTION_MOVE");
                        LogUtil.logError(TAG, "event.getRawX()=============================" + event.getRawX());
                        LogUtil.logError(TAG, "event.getRawY()=============================" + event.getRawY());
                        LogUtil.logError(TAG, "mContainerLastY=============================" +mContainerLastY);
                        // Step since the last applied move; mContainerSlidedDistance is measured
                        // from the press point instead.
                        int containerLastdY = (int) event.getRawY() - mContainerLastY;

                        LogUtil.logError(TAG, "containerLastdY=============================" +containerLastdY);

                        mContainerSlidedDistance = (int) event.getRawY() - mContainerActionDownY;
                        LogUtil.logError(TAG, "父容器滑动距离:mSlidedDistance=" + mContainerSlidedDistance);


                        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();

                        int containerLeft = containerParams.leftMargin;
                        int containerTop = containerParams.topMargin;
                        int containerRight = containerParams.rightMargin;
                        int containerBottom = containerParams.bottomMargin;

                        ViewGroup.MarginLayoutParams headParams  = (ViewGroup.MarginLayoutParams) binding.llHead.getLayoutParams();

                        LogUtil.logError(TAG, "container:left:" + containerLeft + ",top:" + containerTop + ",right:" + containerRight + ",bottom" + containerBottom);

                        int containerTopNew = containerTop + containerLastdY;
                        int containerBottomNew = containerBottom - containerLastdY;
                        LogUtil.logError(TAG, "container:topNew:" + containerTopNew + ",bottomNew" + containerBottomNew);

                        // Same window as the header drag: the new top must stay between
                        // -maxSlideDistance and 0.
                        if (containerTopNew <= 0 && Math.abs(containerTopNew) <= maxSlideDistance){

                            if (containerTopNew <= 0 && Math.abs(containerTopNew) >=maxSlideDistance){
                                containerTopNew = -maxSlideDistance;
                            }
                            containerParams.setMargins(containerLeft, containerTopNew, containerRight, containerBottomNew);
                            LogUtil.logError(TAG, containerTopNew + "container=============================MOVE");
                            containerView.setLayoutParams(containerParams);


                            headParams.setMargins(containerLeft, containerTopNew, containerRight, containerBottomNew);
                            binding.llHead.setLayoutParams(headParams);

                            mContainerLastY  = (int) event.getRawY();

                            // containerBottomNew is the upward offset, from 0 when expanded to
                            // maxSlideDistance when collapsed.
                            resetTitleAlpha(containerBottomNew);
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        LogUtil.logError(TAG, "MotionEvent.ACTION_UP");

                        ViewGroup.MarginLayoutParams containerParamsUp  = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();
                        ViewGroup.MarginLayoutParams headParamsUp  = (ViewGroup.MarginLayoutParams) binding.llHead.getLayoutParams();

                        // Release rules, read from the header margins. Within 150 px of fully
                        // collapsed it snaps collapsed; otherwise, if the header top is within 150
                        // px of 0, both views go back to 0 and the current page scrolls to its
                        // first item. For example, with a max of 450, an offset of 380 snaps
                        // collapsed, 100 snaps open and 250 stays put.
                        if (headParamsUp.bottomMargin > 0 && Math.abs(maxSlideDistance -headParamsUp.bottomMargin) <= 150){

                            headParamsUp.setMargins(0, -maxSlideDistance, 0, maxSlideDistance);
                            containerView.setLayoutParams(headParamsUp);

                            containerParamsUp.setMargins(0, -maxSlideDistance, 0, maxSlideDistance);
                            binding.rlVpContainer.setLayoutParams(containerParamsUp);
                            resetTitleAlpha(maxSlideDistance);
                        }else if (Math.abs(headParamsUp.topMargin) <= 150){/**往下滑,在最底部*/
                            LogUtil.logError(TAG, "tab在最底部,下滑,不拦截>>>recyclerView消费滑动事件");
                            containerParamsUp.setMargins(0, 0, 0, 0);

                            containerView.setLayoutParams(containerParamsUp);
                            headParamsUp.setMargins(0, 0, 0, 0);
                            binding.llHead.setLayoutParams(headParamsUp);

                            // Skipped until the categories have built at least one page.
                            if (!fragments.isEmpty()) {
                                CustomBaseFragment2 fragment = fragments.get(currentIndex);
                                LogUtil.logError(TAG, "返回顶部,fragment.isVisible()?" + fragment.isVisible());
                                if(fragment.isVisible()) {
                                    fragment.scrollToPosition(0);
                                }
                            }

                            resetTitleAlpha(0);
                        }

                        if (cates.size() == 0) {
                            loadBanners();
                        }

                        // The release is consumed; ACTION_MOVE and any other action fall through
                        // and return false.
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Decides whether a move belongs to the container or to the current page's list. When fully
     * collapsed (header bottom margin within 10 px of maxSlideDistance), an upward move goes to
     * the list, and a downward one is taken only if the current page reports isHeaderAligned.
     * Otherwise an upward move is taken, and a downward one is taken unless the header top is
     * within 10 px of 0. The collapsed, downward case needs a page at currentIndex.
     */
    protected boolean shouldInterceptTouch(boolean isScrollUp) {
        ViewGroup.MarginLayoutParams layoutParams  = (ViewGroup.MarginLayoutParams) binding.llHead.getLayoutParams();
        int llHeadMarginBottom = layoutParams.bottomMargin;
        LogUtil.logError(TAG, "此时head的marginBottom:" + llHeadMarginBottom);

        if (Math.abs(llHeadMarginBottom - maxSlideDistance) <= 10){


            if (isScrollUp){
                LogUtil.logError(TAG, "tab在顶部,上滑,不拦截>>>recyclerView消费滑动事件");
                return false;
            }else{
                CustomBaseFragment2 customBaseFragment2 = fragments.get(currentIndex);
                if(customBaseFragment2.isHeaderAligned()){

                    LogUtil.logError(TAG, "tab在顶部,下滑,recyclerView的headview在顶部,拦截>>>父容器消费滑动事件");
                    return true;
                }else{
                    LogUtil.logError(TAG, "tab在顶部,下滑,recyclerView的headview不在顶部,不拦截>>>recyclerView消费滑动事件");
                    return false;
                }
            }
        }else{
            if (isScrollUp){
                LogUtil.logError(TAG, "");
                return true;
            }else{
                if (Math.abs(layoutParams.topMargin) <= 10){/**往下滑,在最底部*/
                    LogUtil.logError(TAG, "tab在最底部,下滑,不拦截>>>recyclerView消费滑动事件");

                    return false;
                }else{

                    LogUtil.logError(TAG, "");
                    return true;
                }
            }
        }

    }

    /**
     * Requests the categories with this fragment as the observer, so the response reaches onNext
     * and then handleResult.
     */
    private void registerEvents()
    {
        Observer  observer = (Observer) this;
        executeTaskWithRetry(client.getCates(), observer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bd_fragment_production_topic;
    }

    /**
     * Refreshes the badge and the current page. Before the categories arrive, fragments is empty,
     * so get throws and the catch skips the page refresh; by then the badge request has already
     * been sent.
     */
    @Override
    public void onResume() {

        LogUtil.logDebug(TAG, "onResume");
        super.onResume();
        try{

            refreshBadge();

            CustomBaseFragment2 fragment = fragments.get(currentIndex);
            if (fragment!=null){
                fragment.refresh();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.logError(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCompleted() {
        LogUtil.logError(TAG, "onCompleted()");
    }

    /**
     * A failed categories request is only logged: no tabs are built and nothing is requested again
     * here.
     */
    @Override
    public void onError(Throwable e) {
        LogUtil.logError(TAG, "onError(Throwable e)");
    }

    /**
     * Rebuilds the categories and pages from a successful, non-null result. Both lists are cleared
     * first, so a repeated response does not double their entries.
     */
    public void handleResult(ApiResponse turleResult) {

        LogUtil.logError(TAG, "onNext(QDongNetInfo qDongNetInfo)");

        if (turleResult.isSuccess()&& turleResult.getResult()!=null){

            try {

                cates.clear();
                fragments.clear();

                addCates(turleResult);

                setupTabs();

            } catch (Exception e) {
                LogUtil.logError(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the result into CateInfo entries and skips nulls. The local list shadows the field,
     * so the field is written through this.cates.
     */
    protected void addCates(ApiResponse turleResult) throws JSONException {

        ArrayList<CateInfo> cates = JsonUtil.toList(turleResult.getResult(), CateInfo.class);
        for (CateInfo crop : cates) {
            if (crop != null) {
                this.cates.add(crop);
            }
        }
    }

    /**
     * Used both by the data-binding click handler and by the sign button's tap test. Any
     * exception, such as rl_to_top before any pages exist, is logged and swallowed.
     */
    @Override
    public void onClick(View v) {

        try {

            switch (v.getId()) {
                case R.id.rl_left:
                    // Closes the host activity.
                    getActivity().finish();
                    break;
                case R.id.rl_activity_rules:
                    EventUtil.reportEvent("");
                    showRulesDialog();
                    break;

                // Gifts are requested only when checkNetworkAndToast returns true.
                case R.id.rl_right:

                    if (NetworkUtil.checkNetworkAndToast(getActivity())) {

                        loadVotes();

                        EventUtil.reportEvent("");
                    }

                    break;

                case R.id.rl_search:
                    EventUtil.reportEvent("");

                    if (NetworkUtil.checkNetworkAndToast(getActivity())) {

                        // An extra analytics event is sent here, only when the network check
                        // passes.
                        com.umeng.analytics.MobclickAgent.onEvent(getActivity(),"wh_search_bar_click");

                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        // Passes the subclass-specific flag from getFinalTableFlag; this class
                        // sends 0.
                        intent.putExtra("INTENT_KEY_IS_FINAL_TABLE",getFinalTableFlag());
                        startActivity(intent);
                    }
                    break;
                case R.id.iv_sign:

                    EventUtil.reportEvent("");

                    if (NetworkUtil.checkNetworkAndToast(getActivity())) {
                        Intent sign = new Intent(getActivity(), SignInActivity.class);
                        startActivity(sign);
                    }
                    break;

                case R.id.rl_to_top:

                    CustomBaseFragment2 fragment = fragments.get(currentIndex);
                    LogUtil.logError(TAG, "返回顶部,fragment.isVisible()?" + fragment.isVisible());
                    if(fragment.isVisible()) {
                        fragment.scrollToPosition(0);
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Opens the rules page in an HTML dialog with ivMask shown behind it. The dismiss listener
     * hides the mask again, whether the dialog is closed by the popup's callback or in some other
     * way.
     */
    public void showRulesDialog() {
        LogUtil.logDebug(TAG, "showHtml");
        String url = "http://host.example/references/activity_rules.html";
        EmptyPopup.ResultCallback resultCallback = new EmptyPopup.ResultCallback() {
            @Override
            public void onResult(Object o) {
                if (rulesDialog != null && rulesDialog.isShowing()){
                    rulesDialog.dismiss();
                }
            }
        };

        rulesDialog = DialogHelper.showHtmlDialog(getActivity(), url,resultCallback);
        rulesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // dialog关闭,隐藏遮罩
                LogUtil.logDebug(TAG, "onDismiss");
                binding.ivMask.setVisibility(View.INVISIBLE);

            }
        });

        // The mask is made visible before show(), so it is already there when the dialog appears.
        binding.ivMask.setVisibility(View.VISIBLE);
        rulesDialog.show();
    }



    /**
     * Fetches the gift list and shows it in a RechargePopup at the bottom of the window. Picking
     * an entry opens PayActivity with request code 101, which onActivityResult checks for.
     */
    private void loadVotes()
    {
        showLoadingDialog("");
        Observer observer = new Observer() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                ThrottledToastUtil.showToast(getActivity(), getString(R.string.failed));
                dismissLoadingDialog();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse) o);
            }

            public void handleResponse(ApiResponse o) {
                // Every reply dismisses the loading dialog first; onError dismisses it as well.
                dismissLoadingDialog();
                try {
                    if (o.isSuccess()) {

                        if (o.getResult() != null) {

                            ArrayList<GiftBean> gifts = JsonUtil.toList(o.getResult(),GiftBean.class);
                            LogUtil.logError(TAG, gifts.toString());

                            // A popup that is still showing is kept, so repeated taps do not stack
                            // popups.
                            if (votesDialog == null || !votesDialog.isShowing()) {

                                votesDialog = new RechargePopup(getActivity(), getString(R.string.votes_buy), gifts, new RechargePopup.RechargeListener() {
                                    @Override
                                    public void onClose() {

                                    }

                                    @Override
                                    public void onSelect(Object obj) {

                                        if (votesDialog != null && votesDialog.isShowing()) {
                                            votesDialog.dismiss();
                                        }

                                        GiftBean vote = (GiftBean) obj;
                                        Intent intent = new Intent(getActivity(), PayActivity.class);
                                        intent.putExtra("INTENT_KEY_GIFTBEAN", vote);
                                        startActivityForResult(intent, 101);
                                    }
                                });
                                // The popup is anchored to the window's decor view at the bottom,
                                // centred horizontally.
                                votesDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        } else {
                            ThrottledToastUtil.showToast(getActivity(), getString(R.string.failed));
                        }

                    } else {
                        ThrottledToastUtil.showToast(getActivity(), getString(R.string.failed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        executeTaskWithRetry(client.getGifts(), observer);
    }

    /**
     * Builds the pages and a tab strip from cates; an empty list leaves the pager unchanged.
     */
    private void setupTabs() {

        LogUtil.logError(TAG, "mCropsBeans.size():" + cates.size());

        if (cates.size() > 0) {
            createFragments();
            View layoutVote = LayoutInflater.from(getActivity()).inflate(R.layout.bd_layout_tabs, null);
            PagerTab2 tab_vote = (PagerTab2) layoutVote.findViewById(R.id.tabs);

            // The adapter, page listener and tab binding are set only when the pager has no
            // adapter yet. currentIndex is clamped first; for example, 5 with 3 pages becomes 0.
            if (binding.viewPager.getAdapter() == null ) {
                binding.viewPager.setAdapter(new MyViewPager(getChildFragmentManager()));
                binding.viewPager.setOnPageChangeListener(this);

                LogUtil.logError(TAG, "initIndex:" + currentIndex);
                if (currentIndex <0 || currentIndex>= fragments.size()){
                    currentIndex = 0;
                }
                LogUtil.logError(TAG,"initIndex:"+currentIndex);
                binding.viewPager.setCurrentItem(currentIndex);
                tab_vote.setSmoothScroll(false);
                tab_vote.setViewPager(binding.viewPager);
                tab_vote.setOnPageChangeListener(this);
            }
            // The inflated strip is added to llTabContainer on every call where cates is
            // non-empty.
            binding.llTabContainer.addView(layoutVote);
        }

    }

    /**
     * Creates one HomeFragment per category and passes its id under INTENT_KEY_CROPS_ID. Pages are
     * appended to fragments, which handleResult clears beforehand.
     */
    protected void createFragments() {
        for (int i = 0; i < cates.size(); i++) {
            CateInfo crop = cates.get(i);
            currentFragment = new HomeFragment();

            Bundle b = new Bundle();
            b.putInt("INTENT_KEY_CROPS_ID",crop.getCateId());
            currentFragment.setArguments(b);

            fragments.add(currentFragment);
        }
    }


    /**
     * Adapter over fragments and cates. Both lists must keep the same length and order, or
     * getPageTitle reads the wrong category or runs past the end.
     */
    public class MyViewPager extends FragmentPagerAdapter {

        public MyViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return cates.get(position).getCateName();
        }
    }
    @Override
    public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps currentIndex on the page being shown, so the to-top action, the resume refresh and the
     * intercept check all act on that page.
     */
    @Override
    public void onPageSelected(int pos) {

        LogUtil.logError(TAG, "POSITION:" + pos);

        currentIndex = pos;
        EventUtil.reportEvent("");

    }

    /**
     * Hook for subclasses; the value is sent to SearchActivity as INTENT_KEY_IS_FINAL_TABLE.
     */
    protected int getFinalTableFlag() {
        return 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The current one-second looper; each call to startLooper replaces it.
     */
    Subscription loopSubscription;

    /**
     * Emits 0, 1, 2, … once a second on the main thread, starting immediately, and each tick calls
     * onTick. The subscription is also added to subscriptions.
     */
    protected void startLooper(){
        loopSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onTick(aLong);
                    }
                });
        subscriptions.add(loopSubscription);
    }

    /**
     * Stops the looper while the fragment is hidden. Otherwise it checks the pager height again
     * each second through resetViewPagerHeight, which ignores changes of 10 px or less.
     */
    public void onTick(Long aLong) {

        try {
            LogUtil.logError(TopicFragment.TAG, "call,aLong:" + aLong + ",mIsHidden:" + mIsHidden);


            if (mIsHidden) {
                // Unsubscribes the current looper; the next startLooper creates a new one.
                HttpClient.getInstance(getActivity()).unsubscribe(loopSubscription);

            } else {

                if (aLong >= 0 && aLong < Long.MAX_VALUE) {

                    if (!mIsHidden){
                        resetViewPagerHeight();
                    }
                } else {
                    HttpClient.getInstance(getActivity()).unsubscribe(loopSubscription);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Showing the fragment refreshes the badge and starts a new looper; hiding it stops the
     * current one. Each tick also checks mIsHidden and unsubscribes itself while hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.logDebug(TAG, "onHiddenChanged:"+hidden);
        mIsHidden = hidden;

        super.onHiddenChanged(hidden);

        if (!hidden){
            refreshBadge();
        }

        try{
            if (hidden){
                LogUtil.logDebug(TAG,"onHiddenChanged,stop looper");
                HttpClient.getInstance(MainApp.getInstance()).unsubscribe(loopSubscription);
            }else{
                LogUtil.logError(TAG,"onHiddenChanged,start looper");
                startLooper();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Result of the PayActivity started from the gift popup; a successful payment refreshes the
     * badge.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            refreshBadge();
            LogUtil.logError(TAG, "");
        }

    }

    /**
     * Maps the upward offset to the title background alpha: offset divided by maxSlideDistance,
     * held within 0 to 1. For example, with a max of 450, 225 gives 0.5, 450 or more gives 1, and
     * 0 or less gives 0. When maxSlideDistance is 0, any positive offset gives 1.
     */
    private void resetTitleAlpha(int llHeadMarginBottom) {
        LogUtil.logDebug(TAG,  "resetTitleAlpha:llHeadMarginBottom,=" + llHeadMarginBottom);

        float alpha = 0;
        int startD = 0;
        int endD = maxSlideDistance;
        if (llHeadMarginBottom>0){

            if (llHeadMarginBottom>startD && llHeadMarginBottom < endD){
                alpha = 1 - (endD - llHeadMarginBottom)*1.0f/(endD-startD);
            }else if (llHeadMarginBottom >= endD){
                alpha = 1;
            }
        }


        LogUtil.logDebug(TAG, "resetTitleAlpha:alpha,=" + alpha);

        binding.ivBackground.setAlpha(alpha);

        if(getActivity() instanceof BeautifulDalianMainActivity){

            BeautifulDalianMainActivity activity = (BeautifulDalianMainActivity) getActivity();


            // Above 0.8 the host's status bar is made non-translucent. For example, 370 of 450
            // gives about 0.82 and turns translucency off, while 350 gives about 0.78 and keeps it
            // on.
            if (alpha>0.8){
                activity.setTranslucentStatus(false);
            }else {
                activity.setTranslucentStatus(true);
            }
        }
    }
}
