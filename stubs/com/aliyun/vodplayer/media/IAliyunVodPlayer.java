// Plain stand-in for the Aliyun VOD player's com.aliyun.vodplayer.media.IAliyunVodPlayer (vendor
// SDK, not on Maven Central): the player's listener interfaces.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String finalQuality);

        void onChangeQualityFail(int code, String message);
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnRePlayListener {
        void onReplaySuccess();
    }

    interface LockPortraitListener {
        int FIX_MODE_SMALL = 1;
        int FIX_MODE_FULL = 2;

        void onLockScreenMode(int mode);
    }
}
