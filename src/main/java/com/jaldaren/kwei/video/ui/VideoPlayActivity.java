/*
 * Runs a video screen: a VideoView under a cover overlay, a title bar, a content fragment supplied
 * by the subclass and a vote bar. playVideo shows the cover and hands the url to the player. The
 * cover's play button sets playRequested, and playback starts either at once, if the player has
 * already reported prepared, or later from the prepared callback. onPause records whether the
 * video was playing and at what position, and onResume seeks back and restarts it. In portrait the
 * player is a 16:9 box with the bars the subclass enables; in landscape it fills a full-screen
 * window, and vertical videos request portrait.
 */
package com.jaldaren.kwei.video.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.base.BaseVote_ShareActivity;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.NetworkUtil;
import com.jaldaren.kwei.video.util.ScreenUtil;
import com.jaldaren.kwei.video.widget.CustomVideoCoverView;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.VideoCoverBinding;

/**
 * 视频播放页基类：上方播放器（封面、播放、横屏全屏），标题栏（返回、标题、右侧分享），
 * 下方内容fragment（createContentFragment）与底部投票栏。
 * 子类决定标题栏、底部栏是否显示，以及分享、投票和进入全屏时做什么。
 * 竖屏视频（启动参数 INTENT_KEY_IS_VERTICAL_VIDEO）锁定竖屏，其余视频横屏时全屏播放。
 */
public abstract class VideoPlayActivity extends BaseVote_ShareActivity<VideoCoverBinding>
        implements View.OnClickListener, CustomVideoCoverView.CoverActionListener {

    /**
     * Uses the concrete subclass's simple name, so log lines show which screen wrote them.
     */
    protected final String TAG = getClass().getSimpleName();
    protected String videoUrl;
    private String coverUrl;
    /**
     * True for a portrait-shaped video. It is read from the launch intent, replaced by
     * playVideoWithOrientation, and decides whether the screen is locked to portrait.
     */
    private boolean vertical;
    /** Set once the player has loaded the current url; playback can start only after that. */
    protected boolean prepared;
    /**
     * Set when the user asks to play, or when playback was running at the last pause. Together
     * with prepared it gates startPlayback, so a tap made before preparation is remembered and
     * acted on in onPrepared.
     */
    private boolean playRequested;
    /**
     * Milliseconds to seek to when playback starts or restarts. It is saved in onPause and reset
     * to 0 on completion and on a new url.
     */
    private int playPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_video_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setupViews, because the orientation lock applied at its end depends on it.
        vertical = getIntent().getBooleanExtra("INTENT_KEY_IS_VERTICAL_VIDEO", false);
        setupViews();
    }

    private void setupViews() {
        // Hands this activity to the binding as its click handler; onClick dispatches by view id.
        binding.setClick(this);
        String title = getTitleText();
        // An empty title from the hook leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            binding.titleText.setText(title);
        }
        // The cover reports taps on its play button through onPlayClick.
        binding.videoCover.setmCallBack(this);
        binding.videoView.setMediaController(new MediaController(this));
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LogUtil.log(TAG, "onPrepared");
                // A play tap made before preparation is honoured here; otherwise playback waits
                // for onPlayClick.
                prepared = true;
                if (playRequested) {
                    startPlayback();
                }
            }
        });
        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion rewinds: the next play starts from 0, and the cover comes back so the
                // user must tap again.
                playPosition = 0;
                playRequested = false;
                binding.videoCover.setVisibility(View.VISIBLE);
            }
        });
        binding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.log(TAG, "play error:" + what + "," + extra);
                // With prepared cleared, a later tap hides the cover but does not start playback
                // until playVideo prepares a url again.
                prepared = false;
                playRequested = false;
                binding.videoCover.setVisibility(View.VISIBLE);
                ThrottledToastUtil.showToast(VideoPlayActivity.this, getString(R.string.video_url_error));
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not go on to call the completion listener.
                return true;
            }
        });
        // Sizes the player for the current orientation before the content fragment is added.
        applyOrientationLayout();
        Fragment fragment = createContentFragment();
        if (fragment != null) {
            // commitAllowingStateLoss avoids an exception if the activity state has already been
            // saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_main_fragment, fragment).commitAllowingStateLoss();
        }
        lockPortraitIfVertical();
    }

    // ---------------------------------------------------------------- playback

    /**
     * 显示封面并准备播放视频，点击封面上的播放按钮开始播放
     *
     * @param cover 封面地址
     * @param url   视频地址（网络或本地路径）
     */
    public void playVideo(String cover, String url) {
        // Resets all playback state, so a new url does not inherit the previous position or a
        // pending play request.
        coverUrl = cover;
        videoUrl = url;
        prepared = false;
        playRequested = false;
        playPosition = 0;
        binding.videoCover.setCover(cover);
        binding.videoCover.setVisibility(View.VISIBLE);
        // With an empty url nothing is prepared and prepared stays false. onPlayClick then shows
        // the url error, or the no-network message first when offline.
        if (!TextUtils.isEmpty(url)) {
            binding.videoView.setVideoPath(url);
        }
    }

    /**
     * 同 {@link #playVideo(String, String)}，并按视频方向决定是否锁定竖屏
     */
    public void playVideoWithOrientation(String cover, String url, boolean isVertical) {
        // vertical is set before the lock is applied, so the new value takes effect immediately.
        vertical = isVertical;
        lockPortraitIfVertical();
        playVideo(cover, url);
    }

    private void lockPortraitIfVertical() {
        // UNSPECIFIED lets the system choose the orientation again, undoing an earlier portrait
        // lock.
        setRequestedOrientation(vertical ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onPlayClick() {
        // The network check is skipped for paths starting with '/'. Because the checks run in this
        // order, going offline with an empty url shows the no-network message rather than the url
        // error.
        if (!NetworkUtil.isNetworkAvailable(this) && !isLocalVideo()) {
            ThrottledToastUtil.showToast(this, getString(R.string.no_network));
        } else if (TextUtils.isEmpty(videoUrl)) {
            ThrottledToastUtil.showToast(this, getString(R.string.video_url_error));
        } else {
            // The cover is hidden at once even when the player is not prepared yet; playback then
            // starts from onPrepared.
            binding.videoCover.setVisibility(View.INVISIBLE);
            playRequested = true;
            if (prepared) {
                startPlayback();
            }
        }
    }

    private boolean isLocalVideo() {
        return videoUrl != null && videoUrl.startsWith("/");
    }

    private void startPlayback() {
        // Seeking first resumes from the position saved in onPause, or from 0 after playVideo or
        // completion.
        binding.videoView.seekTo(playPosition);
        binding.videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a prepared player is queried. playRequested is overwritten with the actual playing
        // state, so a video the user paused stays paused after resume.
        if (binding != null && prepared) {
            playRequested = binding.videoView.isPlaying();
            if (playRequested) {
                playPosition = binding.videoView.getCurrentPosition();
                binding.videoView.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only what onPause found playing, seeking to the saved position.
        if (binding != null && prepared && playRequested) {
            startPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            // Releases the media player when the screen is destroyed.
            binding.videoView.stopPlayback();
        }
    }

    // ---------------------------------------------------------------- layout

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-lays out the screen on rotation. This callback runs only when the activity handles
        // orientation changes itself instead of being recreated.
        applyOrientationLayout();
    }

    /**
     * 竖屏：播放器高度为屏幕宽度的9/16，显示标题栏与内容；横屏：播放器全屏，隐藏其余部分
     */
    private void applyOrientationLayout() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams params = binding.videoContainer.getLayoutParams();
        if (landscape) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The subclass hook runs on every landscape layout pass, including the first one in
            // setupViews and each rotation.
            onEnterFullscreen();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.titleBarLayout.setVisibility(View.GONE);
            binding.belowLayout.setVisibility(View.GONE);
            binding.voteLayout.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Example: a 1080 px wide screen gives 1080 * 9 / 16 = 607.5, which is truncated to
            // 607 px.
            params.height = (int) (ScreenUtil.getScreenWidth(this) * 9.0f / 16);
            binding.titleBarLayout.setVisibility(isTopBarVisible() ? View.VISIBLE : View.GONE);
            binding.belowLayout.setVisibility(View.VISIBLE);
            binding.voteLayout.setVisibility(isBottomBarVisible() ? View.VISIBLE : View.GONE);
        }
        // Reassigning the params makes the container remeasure with its new height.
        binding.videoContainer.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // The left item closes the screen. The right item and the vote button go to subclass
        // hooks, whose defaults do nothing, and any other id is ignored.
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                onRightActionClick();
                break;
            case R.id.btn_vote:
                onVoteClicked();
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- hooks

    /**
     * 播放器下方的内容
     */
    protected abstract Fragment createContentFragment();

    /** 是否显示标题栏 */
    protected abstract boolean isTopBarVisible();

    /** 是否显示底部投票栏 */
    protected abstract boolean isBottomBarVisible();

    /** 标题，默认“播放详情” */
    protected String getTitleText() {
        return getString(R.string.play_details);
    }

    /** 标题栏右侧（分享） */
    protected void onRightActionClick() {
    }

    /** 投票 */
    protected void onVoteClicked() {
    }

    /** 横屏进入全屏时调用 */
    protected void onEnterFullscreen() {
    }
}
