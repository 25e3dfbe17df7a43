/*
 * Shows the detail of one reported clue event, built on a base police-event detail screen that
 * supplies the fields used here. After the base class loads the detail, prepareBind fills the
 * description and position text. It then looks at the first attached file and picks one of three
 * layouts: a video player (filetype 2), an image banner with dot indicators, or a plain opaque
 * title bar when there is no media. loadDetail wires the listeners: the scroll position fades the
 * title bar, and the thumbnail, start and Wi-Fi hint buttons drive the player's state. Remote URLs
 * need Wi-Fi or the static flag JCVideoPlayer.g before they play. paramMap, pageIndex and viewList
 * are the state shared between playVideo, fillEventDetail and these listeners.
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
import com.jaldaren.kwei.storage.ListUtils;
import com.jaldaren.kwei.ui.activity.me.upload.police.base.MyBasePoliceEventDetailActivity;
import com.jaldaren.kwei.ui.view.ObservableScrollView;
import com.jaldaren.kwei.util.VideoFrameLoader;
import com.obnotix.yp.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MySuspiciousPeopleEventDetailActivity extends MyBasePoliceEventDetailActivity {

    @Override
    protected void beforeInit() {
        super.beforeInit();
    }

    @Override
    protected void afterContentView() {
        super.afterContentView();
    }

    @Override
    protected void beforeInitViews() {
        super.beforeInitViews();
        // A fresh map for each screen; playVideo later puts the video path in it under
        // "URL_KEY_DEFAULT", and every listener reads the URL back through
        // JCUtils.getCurrentUrlFromMap with pageIndex.
        paramMap = new LinkedHashMap<>();
        // Clears the static flag that the Wi-Fi hint button sets, so each new detail screen asks
        // again before playing a remote video off Wi-Fi. Being static, the flag is shared by every
        // player in the process.
        JCVideoPlayer.g = false;
    }

    @Override
    protected void loadDetail() {
        super.loadDetail();
        mScrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChange(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The raw scroll offset is clamped to 300, so opacity runs from 0 to 1. For
                // example, y=150 gives 0.5 with the dark bar, y=100 gives about 0.33 with the
                // light bar, and y=450 is clamped to 300 and gives 1.0.
                int alpha = scrollView.getScrollY();
                float opacity = 0;
                // Both the over-300 and the 150–300 branches pick the dark bar; only offsets below
                // 150 pick the light one.
                if (alpha > 300) {
                    alpha = 300;
                    showDarkTitleBar();
                } else if (alpha >= 150 && alpha <= 300) {
                    showDarkTitleBar();
                } else {
                    showLightTitleBar();
                }

                opacity = (1.0f * alpha) / 300;
                llTitle.setAlpha(opacity);
            }

            private void showDarkTitleBar() {
                int colorResId;
                // The status bar background is white where dark status icons are supported, and
                // gray otherwise.
                if (StatusBarHelper.isDarkModeSupported()) {
                    colorResId = R.color.status_bar_color_common_white;
                } else {
                    colorResId = R.color.status_bar_color_common_gray_for_lollipop;
                }
                vStatusBar.setBackgroundResource(colorResId);
                StatusBarHelper.setDarkStatusIcon(getWindow(), true);
                ivBack.setImageResource(R.drawable.icon_common_title_bar_back_black);
            }

            private void showLightTitleBar() {
                // Only the icon tint and the back arrow change here; vStatusBar keeps whatever
                // background it last had.
                StatusBarHelper.setDarkStatusIcon(getWindow(), false);
                ivBack.setImageResource(R.drawable.icon_common_title_bar_back_white);
            }
        });
        mVideoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URL for the current pageIndex, a toast is shown and no player state is
                // checked at all.
                if (TextUtils.isEmpty(fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex))) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL) {
                    // A remote URL (not starting with "file" or "/") off Wi-Fi shows the hint
                    // instead of starting, unless the user has already confirmed through the hint
                    // button.
                    if (!fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file") && !fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/") && !fm.jiecao.jcvideoplayer_lib.JCUtils.isWifiConnected(getContext()) && !JCVideoPlayer.g) {
                        mLayoutWifiHint.setVisibility(View.VISIBLE);
                        return;
                    }
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_START_THUMB);
                    mVideoPlayer.startVideo();
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                    mVideoPlayer.onClickUiToggle();
                }
            }
        });
        mBtnWifiHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For remote URLs the hint button first checks that any network is available. If
                // none is, it shows a throttled toast and leaves the hint visible. Local paths
                // skip this block, so the hint is not hidden here for them.
                if (!fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file") && !fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/") && !JCVideoPlayer.g) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ThrottledToastUtil.showToast(context, "网络不好，请稍后重试...", false);
                        return;
                    } else {
                        mLayoutWifiHint.setVisibility(View.GONE);
                    }
                }
                if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL) {
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_START_THUMB);
                    mVideoPlayer.startVideo();
                    // Marks cellular playback as accepted, so later start taps anywhere in the
                    // process skip the hint until beforeInitViews clears the flag.
                    JCVideoPlayer.g = true;
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                    mVideoPlayer.startVideo();
                    // startVideo runs first, so the ternary reads the state that startVideo left
                    // behind, not the ERROR state that led into this branch.
                    mVideoPlayer.onEvent(mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR ? JCVideoPlayer.ON_CLICK_START_ERROR : JCVideoPlayer.ON_CLICK_START_ICON);
                    JCVideoPlayer.g = true;
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_RESUME);
                    fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.start();
                    mVideoPlayer.onStatePlaying();
                }
            }
        });
        mVideoPlayer.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex))) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The start button cycles through the states: NORMAL or ERROR starts, PLAYING
                // pauses, PAUSE resumes after the same Wi-Fi check, and AUTO_COMPLETE replays.
                if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL
                        || mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {  //开始播放视频
                    if (!fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file") && !fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/") && !fm.jiecao.jcvideoplayer_lib.JCUtils.isWifiConnected(getContext()) && !JCVideoPlayer.g) {
                        mLayoutWifiHint.setVisibility(View.VISIBLE);
                        return;
                    }
                    mVideoPlayer.startVideo();
                    mVideoPlayer.onEvent(mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR ? JCVideoPlayer.ON_CLICK_START_ERROR : JCVideoPlayer.ON_CLICK_START_ICON);
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_PAUSE);
                    // The pause goes straight to the shared JCMediaManager media player, and
                    // onStatePause then updates the player's UI to match.
                    fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.pause();
                    mVideoPlayer.onStatePause();
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                    if (!fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file") && !fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/") && !fm.jiecao.jcvideoplayer_lib.JCUtils.isWifiConnected(getContext()) && !JCVideoPlayer.g) {
                        mLayoutWifiHint.setVisibility(View.VISIBLE);
                        return;
                    }
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_RESUME);
                    fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.start();
                    mVideoPlayer.onStatePlaying();
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_START_AUTO_COMPLETE);
                    mVideoPlayer.startVideo();
                }
            }
        });
        banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position % size maps the banner's virtual position back onto a real dot index.
                // For example, with 3 dots, position 1073741827 gives index 1, so dot 1 is drawn
                // wide.
                int size = viewList.size();
                for (int i = 0; i < size; i++) {
                    viewList.get(i).setBackgroundResource(R.drawable.shape_circle_point_white);
                    LinearLayout.LayoutParams pointIndicatorLP;
                    if (i == (position % size)) {
                        // The selected dot is 14×5 dp and the others are 5×5 dp, each with a 5 dp
                        // right margin, matching the sizes fillEventDetail starts with.
                        pointIndicatorLP = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 14.0F), DensityUtil.dpToPx(context, 5.0F));
                    } else {
                        pointIndicatorLP = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 5.0F), DensityUtil.dpToPx(context, 5.0F));
                    }
                    pointIndicatorLP.rightMargin = DensityUtil.dpToPx(context, 5.0F);
                    viewList.get(i).setLayoutParams(pointIndicatorLP);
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
        // An empty description or position is shown as a placeholder word instead of blank text.
        mTvEventDes.setText(TextUtils.isEmpty(eventDetail.event.clueinfo.description) ? "无" : eventDetail.event.clueinfo.description);
        mTvPos.setText(TextUtils.isEmpty(eventDetail.event.clueinfo.position) ? "无" : eventDetail.event.clueinfo.position);
        mLayoutLocAdd.setVisibility(View.GONE);
        // Only the first file decides the layout. Integer.parseInt throws NumberFormatException if
        // its filetype is not numeric.
        if (ListUtils.isEmpty(eventDetail.event.clueinfo.files)) {
            setTitleBarState(1.0f, llTitle.getMeasuredHeight(), "详  情");
        } else {
            // Filetype 2 takes the video branch; an empty path falls back to the opaque titled bar
            // and hides the video layout.
            if (Integer.parseInt(eventDetail.event.clueinfo.files.get(0).filetype) == 2) {
                if (TextUtils.isEmpty(eventDetail.event.clueinfo.files.get(0).filepath)) {
                    setTitleBarState(1.0f, llTitle.getMeasuredHeight(), "详  情");
                    setVideoLayoutVisible(false);
                } else {
                    // With media present, the title bar starts fully transparent over it, and the
                    // scroll listener fades it in.
                    setTitleBarState(0.0f, 0, "");
                    setVideoLayoutVisible(true);
                    playVideo(eventDetail.event.clueinfo.files.get(0).filepath);
                }
            } else {
                // Any other filetype is treated as images; fillEventDetail then builds the banner
                // from every file in the list, not just the first.
                if (TextUtils.isEmpty(eventDetail.event.clueinfo.files.get(0).filepath)) {
                    setTitleBarState(1.0f, llTitle.getMeasuredHeight(), "详  情");
                    setTranslucentStatus(false);
                } else {
                    setTitleBarState(0.0f, 0, "");
                    setTranslucentStatus(true);
                    fillEventDetail();
                }
            }
        }
    }

    @Override
    protected void onDetailReady() {
        super.onDetailReady();
        // The first file's path, or an empty string when there are no files, is what initTitleBar
        // receives.
        initTitleBar(!ListUtils.isEmpty(eventDetail.event.clueinfo.files) ? eventDetail.event.clueinfo.files.get(0).filepath : "");
    }

    /**
     * Builds one dot view per file, adding each to both viewList and mPointIndicator, with the
     * first dot wide. It then hands the full file list to the banner adapter.
     */
    protected void fillEventDetail() {
        viewList = new ArrayList<>();
        int count = eventDetail.event.clueinfo.files.size();
        for (int i = 0; i < count; i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.shape_circle_point_white);
            LinearLayout.LayoutParams pointIndicatorLP;
            if (i == 0) {
                pointIndicatorLP = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 14.0F), DensityUtil.dpToPx(context, 5.0F));
            } else {
                pointIndicatorLP = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 5.0F), DensityUtil.dpToPx(context, 5.0F));
            }
            pointIndicatorLP.rightMargin = DensityUtil.dpToPx(context, 5.0F);
            view.setLayoutParams(pointIndicatorLP);
            viewList.add(view);
            mPointIndicator.addView(view);
        }
        // Must be nonzero, because % count would throw ArithmeticException. prepareBind calls
        // this only when files is non-empty. For example, with 3 files, 1073741823 % 3 is 0, so
        // the start item is 1073741826, which maps to index 0.
        // The adapter receives true when verifyStatus is "0" or patrolVerifyStatus is "N".
        if (TextUtils.equals(verifyStatus, "0") || TextUtils.equals(patrolVerifyStatus, "N")) {
            bannerAdapter.setData(eventDetail.event.clueinfo.files, true);
        } else {
            bannerAdapter.setData(eventDetail.event.clueinfo.files, false);
        }
        banner.setAdapter(bannerAdapter);
        // start in the middle of the virtually endless banner, aligned to the first item
        banner.setCurrentItem(count + 1073741823 - 1073741823 % count);
    }

    protected void playVideo(String path) {
        // setUp reads the URL from paramMap at pageIndex, so the path must be stored before that
        // call.
        paramMap.put("URL_KEY_DEFAULT", path);
        mVideoPlayer.setUp(paramMap, pageIndex, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        if (TextUtils.isEmpty(fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex))) {
            // With no URL, a fixed placeholder drawable is shown as the thumbnail and no frame is
            // loaded.
            mVideoPlayer.thumbImageView.setImageBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon_pic_video_shade)));
        } else {
            // Thumbnails are cached under the string form of paramMap.hashCode(). A map's hash is
            // derived from its entries, so the same path yields the same key on later screens and
            // skips frame loading.
            Bitmap bitmap = BitmapCache.getInstance().getBitmap(String.valueOf(paramMap.hashCode()));
            if (bitmap == null) {
                // Any URL containing "http" has its frame loaded from the network; everything else
                // is loaded as a local file.
                if (fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).contains("http")) {
                    VideoFrameLoader.loadUrlFrame(fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex), new VideoFrameLoader.FrameCallback() {
                        @Override
                        public void onFrameError(String error) {

                        }

                        @Override
                        public void onFrameLoaded(Bitmap bitmap) {
                            // A null frame is neither cached nor shown, and onFrameError does
                            // nothing, so the thumbnail keeps whatever it showed before.
                            if (bitmap != null) {
                                BitmapCache.getInstance().putBitmap(String.valueOf(paramMap.hashCode()), bitmap);
                                mVideoPlayer.thumbImageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    VideoFrameLoader.loadFileFrame(fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex), new VideoFrameLoader.FrameCallback() {
                        @Override
                        public void onFrameError(String error) {

                        }

                        @Override
                        public void onFrameLoaded(Bitmap bitmap) {
                            if (bitmap != null) {
                                BitmapCache.getInstance().putBitmap(String.valueOf(paramMap.hashCode()), bitmap);
                                mVideoPlayer.thumbImageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            } else {
                mVideoPlayer.thumbImageView.setImageBitmap(bitmap);
            }
        }
        // Playback starts automatically when the path is local, Wi-Fi is connected, or the user
        // already accepted cellular playback; otherwise the hint is shown, the same rule the
        // listeners apply.
        if (fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file")
                || fm.jiecao.jcvideoplayer_lib.JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/")
                || fm.jiecao.jcvideoplayer_lib.JCUtils.isWifiConnected(getContext())
                || JCVideoPlayer.g) {
            mVideoPlayer.startVideo();
        } else {
            mLayoutWifiHint.setVisibility(View.VISIBLE);
        }
    }
}
