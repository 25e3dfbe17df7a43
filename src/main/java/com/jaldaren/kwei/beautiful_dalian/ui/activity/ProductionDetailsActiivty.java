/*
 * Shows a work's details by placing a UserProductionListFragment in the inherited image-detail
 * screen. The fragment gets the video and user ids from the intent, each 0 when absent. Voting
 * passes the video id and whether the work's user is the current star user. A successful gift
 * shows a loading dialog for one second, then reloads the fragment's header, and the result is set
 * to OK.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jaldaren.kwei.beautiful_dalian.base.StarOnlineHelper;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.UserProductionListFragment;
import com.jaldaren.kwei.beautiful_dalian.widget.DialogHelper;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;

public class ProductionDetailsActiivty extends BaseImageDetailsActivity {
    private long videoId;
    private Dialog giftLoadingDialog;
    private UserProductionListFragment productionFragment;
    private long userId;

    @Override
    protected Fragment createContentFragment() {
        LogUtil.logError(tag, "作品Id:" + getIntent().getLongExtra("INTENT_KEY_VIDEO_ID"
                , 0));
        LogUtil.logError(tag, "mUserId:" + getIntent().getLongExtra("INTENT_KEY_USER_ID"
                , 0));
        // The ids are kept in fields for onVote; the same extras are also copied into the
        // fragment's arguments below.
        videoId = getIntent().getLongExtra("INTENT_KEY_VIDEO_ID"
                , 0);
        userId = getIntent().getLongExtra("INTENT_KEY_USER_ID"
                , 0);
        productionFragment = new UserProductionListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("INTENT_KEY_VIDEO_ID", getIntent().getLongExtra("INTENT_KEY_VIDEO_ID"
                , 0));
        bundle.putLong("INTENT_KEY_USER_ID", getIntent().getLongExtra("INTENT_KEY_USER_ID"
                , 0));
        productionFragment.setArguments(bundle);
        return productionFragment;
    }

    @Override
    protected void onVote() {
        LogUtil.logError(tag, "mVideoId:" + videoId);
        LogUtil.logError(tag, "mIsMyUserId:" + (userId == StarOnlineHelper.getStarUserId()));
        // The second argument is true only when the work's user id equals the id from
        // StarOnlineHelper.getStarUserId.
        vote(videoId, userId == StarOnlineHelper.getStarUserId());
    }

    @Override
    protected void onGiftFailed(Object response) {
        ThrottledToastUtil.showToast(this, getString(R.string.vote_failed));
    }

    @Override
    protected void onGiftSuccess(Object response) {
        try {
            final Dialog dialog = DialogHelper.showLoadingDialog(this);
            giftLoadingDialog = dialog;
            dialog.show();
            // After 1000 ms the dialog closes. The header reloads only if the fragment is still
            // visible by then.
            binding.titleText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    if (productionFragment != null && productionFragment.isVisible()) {
                        productionFragment.reloadHeader();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so RESULT_OK is set even if showing the dialog throws.
        setResult(RESULT_OK);
    }

    @Override
    protected boolean isShareVisible() {
        return true;
    }

    @Override
    protected boolean isPlayButtonVisible() {
        return true;
    }
}
