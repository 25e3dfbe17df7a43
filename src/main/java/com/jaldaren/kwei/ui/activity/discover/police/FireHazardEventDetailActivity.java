/*
 * Detail screen for a fire-hazard event, built on BaseEventDetailActivity's lifecycle hooks and
 * mostly delegating to them. It wires the video controls so that a remote video on a non-Wi-Fi
 * connection first shows a hint layout. Playback starts only once that hint is confirmed or the
 * player library's shared consent flag is set, and the thumbnail, hint button and start button
 * each branch on the player's current state. A banner page listener widens the dot for the current
 * page. Once data arrives, the description, position and address are shown, and the first attached
 * file decides between an image banner, a video player or a plain title bar.
 */
package com.jaldaren.kwei.ui.activity.discover.police;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.PoliceClueEventDetailOutEntity;
import com.jaldaren.kwei.ui.activity.discover.police.base.BaseEventDetailActivity;
import com.obnotix.yp.R;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.LinkedHashMap;

/**
 * 火灾隐患
 */

public class FireHazardEventDetailActivity extends BaseEventDetailActivity {
    @Override
    protected void onPrepareData() {
        super.onPrepareData();
    }

    @Override
    protected void onInitViewData() {
        super.onInitViewData();
    }

    @Override
    protected void onInitAdapters() {
        super.onInitAdapters();
        // Starts with an empty URL map and clears the library's static Wi-Fi consent flag, so each
        // opening of this screen asks again off Wi-Fi.
        videoParams = new LinkedHashMap<>();
        JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
    }

    @Override
    protected void onBindListeners() {
        super.onBindListeners();
        // Tapping the thumbnail starts a stopped video or toggles the controls after it finished;
        // other states ignore the tap.
        mVideoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(JCUtils.getCurrentUrlFromMap(videoParams, videoPosition))) {
                    ThrottledToastUtil.showToast(context, getResources().getString(R.string.no_url), false);
                    return;
                }
                if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL) {//播放视频
                    // A URL beginning with "file" or "/" is local and skips the check, as does a
                    // Wi-Fi connection or earlier consent; otherwise the hint is shown and nothing
                    // plays.
                    if (!JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("file")
                            && !JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("/") &&
                            !JCUtils.isWifiConnected(getContext()) && !JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED) {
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

        // Confirms the hint: for a remote URL without prior consent it needs some network
        // connection, and then either hides the hint or toasts and stops. Afterwards it starts,
        // restarts or resumes depending on the player state.
        mBtnWifiHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("file") && !JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("/") && !JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED) {
                    if (NetworkUtils.isConnected(context)) {
                        mLayoutWifiHint.setVisibility(View.GONE);
                    } else {
                        ThrottledToastUtil.showToast(context, "网络不好，请稍后重试...", false);
                        return;
                    }
                }
                if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL) {
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_START_THUMB);
                    mVideoPlayer.startVideo();
                    // Consent is recorded in this branch and the CURRENT_STATE_ERROR one. The CURRENT_STATE_PAUSE branch
                    // resumes without setting it.
                    JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                    mVideoPlayer.startVideo();
                    // currentState is read after startVideo, so the event sent depends on the
                    // state startVideo leaves.
                    mVideoPlayer.onEvent(mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR ? JCVideoPlayer.ON_CLICK_START_ERROR : JCVideoPlayer.ON_CLICK_START_ICON);
                    JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_RESUME);
                    // Resume goes straight through the library's shared media player, then the
                    // view is set to playing.
                    JCMediaManager.instance().mediaPlayer.start();
                    mVideoPlayer.onStatePlaying();
                }
            }
        });

        mVideoPlayer.startButton.setOnClickListener(new View.OnClickListener() { //开始暂停播放
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(JCUtils.getCurrentUrlFromMap(videoParams, videoPosition))) {
                    ThrottledToastUtil.showToast(context, getResources().getString(R.string.no_url), false);
                    return;
                }
                // The same Wi-Fi gate applies in the NORMAL, ERROR and PAUSE states. The PLAYING and AUTO_COMPLETE branches run
                // without it.
                if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL || mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                    if (!JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("file")
                            && !JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("/") &&
                            !JCUtils.isWifiConnected(getContext()) && !JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED) {
                        mLayoutWifiHint.setVisibility(View.VISIBLE);
                        return;
                    }
                    mVideoPlayer.startVideo();
                    mVideoPlayer.onEvent(mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR ? JCVideoPlayer.ON_CLICK_START_ERROR : JCVideoPlayer.ON_CLICK_START_ICON);
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    // Reports the click, pauses the shared media player, then switches the view to
                    // paused.
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_PAUSE);
                    JCMediaManager.instance().mediaPlayer.pause();
                    mVideoPlayer.onStatePause();
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                    if (!JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("file")
                            && !JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("/") &&
                            !JCUtils.isWifiConnected(getContext()) && !JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED) {
                        mLayoutWifiHint.setVisibility(View.VISIBLE);
                        return;
                    }
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_RESUME);
                    JCMediaManager.instance().mediaPlayer.start();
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
                // position % size maps banner positions past the dot count back onto dots: with 3
                // dots, position 4 highlights dot 1. With no dots the loop never runs, so the
                // modulo is never reached.
                int size = pointViews.size();
                for (int i = 0; i < size; i++) {
                    pointViews.get(i).setBackgroundResource(R.drawable.shape_circle_point_white);
                    LinearLayout.LayoutParams layoutParams = null;
                    if ((i) == position % size) {
                        // The current dot is 14×5 dp and the rest 5×5 dp, each with a 5 dp right
                        // margin and the white circle background.
                        layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 14.0F), DensityUtil.dp2px(context, 5.0F));
                    } else {
                        layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 5.0F), DensityUtil.dp2px(context, 5.0F));
                    }
                    layoutParams.rightMargin = DensityUtil.dp2px(context, 5.0F);
                    pointViews.get(i).setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
    }

    @Override
    protected void onBeforeBindData() {
        super.onBeforeBindData();

        // Each empty text field shows "无" instead of a blank.
        mTvEventDes.setText(TextUtils.isEmpty(eventDetail.event.firehazard.description) ? "无" : eventDetail.event.firehazard.description);
        mTvPos.setText(TextUtils.isEmpty(eventDetail.event.firehazard.position) ? "无" : eventDetail.event.firehazard.position);
        mTvLocAdd.setText(TextUtils.isEmpty(eventDetail.event.firehazard.addressinfo) ? "无" : eventDetail.event.firehazard.addressinfo);

        // Only the first file decides the header; with no files the default title is shown. Type
        // "1" is image and "2" is video. An empty path or any other type keeps an opaque title bar
        // with "详  情".
        if (eventDetail.event.getFileEntity() == null || eventDetail.event.getFileEntity().isEmpty()) {
            updateTitleBar(1.0F, llTitle.getMeasuredHeight(), "详  情");
            return;
        }
        switch (eventDetail.event.getFileEntity().get(0).filetype) {
            case "1"://"1/2" 图片/视频
                if (TextUtils.isEmpty(eventDetail.event.getFileEntity().get(0).filepath)) {
                    updateTitleBar(1.0F, llTitle.getMeasuredHeight(), "详  情");
                    setTranslucentStatus(false);
                } else {
                    // A nonempty image path clears the title bar to 0.0F with no title, makes the
                    // status bar translucent and builds the banner.
                    updateTitleBar(0.0F, 0, "");
                    setTranslucentStatus(true);
                    initBanner();
                }
                break;
            case "2":
                if (TextUtils.isEmpty(eventDetail.event.getFileEntity().get(0).filepath)) {
                    updateTitleBar(1.0F, llTitle.getMeasuredHeight(), "详  情");
                    setVideoVisible(false);
                } else {
                    // A video path shows the player and hands it the path; unlike the image case,
                    // the status bar is left as it was.
                    updateTitleBar(0.0F, 0, "");
                    setVideoVisible(true);
                    setupVideo(eventDetail.event.getFileEntity().get(0).filepath);
                }
                break;
            default:
                // Neither the status bar nor the video visibility changes here, only the default
                // title.
                updateTitleBar(1.0F, llTitle.getMeasuredHeight(), "详  情");
                break;
        }

    }
}
