package com.jaldaren.kwei.video.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.obnotix.yp.R;

public class LocalVideoPlayActiivty extends VideoPlayActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playVideoFromIntent();
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.preview);
    }

    private void playVideoFromIntent() {


        String cover = getIntent().getStringExtra("INTENT_KEY_COVER_PATH");
        String videoPath = getIntent().getStringExtra("INTENT_KEY_VIDEO_PATH");

        LogUtil.i(logTag, "cover:" + cover);
        LogUtil.i(logTag, "videoPath:" + videoPath);

        if (!TextUtils.isEmpty(videoPath)) {
            playVideo(cover, videoPath);
        } else {
            ThrottledToastUtil.showToast(this, getString(R.string.video_upload_choose_failed));
            finish();
        }

    }

    /**
     * 进入全屏
     */
    @Override
    protected void onEnterFullscreen() {
        super.onEnterFullscreen();
        //关闭打赏框
        if (giftPopup != null && giftPopup.isShowing()) {
            giftPopup.dismiss();
        }

        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    @Override
    protected Fragment createContentFragment() {
        return null;
    }

    /**
     * 是否显示底部操作栏
     *
     * @return true 显示, false 隐藏
     */
    @Override
    protected boolean isBottomBarVisible() {
        return false;
    }

    /**
     * 是否显示顶部状态栏
     *
     * @return true 显示, false 隐藏
     */
    @Override
    protected boolean isTopBarVisible() {
        return false;
    }

}
