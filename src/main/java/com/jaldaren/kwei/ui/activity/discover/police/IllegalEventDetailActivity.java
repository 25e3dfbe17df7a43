/*
 * Shows a clue event's details from eventDetail.event.clueinfo, building on the base detail
 * activity's lifecycle hooks. onInitAdapters gives the player a new source map and clears the
 * static JCVideoPlayer.g. onBindListeners then wires the thumbnail, the start button and the hint
 * button so that a remote source played off Wi-Fi must first pass through mLayoutWifiHint. Only
 * the hint button sets g, after it starts playback from the normal state. onBeforeBindData fills
 * the description and position, then uses the first attached file's type to show an image banner,
 * a video player or a plain titled bar.
 */
package com.jaldaren.kwei.ui.activity.discover.police;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.ui.activity.discover.police.base.BaseEventDetailActivity;
import com.obnotix.yp.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUtils;

import java.util.LinkedHashMap;

public class IllegalEventDetailActivity extends BaseEventDetailActivity {

    /**
     * This override and the other bodies that only call super add nothing to the base step.
     */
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
        // The map is replaced with a new, empty, insertion-ordered one each time this runs. Every
        // click handler below reads the current source from it through
        // JCUtils.getCurrentUrlFromMap at videoPosition.
        videoParams = new LinkedHashMap<>();
        // Clearing g here makes the hint check in the handlers below apply again on this screen,
        // whatever value another screen left in the shared field.
        JCVideoPlayer.g = false;
    }

    @Override
    protected void onBindListeners() {
        super.onBindListeners();

        // An empty source only toasts no_url. For CURRENT_STATE_NORMAL, a source starting with neither "file"
        // nor "/" shows the hint and returns without touching the player, as long as
        // JCUtils.isWifiConnected(getContext()) and JCVideoPlayer.g are both false.
        mVideoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(JCUtils.getCurrentUrlFromMap(videoParams, videoPosition))) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                } else {
                    if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL) {
                        if (!JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("file") && !JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("/") &&
                                !JCUtils.isWifiConnected(getContext()) && !JCVideoPlayer.g) {
                            mLayoutWifiHint.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            // Here onEvent(ON_CLICK_START_THUMB) runs before startVideo(), whereas the startButton handler calls startVideo() first.
                            mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_START_THUMB);
                            mVideoPlayer.startVideo();
                        }
                    } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                        // In the auto-complete state a thumbnail tap only toggles the player UI.
                        // PLAYING, PAUSE and ERROR take no action on a thumbnail tap.
                        mVideoPlayer.onClickUiToggle();
                    }
                }
            }
        });

        // Confirms the hint. For a remote source while g is false, it checks for any network, not
        // only Wi-Fi. With no network it shows a throttled toast and leaves the hint up; otherwise
        // it hides the hint. A local source, or g already true, skips that block, so the hint's
        // visibility is left as it is. The handler then starts playback from NORMAL or resumes
        // from PAUSE; any other state gets no player action.
        mBtnWifiHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("file") && !JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("/")) {
                    if (!JCVideoPlayer.g) {
                        if (!NetworkUtils.isNetworkConnected(context)) {
                            ThrottledToastUtil.showToast(context, "网络不好，请稍后重试...", false);
                            return;
                        }
                        mLayoutWifiHint.setVisibility(View.GONE);
                    }
                }

                if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL) {
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_START_THUMB);
                    mVideoPlayer.startVideo();
                    // The flag is raised only after a start from CURRENT_STATE_NORMAL. Being static, it lets
                    // later clicks on any player skip the hint until onInitAdapters clears it.
                    JCVideoPlayer.g = true;
                } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                    // Resumes through the shared JCMediaManager player rather than startVideo().
                    // ON_CLICK_RESUME is reported first, then the view is moved to its playing
                    // state.
                    mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_RESUME);
                    JCMediaManager.instance().mediaPlayer.start();
                    mVideoPlayer.onStatePlaying();
                }
            }
        });

        // The empty-source and hint rules apply to the NORMAL, ERROR and PAUSE states. The PLAYING and
        // AUTO_COMPLETE branches act without a hint check.
        mVideoPlayer.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(JCUtils.getCurrentUrlFromMap(videoParams, videoPosition))) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                } else {
                    // Example: in NORMAL, a source "/videos/a.mp4" skips the hint because of its
                    // "/" prefix, and playback starts. A remote source on mobile data with g false
                    // shows the hint instead and leaves the player untouched.
                    if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL || mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                        if (!JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("file") && !JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("/") &&
                                !JCUtils.isWifiConnected(getContext()) && !JCVideoPlayer.g) {
                            mLayoutWifiHint.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            mVideoPlayer.startVideo();
                            // The ternary reads currentState after startVideo() has run, so it sees whatever startVideo() left
                            // there, not the value tested above.
                            mVideoPlayer.onEvent(mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR ? JCVideoPlayer.ON_CLICK_START_ERROR : JCVideoPlayer.ON_CLICK_START_ICON);
                        }

                    } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        // Pausing reports ON_CLICK_PAUSE, pauses the shared player and only then
                        // moves the view to its paused state.
                        mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_PAUSE);
                        JCMediaManager.instance().mediaPlayer.pause();
                        mVideoPlayer.onStatePause();
                    } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                        // Resuming re-applies the hint rule. A remote clip paused on Wi-Fi and
                        // resumed after Wi-Fi drops shows the hint again, unless g was set
                        // earlier.
                        if (!JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("file") && !JCUtils.getCurrentUrlFromMap(videoParams, videoPosition).startsWith("/") &&
                                !JCUtils.isWifiConnected(getContext()) && !JCVideoPlayer.g) {
                            mLayoutWifiHint.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_RESUME);
                            JCMediaManager.instance().mediaPlayer.start();
                            mVideoPlayer.onStatePlaying();
                        }
                    } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                        // After auto-complete the event is reported first, then startVideo() plays
                        // the source again from the start of the player's flow.
                        mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_START_AUTO_COMPLETE);
                        mVideoPlayer.startVideo();
                    }
                }
            }
        });

        banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot gets the white circle background and a 5×5 dp size with a 5 dp right
                // margin. The exception is index position % pointSize, which is widened to 14×5
                // dp. Example: 3 dots and position 4 give 4 % 3 = 1, so the second dot is the wide
                // one. With no dots the loop body never runs, so the modulo is never evaluated.
                int pointSize = pointViews.size();
                for (int i = 0; i < pointSize; i++) {
                    pointViews.get(i).setBackgroundResource(R.drawable.shape_circle_point_white);
                    LinearLayout.LayoutParams params;
                    if (i == position % pointSize) {
                        params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 5));
                    } else {
                        params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
                    }
                    params.rightMargin = DensityUtil.dip2px(context, 5);
                    pointViews.get(i).setLayoutParams(params);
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
        // An empty description or position is shown as the literal fallback text rather than a
        // blank field. mLayoutLocAdd is hidden for this event type.
        mTvEventDes.setText(TextUtils.isEmpty(eventDetail.event.clueinfo.description) ? "无" : eventDetail.event.clueinfo.description);
        mTvPos.setText(TextUtils.isEmpty(eventDetail.event.clueinfo.position) ? "无" : eventDetail.event.clueinfo.position);
        mLayoutLocAdd.setVisibility(View.GONE);
        // If files is empty or filetype is not a decimal integer, the default title is shown.
        int filetype = 0;
        if (eventDetail.event.clueinfo.files != null && !eventDetail.event.clueinfo.files.isEmpty()) {
            try {
                // Only the first file's filetype picks the layout; later entries in files never
                // affect the choice.
                filetype = Integer.parseInt(eventDetail.event.clueinfo.files.get(0).filetype);
            } catch (NumberFormatException e) {
                filetype = 0;
            }
        }
        // filetype stays 0 unless files has at least one entry, so cases 1 and 2 can call
        // files.get(0) without their own empty check. Example: type "1" with a non-empty filepath
        // clears the title bar, makes the status bar translucent and builds the banner. Type "1"
        // with an empty filepath keeps the titled bar and an opaque status bar.
        switch (filetype) {
            case 1:
                if (TextUtils.isEmpty(eventDetail.event.clueinfo.files.get(0).filepath)) {
                    updateTitleBar(1, llTitle.getMeasuredHeight(), "详  情");
                    setTranslucentStatus(false);
                } else {
                    updateTitleBar(0, 0, "");
                    setTranslucentStatus(true);
                    initBanner();
                }
                break;
            // The video case never calls setTranslucentStatus. With a path it shows the player and
            // passes that path to setupVideo; with none it hides the player and keeps the titled
            // bar.
            case 2:
                if (TextUtils.isEmpty(eventDetail.event.clueinfo.files.get(0).filepath)) {
                    updateTitleBar(1, llTitle.getMeasuredHeight(), "详  情");
                    setVideoVisible(false);
                } else {
                    updateTitleBar(0, 0, "");
                    setVideoVisible(true);
                    setupVideo(eventDetail.event.clueinfo.files.get(0).filepath);
                }
                break;
            default:
                // Reached when there are no files, when the type is not numeric, or for any number
                // other than 1 or 2, such as "3".
                updateTitleBar(1, llTitle.getMeasuredHeight(), "详  情");
                break;
        }
    }


}
