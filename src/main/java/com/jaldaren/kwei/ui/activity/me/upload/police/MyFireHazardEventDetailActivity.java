/*
 * Shows the firehazard part of an event detail on the screen built by
 * MyBasePoliceEventDetailActivity: description, position and address text, then either an endless
 * image banner with dot indicators or a single video, chosen by the first file's filetype.
 * prepareBind fills the views from eventDetail and hands off to fillEventDetail for images or
 * setVideoUrl for video, while onDetailReady passes the first file's path to initTitleBar.
 * initListeners wires the scroll-driven title bar fade, the banner's dot updates and three video
 * controls. The video code shares paramMap, pageIndex and the static JCVideoPlayer.g flag; the
 * thumbnail, start button and setVideoUrl play local paths, Wi-Fi or flagged URLs at once and
 * otherwise show mLayoutWifiHint.
 */
package com.jaldaren.kwei.ui.activity.me.upload.police;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaldaren.kwei.common.lib.imagecache.BitmapCache;
import com.jaldaren.kwei.common.ui.StatusBarHelper;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.ui.activity.me.upload.police.base.MyBasePoliceEventDetailActivity;
import com.jaldaren.kwei.ui.view.ObservableScrollView;
import com.obnotix.yp.R;
import com.jaldaren.kwei.util.VideoFrameLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 描述：安全隐患事件详情
 */
public class MyFireHazardEventDetailActivity extends MyBasePoliceEventDetailActivity {


    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        //JCVideoPlayer
        paramMap = new LinkedHashMap<>();
        // g is read through the class, so it is static and shared by every JCVideoPlayer user in
        // the process; clearing it, together with the fresh paramMap, makes a later non-local play
        // off Wi-Fi ask through mLayoutWifiHint again.
        JCVideoPlayer.g = false;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The title bar fades in over the first 300 px of scrolling, and the icons switch from
        // light to dark once 150 px is reached.
        mScrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChange(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                //滑动改变标题栏状态
                int scrollY = scrollView.getScrollY();
                // Examples: scrollY 450 is clamped to 300 and gives alpha 1.0; scrollY 200 stays
                // opaque with alpha 0.667; scrollY 90 is transparent with alpha 0.3.
                if (scrollY > 300) {
                    setTitleBarOpaque();
                    scrollY = 300;
                } else if (150 <= scrollY && scrollY <= 300) {
                    setTitleBarOpaque();
                } else {
                    setTitleBarTransparent();
                }
                // Without the clamp above, scrolls past 300 would give alpha values over 1.
                llTitle.setAlpha(scrollY * 1.0f / 300.0f);
            }

            // The status bar color depends on whether dark status icons are supported, so light
            // backgrounds keep their icons visible; the back arrow turns black to match.
            private void setTitleBarOpaque() {
                int statusBarColor;
                if (StatusBarHelper.isDarkModeSupported()) {
                    statusBarColor = R.color.status_bar_color_common_white;
                } else {
                    statusBarColor = R.color.status_bar_color_common_gray_for_lollipop;
                }
                vStatusBar.setBackgroundResource(statusBarColor);
                StatusBarHelper.setDarkStatusIcon(getWindow(), true);
                ivBack.setImageResource(R.drawable.icon_common_title_bar_back_black);
            }

            // Only the icons and the back arrow change here; vStatusBar's background is left as
            // the last opaque call set it.
            private void setTitleBarTransparent() {
                StatusBarHelper.setDarkStatusIcon(getWindow(), false);
                ivBack.setImageResource(R.drawable.icon_common_title_bar_back_white);
            }
        });
        //JCVideoPlayer
        mVideoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty also catches null, so the startsWith calls below never see a
                // null URL.
                if (TextUtils.isEmpty(JCUtils.getCurrentUrlFromMap(paramMap, pageIndex))) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL) {
                    // Paths starting with "file" or "/" play without the hint. Other URLs need
                    // JCUtils.isWifiConnected(getContext()) or JCVideoPlayer.g to be true; otherwise mLayoutWifiHint
                    // is shown and nothing starts.
                    if (!(JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file") || JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/")) && !JCUtils.isWifiConnected(getContext()) && !JCVideoPlayer.g) {
                        mLayoutWifiHint.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_START_THUMB);
                        mVideoPlayer.startVideo();
                    }
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                    // After a finished video, tapping the thumbnail only toggles the player
                    // controls; replaying goes through the start button.
                    mVideoPlayer.onClickUiToggle();
                }
            }
        });
        // Confirms the hint: for a non-local URL with g unset, any available network is enough to
        // hide the hint; with no network a throttled toast shows and the hint stays.
        mBtnWifiHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file") || JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/")) && !JCVideoPlayer.g) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ThrottledToastUtil.showToast(context, "网络不好，请稍后重试...", false);
                        return;
                    }
                    mLayoutWifiHint.setVisibility(View.GONE);
                }
                // The state decides the action: NORMAL starts from the thumbnail, ERROR retries,
                // PAUSE resumes; other states do nothing.
                if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL) {
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_START_THUMB);
                    mVideoPlayer.startVideo();
                    // Set after a start from the NORMAL or ERROR state. Later non-local plays then skip the
                    // hint until initData clears it again.
                    JCVideoPlayer.g = true;
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                    mVideoPlayer.startVideo();
                    // currentState is read after startVideo(), so ON_CLICK_START_ERROR is reported
                    // only if the player is still in ERROR after the retry.
                    mVideoPlayer.onEvent(mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR ? JCVideoPlayer.ON_CLICK_START_ERROR : JCVideoPlayer.ON_CLICK_START_ICON);
                    JCVideoPlayer.g = true;
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                    // Resuming drives the shared JCMediaManager player directly, then updates the
                    // UI; g is not changed on this path.
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_RESUME);
                    JCMediaManager.instance().mediaPlayer.start();
                    mVideoPlayer.onStatePlaying();
                }
            }
        });
        // The start button toggles by state: NORMAL or ERROR start, PLAYING pauses, PAUSE resumes,
        // AUTO_COMPLETE replays.
        mVideoPlayer.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(JCUtils.getCurrentUrlFromMap(paramMap, pageIndex))) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    return;
                }
                // ERROR shares the NORMAL path, so a failed video can be retried from here under
                // the same network rule.
                if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL
                        || mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                    if ((JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file")
                            || JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/"))
                            || JCUtils.isWifiConnected(getContext())
                            || JCVideoPlayer.g) {
                        mVideoPlayer.startVideo();
                        // mVideoPlayer.currentState is read again after startVideo() has run.
                        int userAction = (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) ? JCVideoPlayer.ON_CLICK_START_ERROR : JCVideoPlayer.ON_CLICK_START_ICON;
                        mVideoPlayer.onEvent(userAction);
                    } else {
                        mLayoutWifiHint.setVisibility(View.VISIBLE);
                        return;
                    }
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    // The event is reported before the media player is paused and the UI switches
                    // to its paused look.
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_PAUSE);
                    JCMediaManager.instance().mediaPlayer.pause();
                    mVideoPlayer.onStatePause();
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                    // Resuming is held to the same network rule as starting, so a paused stream
                    // off Wi-Fi shows the hint unless g is set.
                    if ((JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file")
                            || JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/"))
                            || JCUtils.isWifiConnected(getContext())
                            || JCVideoPlayer.g) {
                        mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_RESUME);
                        JCMediaManager.instance().mediaPlayer.start();
                        mVideoPlayer.onStatePlaying();
                    } else {
                        mLayoutWifiHint.setVisibility(View.VISIBLE);
                        return;
                    }
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                    // A finished video restarts without the network check.
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_START_AUTO_COMPLETE);
                    mVideoPlayer.startVideo();
                }
            }
        });
        // Only page selection matters; the wide dot follows the selected page.
        banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int size = viewList.size();
                for (int i = 0; i < size; i++) {
                    viewList.get(i).setBackgroundResource(R.drawable.shape_circle_point_white);
                    LinearLayout.LayoutParams params;
                    // position % size maps the large virtual banner position to a file index, e.g.
                    // position 1073741827 with 3 files selects dot 1; that dot is 14x5 dp, the
                    // rest 5x5 dp.
                    if (i == position % size) {
                        params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 14),
                                DensityUtil.dpToPx(context, 5));
                    } else {
                        params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 5),
                                DensityUtil.dpToPx(context, 5));
                    }
                    params.rightMargin = DensityUtil.dpToPx(context, 5);
                    viewList.get(i).setLayoutParams(params);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void prepareLoad() {
        super.prepareLoad();
    }

    @Override
    protected void prepareBind() {
        super.prepareBind();

        // Empty or null text fields show "无" instead of a blank line.
        mTvEventDes.setText(TextUtils.isEmpty(eventDetail.event.firehazard.description) ? "无" : eventDetail.event.firehazard.description);
        mTvPos.setText(TextUtils.isEmpty(eventDetail.event.firehazard.position) ? "无" : eventDetail.event.firehazard.position);
        mTvLocAdd.setText(TextUtils.isEmpty(eventDetail.event.firehazard.addressinfo) ? "无" : eventDetail.event.firehazard.addressinfo);
        // The first file alone decides the layout, so files needs at least one entry and its
        // filetype must parse as an integer, or this line throws.
        switch (Integer.parseInt(eventDetail.event.firehazard.files.get(0).filetype)) {
            case 1://图片
                if (TextUtils.isEmpty(eventDetail.event.firehazard.files.get(0).filepath)) {
                    // With no image path the bar is given state 1, llTitle's measured height and
                    // the title text, and the status bar is not made translucent.
                    setTitleBarState(1, llTitle.getMeasuredHeight(), "详  情");
                    setTranslucentStatus(false);
                } else {
                    // With an image the title bar gets state 0 and no text, and the banner fills
                    // the top under a translucent status bar.
                    setTitleBarState(0, 0, "");
                    setTranslucentStatus(true);
                    fillEventDetail();
                }
                break;
            case 2://视频
                if (TextUtils.isEmpty(eventDetail.event.firehazard.files.get(0).filepath)) {
                    setTitleBarState(1, llTitle.getMeasuredHeight(), "详  情");
                    setVideoLayoutVisible(false);
                } else {
                    setTitleBarState(0, 0, "");
                    // The video layout is shown before the URL is set up, since setVideoUrl may
                    // start playback right away.
                    setVideoLayoutVisible(true);
                    setVideoUrl(eventDetail.event.firehazard.files.get(0).filepath);
                }
                break;
            default://未知
                // Any filetype other than 1 or 2 gets the plain titled bar and neither banner nor
                // video.
                setTitleBarState(1, llTitle.getMeasuredHeight(), "详  情");
                break;

        }
    }

    @Override
    protected void onDetailReady() {
        super.onDetailReady();
        // Runs after the base class's own handling and uses only the first file's path.
        initTitleBar(eventDetail.event.firehazard.files.get(0).filepath);
    }

    /**
     * 设置事件文件
     */
    protected void fillEventDetail() {
        //设置轮播图
        viewList = new ArrayList<>();
        // One dot per file; the first is wide because the banner opens on file 0.
        int size = eventDetail.event.firehazard.files.size();
        for (int i = 0; i < size; i++) {
            View point = new View(MyFireHazardEventDetailActivity.this);
            point.setBackgroundResource(R.drawable.shape_circle_point_white);
            LinearLayout.LayoutParams params;
            if (i == 0) {
                params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 14),
                        DensityUtil.dpToPx(context, 5));
            } else {
                params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 5),
                        DensityUtil.dpToPx(context, 5));
            }
            params.rightMargin = DensityUtil.dpToPx(context, 5);
            point.setLayoutParams(params);
            viewList.add(point);
            mPointIndicator.addView(point);
        }
        int count = eventDetail.event.firehazard.files.size();
        // The adapter gets a true flag when verifyStatus is "0" or patrolVerifyStatus is "N", and
        // false otherwise.
        if (TextUtils.equals(verifyStatus, "0") || TextUtils.equals(patrolVerifyStatus, "N")) {
            bannerAdapter.setData(eventDetail.event.firehazard.files, true);
        } else {
            bannerAdapter.setData(eventDetail.event.firehazard.files, false);
        }
        // The adapter must be set before setCurrentItem; e.g. with 4 files, 1073741823 % 4 = 3, so
        // the item is 4 + 1073741823 - 3 = 1073741824, and 1073741824 % 4 = 0 shows the first
        // file.
        banner.setAdapter(bannerAdapter);
        // start near the middle of the endless banner, aligned to the first file
        banner.setCurrentItem(count + Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % count);
    }

    /**
     * 设置视频内容
     */
    protected void setVideoUrl(String url) {
        // The URL is stored under one fixed key, so each call replaces the previous URL; paramMap
        // must already exist, as initData creates it.
        paramMap.put("URL_KEY_DEFAULT", url);
        mVideoPlayer.setUp(paramMap, pageIndex, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        if (TextUtils.isEmpty(JCUtils.getCurrentUrlFromMap(paramMap, pageIndex))) {
            mVideoPlayer.thumbImageView.setImageBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon_pic_video_shade)));
        } else {
            // LinkedHashMap.hashCode() is built from its entries, so the cache key follows the
            // stored URL and a frame loaded once is reused on the next visit.
            Bitmap videoBitmap = BitmapCache.getInstance().getBitmap(String.valueOf(paramMap.hashCode()));
            if (videoBitmap == null) {
                // URLs containing "http" get a frame from the network loader; anything else is
                // read as a file path.
                if (JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).contains("http")) {
                    VideoFrameLoader.loadUrlFrame(JCUtils.getCurrentUrlFromMap(paramMap, pageIndex),
                            new VideoFrameLoader.FrameCallback() {
                                @Override
                                public void onFrameLoaded(Bitmap bitmap) {
                                    // Only a non-null frame is cached and shown; a null result
                                    // leaves the thumbnail as it was.
                                    if (bitmap != null) {
                                        BitmapCache.getInstance().putBitmap(String.valueOf(paramMap.hashCode()), bitmap);
                                        mVideoPlayer.thumbImageView.setImageBitmap(bitmap);
                                    }
                                }

                                // Errors are ignored, so a failed frame load leaves the thumbnail
                                // unchanged.
                                @Override
                                public void onFrameError(String errorMessage) {
                                }
                            });
                } else {
                    // Same handling as the network case, with the frame read from a file.
                    VideoFrameLoader.loadFileFrame(JCUtils.getCurrentUrlFromMap(paramMap, pageIndex),
                            new VideoFrameLoader.FrameCallback() {
                                @Override
                                public void onFrameLoaded(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        BitmapCache.getInstance().putBitmap(String.valueOf(paramMap.hashCode()), bitmap);
                                        mVideoPlayer.thumbImageView.setImageBitmap(bitmap);
                                    }
                                }

                                @Override
                                public void onFrameError(String errorMessage) {
                                }
                            });
                }
            } else {
                // A cached frame is shown at once and no loader runs.
                mVideoPlayer.thumbImageView.setImageBitmap(videoBitmap);
            }
        }
        // The same rule as the click handlers decides whether startVideo() runs right away or
        // mLayoutWifiHint is shown.
        if ((JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file")
                || JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/"))
                || JCUtils.isWifiConnected(getContext())
                || JCVideoPlayer.g) {
            // Playback starts as soon as the URL is set, without a tap, when the rule allows it.
            mVideoPlayer.startVideo();
        } else {
            mLayoutWifiHint.setVisibility(View.VISIBLE);
        }
    }
}
