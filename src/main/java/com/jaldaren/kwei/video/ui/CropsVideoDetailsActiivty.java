/*
 * Team video details screen built on VideoPlayActivity. Its content is a CropsVideoListFragment
 * that receives the team id from the launching intent. The top bar's right action fetches share
 * info for the team and passes it to shareBitmap; every failed step shows a throttled "failed"
 * toast. Entering fullscreen also closes any open gift or share popup. The share request uses the
 * cropsId field set in createContentFragment, so that method must run before the right action is
 * used.
 */
package com.jaldaren.kwei.video.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.model.ShareInfo;
import com.obnotix.yp.R;

import rx.Observer;

public class CropsVideoDetailsActiivty extends VideoPlayActivity {


    private CropsVideoListFragment listFragment;
    /**
     * Team id from the intent extra. It defaults to 0 and is read by the share request.
     */
    private int cropsId;


    @Override
    protected Fragment createContentFragment() {
        LogUtil.debug(logTag, "cropsId:" + getIntent().getIntExtra("INTENT_KEY_CROPS_ID", 0));
        cropsId = getIntent().getIntExtra("INTENT_KEY_CROPS_ID", 0);
        listFragment = new CropsVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_KEY_CROPS_ID", getIntent().getIntExtra("INTENT_KEY_CROPS_ID", 0));
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    protected void onRightActionClick() {
        //获取分享信息
        Observer<ApiResponse> observer = new Observer<ApiResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showFailedToast();
            }

            @Override
            public void onNext(ApiResponse response) {
                handleShareInfo(response);
            }
        };
        // The observer routes errors to the failure toast and responses to handleShareInfo.
        executeWithAutoRetry(uiHelper.getCropsShareInfo(cropsId), observer);
    }


    /**
     * Sharing starts only when all of these hold: the response succeeded, it has a result, that
     * result parses, and the title, cover image and URL are all non-empty. The description may be
     * empty. Each other path shows the failure toast.
     */
    public void handleShareInfo(ApiResponse response) {
        if (response.isSuccess() && response.getResult() != null) {
            ShareInfo shareInfo = JsonUtil.fromJson(response.getResult(), ShareInfo.class);
            if (shareInfo != null) {
                if (TextUtils.isEmpty(shareInfo.getTitle()) || TextUtils.isEmpty(shareInfo.getImageCover()) || TextUtils.isEmpty(shareInfo.getUrl())) {
                    showFailedToast();
                } else {
                    shareBitmap(shareInfo.getTitle(), shareInfo.getDes(), shareInfo.getImageCover(), shareInfo.getUrl());
                }
            } else
                showFailedToast();
        } else
            showFailedToast();
    }


    private void showFailedToast() {
        // Uses the application instance as context and a throttled toast, so repeated failures
        // don't stack messages.
        ThrottledToastUtil.showToast(MainApp.getInstance(), getString(R.string.failed));
    }

    @Override
    protected boolean isTopBarVisible() {
        return true;
    }

    @Override
    protected boolean isBottomBarVisible() {
        return false;
    }

    @Override
    protected void onEnterFullscreen() {
        super.onEnterFullscreen();
        // Both popups are closed so neither stays open over the fullscreen player.
        if (giftPopup != null && giftPopup.isShowing()) {
            giftPopup.dismiss();
        }
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }
}
