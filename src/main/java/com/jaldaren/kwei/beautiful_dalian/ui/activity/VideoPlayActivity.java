/*
 * Video detail screen that subclasses extend through protected hooks and the protected videoUrl
 * field. onCreate reads the vertical-video flag, then setupViews binds the layout. Through
 * addVideoPlayer it inflates a video player view into videoContainer and wires its callbacks; it
 * also starts a screen-state listener and adds an optional content fragment. Playback starts from
 * onPlayClick on the cover. The first click gives the player videoUrl, and onPrepared starts
 * playback once the cover is hidden; later clicks seek to 0 and play. Configuration changes and
 * onResume both go through applyOrientationLayout, which switches between a 16:9 portrait layout
 * and a full-screen landscape layout.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.jaldaren.kwei.beautiful_dalian.base.BaseVote_ShareActivity;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NetworkUtil;
import com.jaldaren.kwei.beautiful_dalian.util.VideoPlayerHelper;
import com.jaldaren.kwei.beautiful_dalian.widget.CustomVideoCoverView;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.VideoItemBinding;

@SuppressWarnings("all")
public class VideoPlayActivity extends BaseVote_ShareActivity<VideoItemBinding> implements CustomVideoCoverView.CoverViewListener {
    /**
     * Set to null in onDestroy, which is why the lifecycle and key methods check it before use.
     */
    protected AliyunVodPlayerView playerView;
    /**
     * Not assigned in this class; a subclass must set it before the user taps play, otherwise
     * onPlayClick shows video_url_error.
     */
    protected String videoUrl;
    private AliyunLocalSource localSource = null;
    private VideoPlayerHelper statusBarHelper = null;
    private boolean isVertical = false;
    /**
     * Set to false by addVideoPlayer and to true in onPrepared. onPlayClick uses it to choose
     * between restarting playback and loading the source.
     */
    protected boolean prepared;
    /**
     * One builder serves the whole activity: each play click before preparation sets the source on
     * it again and builds a new AliyunLocalSource.
     */
    AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();

    @Override
    protected int getLayoutId() {
        return R.layout.bd_activity_production;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before setupViews, because lockPortrait, reached through addVideoPlayer,
        // depends on it.
        isVertical = getIntent().getBooleanExtra("INTENT_KEY_IS_VERTICAL_VIDEO", false);
        setupViews();
    }

    private void setupViews() {
        binding.setClick(this);
        binding.titleText.setText(getPlayDetailsTitle());
        // The hooks decide the visibility once here. applyOrientationLayout applies the menu and
        // vote visibility again on each return to portrait.
        binding.secondArea.setVisibility(isVoteVisible() ? View.VISIBLE : View.GONE);
        binding.actionButton.setVisibility(isMenuVisible() ? View.VISIBLE : View.GONE);
        binding.voteLayout.setVisibility(isMenuVisible() ? View.VISIBLE : View.GONE);
        binding.videoCover.setmCallBack(this);
        addVideoPlayer();
        initStatusBarListener();
        // A null fragment from the hook means nothing is added. commitAllowingStateLoss does not
        // throw if the activity state has already been saved.
        Fragment f = createContentFragment();
        if (f != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_main_fragment, f).commitAllowingStateLoss();
        }
    }

    private void initStatusBarListener() {
        // When the screen turns on, the helper forces portrait; the listener started here is
        // stopped in onDestroy.
        statusBarHelper = new VideoPlayerHelper(this);
        statusBarHelper.setScreenStatusListener(new VideoPlayerHelper.ScreenStatusListener() {
            @Override
            public void onScreenOn() {
                LogUtil.logError(tag, "setStatusBarListener,onScreenOn()");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onScreenOff() {
            }
        });
        statusBarHelper.startListening();
    }

    private void addVideoPlayer() {
        LogUtil.logError(tag, "addVideoPlayer()");
        prepared = false;
        // The container is inflated without a parent and then added to videoContainer; the player
        // view is looked up inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_video_player_container, null);
        LogUtil.logError(tag, "Inflater.from(this).inflate(R.layout.layout_video_player_container:" + view);
        playerView = (AliyunVodPlayerView) view.findViewById(R.id.video_view);
        LogUtil.logError(tag, "mAliyunVodPlayerView:" + playerView);
        binding.videoContainer.addView(view);
        try {
            // The play cache goes in starOnline_cache under the external storage root, with 60 *
            // 60 = 3600 and 300 passed as given. A failure is only logged, and the player is still
            // set up.
            String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/starOnline_cache";
            playerView.setPlayingCache(true, sdDir, 60 * 60, 300);
        } catch (Exception e) {
            LogUtil.logError(tag, "mAliyunVodPlayerView:setPlayingCache," + "Exception:" + e.getMessage());
            e.printStackTrace();
        }
        //准备完成回调
        playerView.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                LogUtil.logError(tag, "mAliyunVodPlayerView:onPrepared()");
                prepared = true;
                // A play click that came before preparing (cover hidden) starts playback now.
                if (binding.videoCover.getVisibility() == View.INVISIBLE) {
                    playerView.start();
                }
            }
        });
        //播放完成回调
        playerView.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                LogUtil.logError(tag, "mAliyunVodPlayerView:onCompletion()");

            }
        });
        playerView.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                LogUtil.logError(tag, "mAliyunVodPlayerView:onFirstFrameStart()");

            }
        });
        //切换清晰度结果回调
        playerView.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                LogUtil.logError(tag, "mAliyunVodPlayerView:onChangeQualitySuccess()" + " 切换分辨率 " + finalQuality + " 成功");

            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                LogUtil.logError(tag, "mAliyunVodPlayerView:onChangeQualityFail()" + " 切换分辨率失败：" + msg);

            }
        });

        //停止的回调
        playerView.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                LogUtil.logError(tag, "mAliyunVodPlayerView:oonStopped()");

            }
        });
        /**
         * 重播
         */
        playerView.enableNativeLog();
        playerView.setOnRePlayListener(new IAliyunVodPlayer.OnRePlayListener() {
            @Override
            public void onReplaySuccess() {
            }
        });
        playerView.enableNativeLog();
        playerView.setVisibility(View.VISIBLE);
        // Called last, because it needs playerView already assigned and isVertical already read in
        // onCreate.
        lockPortrait();
    }


    /**
     * 竖屏视频时点击旋转屏幕需锁为权限
     */
    private void lockPortrait() {
        // Only vertical videos are locked. The listener shows the title and vote bars when
        // LockMode is 1 and hides them for any other value.
        if (isVertical) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            IAliyunVodPlayer.LockPortraitListener portraitListener = new IAliyunVodPlayer.LockPortraitListener() {
                @Override
                public void onLockScreenMode(int LockMode) {
                    if (LockMode == 1) {
                        binding.titleLayout.setVisibility(View.VISIBLE);
                        binding.voteLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.titleLayout.setVisibility(View.GONE);
                        binding.voteLayout.setVisibility(View.GONE);
                    }
                }
            };
            playerView.setLockPortraitMode(portraitListener);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientationLayout();
    }

    /**
     * Lays out the screen for the current configuration orientation, not a requested one, and does
     * nothing while playerView is null.
     */
    public void applyOrientationLayout() {
        if (playerView != null) {
            int requestedOrientation = getResources().getConfiguration().orientation;
            if (requestedOrientation == Configuration.ORIENTATION_PORTRAIT) {
                //显示
                if (Build.DEVICE.equalsIgnoreCase("mx5")
                        || Build.DEVICE.equalsIgnoreCase("Redmi Note2")
                        || Build.DEVICE.equalsIgnoreCase("Z00A_1")) {
                    // The action bar is shown or hidden only on the three listed devices; on every
                    // other device it is left as is.
                    getSupportActionBar().show();
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                playerView.setSystemUiVisibility(View.VISIBLE);
                /*
                设置view的布局，宽高之类
                 */
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = playerView.getLayoutParams();
                // The portrait height is the screen width times 9/16, truncated: for a width of
                // 1080 that is 607.5, so 607 px, with the width matching the parent.
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWight(this) * 9.0f / 16);
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                binding.titleLayout.setVisibility(View.VISIBLE);
                binding.belowLayout.setVisibility(View.VISIBLE);
                binding.actionButton.setVisibility(isMenuVisible() ? View.VISIBLE : View.GONE);
                binding.voteLayout.setVisibility(isMenuVisible() ? View.VISIBLE : View.GONE);
                //动态调整mVideoCover大小
                ViewGroup.LayoutParams coverViewLayoutParams = binding.videoCover.getLayoutParams();
                coverViewLayoutParams.height = (int) (ScreenUtils.getWight(this) * 9.0f / 16);
                coverViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                binding.videoCover.setLayoutParams(coverViewLayoutParams);
                // The player is switched to its small mode last, after both the player and the
                // cover have their portrait size.
                playerView.changeScreenMode(AliyunScreenMode.Small);
            } else if (requestedOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape has three branches: the listed devices hide the action bar, one device
                // keeps its window flags, and all others go full screen with hidden navigation and
                // sticky immersive flags.
                if (Build.DEVICE.equalsIgnoreCase("mx5")
                        || Build.DEVICE.equalsIgnoreCase("Redmi Note2")
                        || Build.DEVICE.equalsIgnoreCase("Z00A_1")) {
                    getSupportActionBar().hide();
                } else if (Build.DEVICE.equalsIgnoreCase("V4")
                        && Build.MANUFACTURER.equalsIgnoreCase("Meitu")) {
                    // Meitu V4 keeps its window flags
                } else {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                // The subclass hook runs on every landscape layout, whichever device branch was
                // taken.
                onFullScreenEntered();
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = playerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                binding.titleLayout.setVisibility(View.GONE);
                binding.belowLayout.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.GONE);
                binding.voteLayout.setVisibility(View.GONE);
                //动态调整mVideoCover大小
                ViewGroup.LayoutParams coverViewLayoutParams = binding.videoCover.getLayoutParams();
                coverViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                coverViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                binding.videoCover.setLayoutParams(coverViewLayoutParams);
                playerView.changeScreenMode(AliyunScreenMode.Full);
            }
        }
    }

    protected String getPlayDetailsTitle() {
        return getString(R.string.play_details);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                onShareClicked();
                break;
            case R.id.btn_vote:
                onVoteClicked();
                break;
        }
    }

    @Override
    public void onPlayClick() {
        LogUtil.logError(tag, "onPrepared:" + prepared);
        // Network availability is checked before the address. In either failure case the cover
        // stays visible and the player is left untouched.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ThrottledToastUtil.showToast(this, getString(R.string.no_network));
        } else if (TextUtils.isEmpty(videoUrl)) {
            ThrottledToastUtil.showToast(this, getString(R.string.video_url_error));
        } else {
            // The cover is hidden; a prepared player plays from 0, otherwise it is given the
            // address and starts once prepared.
            binding.videoCover.setVisibility(View.INVISIBLE);
            if (prepared) {
                playerView.setVisibility(View.VISIBLE);
                // A prepared player restarts from position 0 instead of loading the source again.
                playerView.seekTo(0);
                playerView.start();
            } else {
                // With no prepared player, the address is handed over here. Playback then begins
                // in onPrepared, because the cover is now INVISIBLE.
                alsb.setSource(videoUrl);
                localSource = alsb.build();
                playerView.setLocalSource(localSource);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logError(tag, "onResume()");
        // Media info is present only after a source has been loaded. Only then is the layout
        // reapplied, since the orientation may have changed while stopped, and the player resumed.
        if (playerView != null && playerView.getMediaInfo() != null) {
            LogUtil.logError(tag, "onResume():mAliyunVodPlayerView != null&&mAliyunVodPlayerView.getMediaInfo()!=null");
            applyOrientationLayout();
            playerView.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.logError(tag, "onStop()");
        if (playerView != null && playerView.getMediaInfo() != null) {
            // The player is stopped on every onStop once media is loaded, and onResume calls
            // resume on it later.
            playerView.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.logError(tag, "onDestroy()");
        // Destroyed and set to null so that a later onKeyDown skips the player.
        if (playerView != null) {
            playerView.destroy();
            playerView = null;
        }
        // Stops the listening started by initStatusBarListener in setupViews.
        statusBarHelper.stopListening();
    }

    /**
     * Empty by default; a subclass overrides it to handle a tap on rl_right.
     */
    protected void onShareClicked() {
    }

    protected void onVoteClicked() {
    }

    /**
     * Empty by default; it runs at the end of the landscape branch of applyOrientationLayout.
     */
    protected void onFullScreenEntered() {
    }

    /**
     * Both visibility hooks default to true, which shows secondArea, actionButton and voteLayout.
     */
    protected boolean isVoteVisible() {
        return true;
    }

    protected boolean isMenuVisible() {
        return true;
    }

    /**
     * 详细信息fragment
     */
    protected Fragment createContentFragment() {
        // Returns null by default, so no fragment is placed in rl_main_fragment.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player sees the key first. If it returns false, the activity also returns false
        // without calling super, so the activity's own key handling is skipped.
        if (playerView != null && !playerView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
