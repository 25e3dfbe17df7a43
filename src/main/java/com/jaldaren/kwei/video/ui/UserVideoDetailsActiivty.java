/*
 * Plays a single user's video above a UserVideoListFragment and handles voting, sharing and
 * fullscreen. createContentFragment copies the video and user ids from the launching intent into
 * fields and into the fragment's arguments. Those fields then drive onVoteClicked and the share
 * request in onRightActionClick. A successful gift refreshes the fragment's video info and marks
 * the result OK, and launch replaces this screen with the same activity for another video.
 */
package com.jaldaren.kwei.video.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.base.UserSession;
import com.jaldaren.kwei.video.model.ShareInfo;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.obnotix.yp.R;

import rx.Observer;

public class UserVideoDetailsActiivty extends VideoPlayActivity {

    private long videoId;
    private long userId;
    private UserVideoListFragment videoListFragment;

    /**
     * Overwrites the id that later votes and share requests use. The fragment's arguments are not
     * changed.
     */
    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    protected Fragment createContentFragment() {
        LogUtil.log(TAG, "mVideoId:" + getIntent().getLongExtra("INTENT_KEY_VIDEO_ID", 0));
        LogUtil.log(TAG, "mUserId:" + getIntent().getLongExtra("INTENT_KEY_USER_ID", 0));
        // A missing extra gives 0.
        videoId = getIntent().getLongExtra("INTENT_KEY_VIDEO_ID", 0);
        userId = getIntent().getLongExtra("INTENT_KEY_USER_ID", 0);
        // onGiftSucceeded calls into this fragment, so it relies on createContentFragment having
        // already run.
        videoListFragment = new UserVideoListFragment();
        Bundle args = new Bundle();
        args.putLong("INTENT_KEY_VIDEO_ID", getIntent().getLongExtra("INTENT_KEY_VIDEO_ID", 0));
        args.putLong("INTENT_KEY_USER_ID", getIntent().getLongExtra("INTENT_KEY_USER_ID", 0));
        videoListFragment.setArguments(args);
        return videoListFragment;
    }

    @Override
    protected void onVoteClicked() {
        LogUtil.log(TAG, "mVideoId:" + videoId);
        LogUtil.log(TAG, "mIsMyUserId:" + (userId == UserSession.getStarUserId()));
        // The second argument is true when the video's user id equals UserSession.getStarUserId().
        vote(videoId, userId == UserSession.getStarUserId());
    }
    @Override
    protected void onGiftFailed(Object customObj) {
        ThrottledToastUtil.showToast(this, this.getString(R.string.vote_failed));
    }
    @Override
    protected void onGiftSucceeded(Object customObj) {
        ThrottledToastUtil.showToast(this, getString(R.string.vote_sucess));
        // Toasts first, then reloads the video info, then sets RESULT_OK so the caller can tell a
        // vote succeeded.
        videoListFragment.refreshVideoInfo();
        setResult(Activity.RESULT_OK);
    }
    @Override
    protected void onRightActionClick() {
            Observer observer = new Observer() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    showFailedToast();
                }

                @Override
                public void onNext(Object o) {
                    handleResponse((ApiResponse) o);
                }

                public void handleResponse(ApiResponse response) {
                    if (response.isSuccess() && response.getResult() != null) {
                        ShareInfo shareInfo = JsonUtil.fromJson(response.getResult(), ShareInfo.class);
                        // Sharing needs a non-empty title, cover image and URL, while the
                        // description may be empty. Anything less, a failed response or a request
                        // error ends in the failure toast.
                        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getTitle()) && !TextUtils.isEmpty(shareInfo.getImageCover()) && !TextUtils.isEmpty(shareInfo.getUrl())) {
                            shareBitmap(shareInfo.getTitle(), shareInfo.getDes(), shareInfo.getImageCover(), shareInfo.getUrl());
                        } else {
                            showFailedToast();
                        }
                    } else {
                        showFailedToast();
                    }
                }
            };
            executeWithAutoRetry(uiHelper.getShareInfo(videoId), observer);

    }
    private void showFailedToast() {
        // Uses the application context, so the toast does not depend on this activity's window.
        ThrottledToastUtil.showToast(MainApp.getInstance(), getString(R.string.failed));
    }
    @Override
    protected boolean isBottomBarVisible() {
        return true;
    }

    @Override
    protected boolean isTopBarVisible() {
        return true;
    }

    @Override
    protected void onEnterFullscreen() {
        super.onEnterFullscreen();
        // After the base fullscreen handling, any gift or share popup still showing is dismissed.
        if(giftPopup!=null&&giftPopup.isShowing()){
            giftPopup.dismiss();
        }
        if(sharePopup!=null&&sharePopup.isShowing()){
            sharePopup.dismiss();
        }
    }

    /**
     * Starts a new instance with the id and orientation extras, applies the base_display and
     * base_fade transition, and finishes the current one, so the back stack never holds two of
     * these screens from this path.
     */
    public void launch(long videoId, long userId,boolean isVert) {
        Intent intent = new Intent(UserVideoDetailsActiivty.this, UserVideoDetailsActiivty.class);
        intent.putExtra("INTENT_KEY_VIDEO_ID", videoId);
        intent.putExtra("INTENT_KEY_USER_ID", userId);
        intent.putExtra("INTENT_KEY_IS_VERTICAL_VIDEO", isVert);
        startActivity(intent);
        overridePendingTransition(R.anim.base_display, R.anim.base_fade);
        finish();
    }
}
