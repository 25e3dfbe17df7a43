/*
 * Shows the detail of a police clue event and gives subclasses helpers for a banner, a video and
 * the title bar. initParams sets the layout. initListeners sizes the transparent back-button row
 * under the status bar and attaches the adapters. initData adds a scroll listener that fades in
 * the title bar. initOthers asks ClueEventDetailPresenter for the event whose id came in the
 * intent. The answer arrives in showDetail, which stores eventDetail and binds the shared header
 * (avatar, name, position, time, reward, badges, verify-status list), or in one of the two error
 * callbacks. Empty hooks let subclasses add work at each stage.
 */
package com.jaldaren.kwei.ui.activity.discover.police.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.common.lib.imagecache.BitmapCache;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.StatusBarHelper;
import com.jaldaren.kwei.common.ui.adapter.BannerAdapter;
import com.jaldaren.kwei.common.ui.lib.SwipeControllableViewPager;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.entities.out.PoliceClueEventDetailOutEntity;
import com.jaldaren.kwei.police.clue.ClueEventDetailPresenter;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.ui.activity.discover.PoliceEventLocationActivity;
import com.jaldaren.kwei.ui.activity.discover.police.VerifyStatusAdapter;
import com.jaldaren.kwei.ui.view.ObservableScrollView;
import com.jaldaren.kwei.ui.view.video.MyJCVideoPlayerStandard;
import com.jaldaren.kwei.util.VideoFrameLoader;
import com.obnotix.yp.R;

import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BaseEventDetailActivity extends BaseActivity implements ClueEventDetailPresenter.ClueEventDetailView {
    @BindView(R.id.tv_main_title)
    protected TextView mTvMainTitle;
    @BindView(R.id.scroll)
    protected ObservableScrollView mScrollView;
    @BindView(R.id.avtar_user_image)
    protected ImageView mIvAvatar;

    //video
    @BindView(R.id.layout_video)
    protected FrameLayout mLayoutVideo;
    @BindView(R.id.video_player)
    protected MyJCVideoPlayerStandard mVideoPlayer;
    @BindView(R.id.layout_wifi_hint)
    protected FrameLayout mLayoutWifiHint;
    @BindView(R.id.btn_wifi_hint)
    protected Button mBtnWifiHint;
    /**
     * setupVideo writes into this map without creating it, so a subclass must assign it before
     * calling setupVideo.
     */
    protected LinkedHashMap videoParams;

    //image
    @BindView(R.id.layout_image)
    protected FrameLayout mLayoutImage;
    //banner
    @BindView(R.id.hvp_banner)
    protected SwipeControllableViewPager banner;
    protected BannerAdapter bannerAdapter;
    @BindView(R.id.ll_point_indicator)
    protected LinearLayout mPointIndicator;
    /**
     * Holds one indicator dot per banner image; initBanner rebuilds it.
     */
    protected List<View> pointViews;
    @BindView(R.id.llTitle)
    protected LinearLayout llTitle;
    @BindView(R.id.vStatusBar)
    protected View vStatusBar;
    @BindView(R.id.llTitleLeftOnly)
    protected RelativeLayout llTitleLeftOnly;
    @BindView(R.id.ivBack)
    protected ImageView ivBack;

    @BindView(R.id.tv_user_type)
    protected TextView mTvUserType;

    @BindView(R.id.layout_rental_info)
    protected LinearLayout mLayoutRentalInfo;
    @BindView(R.id.lessee_name)
    protected TextView tvLeaseeName;
    @BindView(R.id.lessee_phone_num)
    protected TextView tvLeaseePhoneNum;
    @BindView(R.id.lessee_visit_time)
    protected TextView tvLeaseeVisitTime;
    @BindView(R.id.lessee_people_num)
    protected TextView tvLeaseePeopleNum;
    @BindView(R.id.eventDesc_others)
    protected TextView tvEventDescOthers;



    @BindView(R.id.name)
    protected TextView mTvName;
    @BindView(R.id.position)
    protected TextView mTvPos;
    @BindView(R.id.createTime)
    protected TextView mTvTime;
    @BindView(R.id.rewards)
    protected TextView mTvRewards;//悬赏金额

    @BindView(R.id.ll_reward)
    protected View mLlReward;//悬赏信息父容器

    @BindView(R.id.eventDesc)
    protected TextView mTvEventDes;

    @BindView(R.id.layout_location_add)
    protected LinearLayout mLayoutLocAdd;//位置区域
    @BindView(R.id.locationAdd)
    protected TextView mTvLocAdd;//地址额外说明
    @BindView(R.id.ll_city_center)
    protected View mCityCenter;

    @BindView(R.id.user_type)
    protected ImageView mIvUserType;
    @BindView(R.id.user_issecurity)
    protected ImageView mIvUserIssecurity;
    @BindView(R.id.status)
    protected ImageView mIvStatus;
    @BindView(R.id.vip)
    protected ImageView mIvVip;

    @BindView(R.id.list_view)
    protected ListView mListView;

    @BindView(R.id.tv_category)
    protected TextView mTvCategory;

    protected ClueEventDetailPresenter presenter;
    /**
     * Read from the intent in initViews and sent to the presenter in initOthers, so initViews must
     * run before initOthers.
     */
    protected String eventId;//事件ID

    /**
     * Stays null until showDetail runs, which is why onMapClick checks it before use.
     */
    protected PoliceClueEventDetailOutEntity eventDetail;

    private VerifyStatusAdapter verifyStatusAdapter;

    // 认证图标
    private int[] userTypeIcons = {
            R.drawable.user_type_qunfang1,
            R.drawable.user_type_qunfang2,
            R.drawable.user_type_qunfang3,
            R.drawable.user_type_qunfang4,
            R.drawable.user_type_qunfang5

    };

    /** 视频显示位置*/
    protected int videoPosition = 0;
    @Override
    protected void initViews() {

        // The subclass hook runs before eventId is read and before the presenter exists, so it
        // cannot use either.
        onPrepareData();
        eventId = getIntent().getStringExtra("extra_discover_event_id");
        // The presenter gets this activity as its view, so results come back through showDetail,
        // showError or showEventDetailError.
        presenter = new ClueEventDetailPresenter(this);
    }

    @Override
    protected void initParams() {
        // The layout is set before onInitViewData so subclass code there can find its views.
        setContentView(R.layout.ac_event_detail_base);
        initStatusBar();
        onInitViewData();
    }

    @Override
    protected void initListeners() {
        setTitleOnly(null);

        //重新设置放置在状态栏下的透明Title栏高度
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        // The spacer view is given exactly the status bar's height so the transparent title row
        // starts just below the status bar.
        LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, statusBarHeight);
        vStatusBar.setLayoutParams(statusBarParams);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) llTitleLeftOnly.getLayoutParams();
        // Below API 19 the spacer is hidden and the back row gets no top margin. From API 19 on,
        // the row is pushed down by the bar height; a 72-pixel status bar gives a 72-pixel margin.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            vStatusBar.setVisibility(View.GONE);
            titleParams.topMargin = 0;
        } else {
            titleParams.topMargin = statusBarHeight;
        }
        llTitleLeftOnly.setLayoutParams(titleParams);

        // Created before onInitAdapters so subclasses can use it there; initBanner later fills it
        // with pages.
        bannerAdapter = new BannerAdapter();

        //初始化适配器-子类重写
        onInitAdapters();


        // Starts empty; bindEventData fills it from lstverifystatus once the detail arrives.
        verifyStatusAdapter = new VerifyStatusAdapter(context);
        mListView.setAdapter(verifyStatusAdapter);


        // FOCUS_BEFORE_DESCENDANTS lets the scroll view take focus ahead of its children, so a
        // focusable child such as the ListView does not grab initial focus.
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    protected void initData() {

        onBindListeners();
        //头部渐变效果
        mScrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChange(ObservableScrollView scrollView, int x, int y,
                                       int oldX, int oldY) {
                // This reads the view's own scroll offset instead of the y argument.
                int scrollY = scrollView.getScrollY();
                // The offset is capped at 300 so the alpha never goes above 1.0. From 150 up the
                // bar turns dark; below 150 it is light.
                if (scrollY > 300) {
                    scrollY = 300;
                    showDarkStatusBar();
                } else if (150 <= scrollY && scrollY <= 300) {
                    showDarkStatusBar();
                } else {
                    showLightStatusBar();
                }
                // Multiplying by 1.0f forces float division; integer division would give 0 for
                // every offset under 300. For example, 150 gives 0.5, 75 gives 0.25, and 450 is
                // capped to 300 and gives 1.0.
                float s = 1.0f * scrollY / 300;
                llTitle.setAlpha(s);
            }

            /**
             * 显示浅色状态栏: 黑色状态栏图标
             */
            private void showDarkStatusBar() {
                // White is used when dark status icons are supported; otherwise a gray background
                // keeps light icons readable.
                int statusBarColor = StatusBarHelper.isDarkModeSupported() ? R.color.status_bar_color_common_white : R.color.status_bar_color_common_gray_for_lollipop;
                vStatusBar.setBackgroundResource(statusBarColor);
                StatusBarHelper.setDarkStatusIcon(getWindow(), true);
                ivBack.setImageResource(R.drawable.icon_common_title_bar_back_black);
            }

            /**
             * 显示深色状态栏: 显示白色状态栏图标
             */
            private void showLightStatusBar() {
                StatusBarHelper.setDarkStatusIcon(getWindow(), false);
                ivBack.setImageResource(R.drawable.icon_common_title_bar_back_white);
            }
        });
    }

    /**
     * 在该方法中给控件绑定Adapter
     */
    protected void onInitAdapters(){}

    /**
     * 在该方法中给控件绑定监听事件
     */
    protected void onBindListeners(){}
    /**
     * 在该方法中加载事件数据
     */
    protected void onLoadData(){}

    @Override
    protected void initOthers() {

        onLoadData();
        // onLoadData runs before the request. The result arrives in showDetail, or in showError or
        // showEventDetailError.
        presenter.loadClueEventDetail(eventId);
    }

    @Override
    public void showError(String e) {

        // Only delegates to the base activity's error display.
        super.showError(e);
    }

    @Override
    public void showDetail(PoliceClueEventDetailOutEntity eventDetail) {

        // The detail is stored before onDataBound so the hook can read it. onDataBound runs even
        // when the detail is null, while bindEventData runs only for a non-null detail.
        this.eventDetail = eventDetail;
        dismissLoadingDialog();
        onDataBound();
        if (null != this.eventDetail) {
            bindEventData();
        }
    }

    /**
     *  在绑定事件数据前执行
     */
    protected void onBeforeBindData(){}
    /**
     * 事件数据返回后执行-子类可根据需求重写
     */
    protected void onDataBound(){

    }


    protected void onPrepareData(){

    }

    /**
     * 设置布局后初始化控件-子类可根据需求重写
     */
    protected void onInitViewData(){}


    /**
     * 绑定事件数据,数据绑定后执行
     */
    private void bindEventData() {
        // The subclass hook runs before any shared view is filled.
        onBeforeBindData();

        // Avatar Image.
        if (eventDetail.event.isanonymous.equals("1")) {
            mIvAvatar.setImageResource(R.drawable.default_avatar_image);
            mIvUserType.setVisibility(View.GONE);
        } else {
            mIvUserType.setVisibility(eventDetail.event.userinfo != null && TextUtils.equals(eventDetail.event.userinfo.celebrity,"1") ? View.VISIBLE : View.GONE);
            ImageLoader.loadAvatar(context, eventDetail.event.userinfo != null ? eventDetail.event.userinfo.hurl : "", mIvAvatar);
        }

        // 是否已经赠送奖励?
        @SuppressWarnings("UnnecessaryLocalVariable") boolean hasBeenGranted =
                (TextUtils.equals("1", eventDetail.event.eventtype)
                        && eventDetail.event.hasGrantReward())
                        || (TextUtils.equals("2", eventDetail.event.eventtype)
                        && eventDetail.event.hasGrantReward())
                        || (TextUtils.equals("3", eventDetail.event.eventtype)
                        && eventDetail.event.hasGrantReward())
                        || (TextUtils.equals("4", eventDetail.event.eventtype)
                        && eventDetail.event.hasGrantReward());

        // hasBeenGranted is true only for eventtype "1" to "4" together with hasGrantReward(). The
        // reward row is hidden when nothing was granted, when the amount is empty, or when it
        // parses to zero; "0.00" parses to 0 and hides it.
        boolean noNeedToDisplayRewardLayout = !hasBeenGranted ||
                TextUtils.isEmpty(eventDetail.event.rewardamount) ||
                DecimalUtil.parseDoubleOrZero(eventDetail.event.rewardamount) == 0;
        int isVisible = noNeedToDisplayRewardLayout ? View.GONE : View.VISIBLE;
        mLlReward.setVisibility(isVisible);

        // The amount text is set even when its container is hidden.
        mTvRewards.setText(eventDetail.event.rewardamount);

        // userinfo may be missing, for anonymous events too; its fields are then treated as empty.
        mTvName.setText(eventDetail.event.userinfo != null ? eventDetail.event.userinfo.username : "");
        mTvPos.setText(eventDetail.event.position);
        // Replaces the verify-status rows with this event's list.
        verifyStatusAdapter.setItems(eventDetail.event.lstverifystatus);
        mTvTime.setText(RelativeTimeUtils.parseRelativeTimeDefault(eventDetail.event.createdate));


        // The VIP mark shows only when userinfo exists and LoginPresenter reports its utype as
        // known.
        mIvVip.setVisibility(eventDetail.event.userinfo != null && LoginPresenter.UserTypeUtils.isKnownUserType(eventDetail.event.userinfo.utype) ? View.VISIBLE : View.GONE);
        //加V认证
        boolean isVertified = eventDetail.event.userinfo != null && TextUtils.equals(eventDetail.event.userinfo.issecurity, "1");
        // The badge image is looked up only for verified users, because only they reach
        // getSecurityIcon with their securitylevel.
        if (isVertified) {
            mIvUserIssecurity.setImageResource(getSecurityIcon(eventDetail.event.userinfo.securitylevel));
        }
        mIvUserIssecurity.setVisibility(isVertified ? View.VISIBLE : View.GONE);

        //分类名称
        mTvCategory.setText(eventDetail.event.eventtypename);
    }


    /**
     * 获取加V类型
     *
     * @return 返回加V图标资源
     */
    public int getSecurityIcon(String securitylevel) {
        // The level must be numeric and between 0 and 5. Both 0 and 1 map to index 0, and level n
        // maps to n-1; level 3 gives the third icon.
        int type = Integer.parseInt(securitylevel);
        if (type == 0) {
            return userTypeIcons[type];
        } else {
            return userTypeIcons[type - 1];
        }
    }

    /**
     * Needs eventDetail to be set. Builds one indicator dot and one image page per file path, then
     * starts the pager.
     */
    protected void initBanner(){

        final List<View> views = new ArrayList<>();

        int bannerSize = 0;
        //初始化点
        pointViews = new ArrayList<>();
        bannerSize = eventDetail.event.getFilePaths().size();
        for(int i = 0; i < bannerSize; i++) {
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.shape_circle_point_white);
            // The first dot, taken as the current one, is 14x5 dp; the others are 5x5 dp circles.
            // Each has a 5 dp right margin.
            LinearLayout.LayoutParams layoutParams = (i == 0) ? new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 14f), DensityUtil.dip2px(context, 5f)) : new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 5f), DensityUtil.dip2px(context, 5f));
            layoutParams.rightMargin = DensityUtil.dip2px(context, 5f);
            pointView.setLayoutParams(layoutParams);
            pointViews.add(pointView);
            mPointIndicator.addView(pointView);
        }

        //初始化轮播图
        for (int i = 0; i < bannerSize; i++) {
            final View view = getLayoutInflater().inflate(R.layout.layout_activity_banner_item, null);
            View atv = view.findViewById(R.id.atv);
            // Hides the item's atv view so each page shows only its image.
            atv.setVisibility(View.GONE);
            ImageView imgView = (ImageView) view.findViewById(R.id.network_imageview);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(context, eventDetail.event.filePaths.get(i), imgView);
            views.add(view);
        }
        bannerAdapter.setViews(views);
        banner.setAdapter(bannerAdapter);
        // The pager starts at the page count times 100; 3 images start at item 300, which is a
        // multiple of 3.
        banner.setCurrentItem(views.size() * 100);
    }



    protected void setupVideo(String url) {

        // The URL goes under the default key, and the player is set up at videoPosition in normal
        // screen layout.
        videoParams.put("URL_KEY_DEFAULT", url);
        mVideoPlayer.setUp(videoParams, videoPosition, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");

        // With no URL a static shade image is shown. Otherwise the first frame is taken from the
        // cache, or loaded in the background and cached. Load errors are ignored and leave the
        // thumbnail as it is.
        if(TextUtils.isEmpty(JCUtils.getCurrentUrlFromMap(videoParams,videoPosition))) {

            mVideoPlayer.thumbImageView.setImageBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon_pic_video_shade)));
        }else {
            // The cache key is the map's hash code as a string, so maps with equal contents share
            // one cached frame.
            Bitmap videoFirstFrameBitmap = BitmapCache.getInstance().getBitmap(String.valueOf(videoParams.hashCode()));
            if (null == videoFirstFrameBitmap) {
                VideoFrameLoader.loadUrlFrame(JCUtils.getCurrentUrlFromMap(videoParams,videoPosition), new VideoFrameLoader.FrameCallback() {
                    @Override
                    public void onFrameLoaded(Bitmap bitmap) {
                        if (null != bitmap) {
                            BitmapCache.getInstance().putBitmap(String.valueOf(videoParams.hashCode()), bitmap);
                            mVideoPlayer.thumbImageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onFrameError(String error) {

                    }
                });
            } else {
                mVideoPlayer.thumbImageView.setImageBitmap(videoFirstFrameBitmap);
            }
        }
        // Playback starts at once for local sources (paths starting with "file" or "/"), on Wi-Fi,
        // or once the Wi-Fi tip has been shown. Otherwise the Wi-Fi hint overlay is shown instead.
        if (JCUtils.getCurrentUrlFromMap(videoParams,videoPosition).startsWith("file") || JCUtils.getCurrentUrlFromMap(videoParams,videoPosition).startsWith("/") || JCUtils.isWifiConnected(getContext()) || JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED) {
            mVideoPlayer.startVideo();
        } else {
            mLayoutWifiHint.setVisibility(View.VISIBLE);
        }
    }




    /**
     * 更新标题栏UI
     */
    protected void updateTitleBar(float alpha,int topMarginInDP,String title){

        //渐变
        llTitle.setAlpha(alpha);
        //修改ScrollView顶部marginTop值
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        // The value goes into topMargin as given; no dp-to-pixel conversion is done here.
        layoutParams.topMargin = topMarginInDP;
        //更新标题
        mTvMainTitle.setText(title);
    }


    protected void setTranslucentStatus(boolean isTranslucent){

        // True shows the image area and false removes it from layout.
        mLayoutImage.setVisibility(isTranslucent? View.VISIBLE : View.GONE);
    }

    protected void setVideoVisible(boolean visible){

        mLayoutVideo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 地图
     */
    @OnClick(R.id.maps)
    void onMapClick(View view) {


        if(null != eventDetail) {
            //在地图防伪上标记
            double lat = DecimalUtil.parseDoubleOrZero(eventDetail.event.lat);
            double lng = DecimalUtil.parseDoubleOrZero(eventDetail.event.lng);
            startIntent(new Intent(context, PoliceEventLocationActivity.class).putExtra("extra_task_latlng", new LatLng(lat, lng)));
        }
    }

    @OnClick(R.id.ivBack)
    void onClickBack() {

        // All players are released before finishing so playback does not outlive the screen.
        JCVideoPlayer.releaseAllVideos();
        finish();
    }

    /**
     * 另一个Error接口
     */
    @Override
    public void showEventDetailError(String errorMessage) {

        super.showError(errorMessage);

        // INVISIBLE hides the content but keeps its space. A plain titled bar with a black back
        // icon replaces the transparent back row.
        mScrollView.setVisibility(View.INVISIBLE);
        setLeftTitleBar("详情","",getDrawableById(R.drawable.icon_common_title_bar_back_black));
        llTitleLeftOnly.setVisibility(View.GONE);
    }
    @Override
    public void onBackPressed() {

        // The system back path releases videos too, matching onClickBack.
        JCVideoPlayer.releaseAllVideos();
        super.onBackPressed();
    }
}
