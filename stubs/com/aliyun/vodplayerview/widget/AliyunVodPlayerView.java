// Plain stand-in for the Aliyun player view's com.aliyun.vodplayerview.widget.AliyunVodPlayerView
// (vendor demo module over the native Aliyun VOD player, not on Maven Central). A renderer without
// a decoder: a black view that keeps the player state. A video is prepared once a source is set
// (setLocalSource); then start() plays it (first frame reported), stop() stops it, resume()
// continues it; until then there is no media info. Screen-mode changes are reported to the
// lock-portrait listener (1 small, 2 full), and Back in full screen returns to small.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class AliyunVodPlayerView extends FrameLayout {
    private enum State { IDLE, PREPARED, PLAYING, PAUSED, STOPPED, RELEASED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private AliyunLocalSource source;
    private AliyunMediaInfo mediaInfo;
    private int position;
    private boolean firstFrameShown;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private IAliyunVodPlayer.OnPreparedListener preparedListener;
    private IAliyunVodPlayer.OnCompletionListener completionListener;
    private IAliyunVodPlayer.OnFirstFrameStartListener firstFrameStartListener;
    private IAliyunVodPlayer.OnChangeQualityListener changeQualityListener;
    private IAliyunVodPlayer.OnStoppedListener stoppedListener;
    private IAliyunVodPlayer.OnRePlayListener rePlayListener;
    private IAliyunVodPlayer.LockPortraitListener lockPortraitListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF000000);
    }

    /** Sets the video and prepares it (OnPreparedListener is told on the main thread). */
    public void setLocalSource(AliyunLocalSource source) {
        this.source = source;
        this.mediaInfo = null;
        this.state = State.IDLE;
        this.position = 0;
        this.firstFrameShown = false;
        if (source == null || source.getSource() == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.IDLE || AliyunVodPlayerView.this.source == null) {
                    return;
                }
                mediaInfo = new AliyunMediaInfo(AliyunVodPlayerView.this.source.getSource(),
                        AliyunVodPlayerView.this.source.getTitle(), 0);
                state = State.PREPARED;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    /** The prepared video, or null before a video is prepared. */
    public AliyunMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** Keeps played video in a cache folder (max seconds, max MB); the renderer caches nothing. */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void enableNativeLog() {
    }

    public void start() {
        if (state == State.PREPARED || state == State.PAUSED || state == State.STOPPED) {
            state = State.PLAYING;
            if (!firstFrameShown) {
                firstFrameShown = true;
                if (firstFrameStartListener != null) {
                    firstFrameStartListener.onFirstFrameStart();
                }
            }
        }
    }

    public void resume() {
        if (state == State.PAUSED || state == State.PREPARED) {
            state = State.PLAYING;
        }
    }

    public void stop() {
        if (state == State.PLAYING || state == State.PAUSED || state == State.PREPARED) {
            state = State.STOPPED;
            firstFrameShown = false;
            if (stoppedListener != null) {
                stoppedListener.onStopped();
            }
        }
    }

    public void seekTo(int positionMs) {
        position = Math.max(0, positionMs);
    }

    public void destroy() {
        state = State.RELEASED;
        mediaInfo = null;
        source = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void changeScreenMode(AliyunScreenMode mode) {
        if (mode == null) {
            return;
        }
        screenMode = mode;
        if (lockPortraitListener != null) {
            lockPortraitListener.onLockScreenMode(mode == AliyunScreenMode.Full
                    ? IAliyunVodPlayer.LockPortraitListener.FIX_MODE_FULL
                    : IAliyunVodPlayer.LockPortraitListener.FIX_MODE_SMALL);
        }
    }

    /** False when the player used the key (Back in full screen goes back to small). */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && screenMode == AliyunScreenMode.Full) {
            changeScreenMode(AliyunScreenMode.Small);
            return false;
        }
        return true;
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        this.firstFrameStartListener = listener;
    }

    public void setOnChangeQualityListener(IAliyunVodPlayer.OnChangeQualityListener listener) {
        this.changeQualityListener = listener;
    }

    public void setOnStoppedListner(IAliyunVodPlayer.OnStoppedListener listener) {
        this.stoppedListener = listener;
    }

    public void setOnRePlayListener(IAliyunVodPlayer.OnRePlayListener listener) {
        this.rePlayListener = listener;
    }

    public void setLockPortraitMode(IAliyunVodPlayer.LockPortraitListener listener) {
        this.lockPortraitListener = listener;
    }
}
