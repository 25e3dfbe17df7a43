/*
 * Video playback screen that fills its content area with a comment list and a comment detail
 * fragment. switchFragment swaps them with hide and show transactions and tracks the visible one
 * in currentFragment. The screen also fetches share info for the title bar's right action and
 * opens CommentDialogFragment for writing comments. Keyboard state drives that dialog: a hidden
 * keyboard dismisses it unless the loading dialog is up, and onDismiss reopens the keyboard on the
 * saved input if it is still visible.
 */
package com.jaldaren.kwei.video.ui;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.EditText;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.model.CommentArgsBean;
import com.jaldaren.kwei.video.model.comment.Comment;
import com.jaldaren.kwei.video.model.ShareInfo;
import com.jaldaren.kwei.video.callback.CommentCallback;
import com.jaldaren.kwei.video.listener.KeyboardListener;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.widget.DialogUtils;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.VideoCoverBinding;

import rx.Observer;

public class VideoCommentListActiivty extends VideoPlayActivity implements DialogInterface.OnDismissListener {
    private Fragment currentFragment;
    /**
     * Index 0 is the comment list and index 1 the details; switchFragment also uses the index as
     * the animation direction.
     */
    private Fragment[] fragments = new Fragment[2];
    private long videoId;
    private EditText commentInput;
    private CommentDialogFragment commentDialog;
    private boolean needToShowPop;

    @Override
    protected Fragment createContentFragment() {
        LogUtil.log(logTag, "mVideoId:" + getIntent().getLongExtra("INTENT_KEY_VIDEO_ID", 0));
        // A missing video id reads as 0. Only the list fragment gets these arguments; the details
        // fragment gets its data later through setCommentAt.
        videoId = getIntent().getLongExtra("INTENT_KEY_VIDEO_ID", 0);
        needToShowPop = getIntent().getBooleanExtra("INTENT_NEED_TO_SHOW_POP", false);

        fragments[0] = new UserCommentListFragment();
        fragments[1] = new CommentDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("INTENT_KEY_VIDEO_ID", getIntent().getLongExtra("INTENT_KEY_VIDEO_ID", 0));
        bundle.putBoolean("INTENT_NEED_TO_SHOW_POP", needToShowPop);
        fragments[0].setArguments(bundle);

        // The returned fragment becomes the initial content, so currentFragment starts at index 0.
        currentFragment = fragments[0];
        return fragments[0];
    }

    public void showFragmentWithData(int index, Comment data, int position) {
        // Out-of-range indexes and fragments that are not CommentCallback are ignored. For
        // example, showFragmentWithData(1, c, 3) hands comment c at position 3 to the details
        // fragment and slides it in from the right.
        if (index < 0 || index >= fragments.length) {
            return;
        }
        Fragment target = fragments[index];
        if (target != null && target instanceof CommentCallback) {
            CommentCallback callback = (CommentCallback) target;
            callback.setCommentAt(data, position);
            switchFragment((Fragment) callback, index);
        }
    }

    @Override
    protected void onRightActionClick() {
        showLoadingDialog("");
        // Every failure ends in initVideoPlayer, which closes the loading dialog and toasts
        // failure: an error, an unsuccessful or empty response, or a missing title, cover or URL.
        // The description may be empty.
        Observer<ApiResponse> observer = new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                initVideoPlayer();
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                if (apiResponse.isSuccess() && apiResponse.getResult() != null) {
                    ShareInfo info = JsonUtil.fromJson(apiResponse.getResult(), ShareInfo.class);
                    if (info != null && !TextUtils.isEmpty(info.getTitle()) && !TextUtils.isEmpty(info.getImageCover()) && !TextUtils.isEmpty(info.getUrl())) {
                        shareBitmap(info.getTitle(), info.getDes(), info.getImageCover(), info.getUrl());
                        return;
                    }
                }
                initVideoPlayer();
            }
        };
        executeWithAutoRetry(uiHelper.getShareInfo(videoId), observer);
    }

    private void initVideoPlayer() {
        dismissLoadingDialog();
        // The application context lets the toast outlive this activity.
        ThrottledToastUtil.showToast(MainApp.getInstance(), getString(R.string.failed));
    }

    @Override
    protected void onEnterFullscreen() {
        super.onEnterFullscreen();
        // Entering fullscreen closes the inherited gift and share popups if they are open.
        if (giftPopup != null && giftPopup.isShowing()) {
            giftPopup.dismiss();
        }
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    private void switchFragment(Fragment target, int direction) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Animations apply only when the fragment really changes: direction 0 fades the list in
        // while details slide out right, and 1 slides details in from the right.
        if (currentFragment != null && currentFragment != target) {
            switch (direction) {
                case 0:
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.slide_out_to_right);
                    break;
                case 1:
                    transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.fade_out);
                    break;
            }
        }
        // The first visit adds the fragment to rl_main_fragment and later visits only show it; the
        // previous fragment is hidden, not removed, so its state is kept.
        if (!target.isAdded()) {
            transaction.hide(currentFragment).add(R.id.rl_main_fragment, target);
        } else {
            transaction.hide(currentFragment).show(target);
        }
        currentFragment = target;
        transaction.commit();
        LogUtil.log(logTag, "transaction.commit()");
    }

    public void showCommentDialog(CommentArgsBean commentArgs) {
        // commentDialog keeps the latest dialog so that setReplyListener and the keyboard listener
        // act on it.
        FragmentManager fm = getFragmentManager();
        commentDialog = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("SET_ARGUMENTS", commentArgs);
        commentDialog.setArguments(args);

        commentDialog.show(fm, "comment_and_reply_dialog");
    }

    /**
     * The input is saved so onDismiss can reopen the keyboard on it later.
     */
    public void setCommentInput(EditText input) {
        this.commentInput = input;
        showKeyboard(commentInput);
    }

    public void setReplyListener(CommentDialogFragment.CommentFinishedListener listener) {
        // Does nothing before any dialog has been shown or when the listener is null.
        if (listener == null || commentDialog == null) {
            return;
        }
        commentDialog.setCommentFinishedListener(listener);
    }

    /**
     * 获取键盘监听器
     *
     * @return the keyboard listener
     */
    @Override
    protected KeyboardListener getKeyboardListener() {
        KeyboardListener listener = new KeyboardListener() {
            /**
             * 键盘可见性改变时调用
             *
             * @param visible 键盘是否可见
             */
            @Override
            public void onKeyboardVisibilityChanged(boolean visible) {
                LogUtil.log("VideoCommentListActiivty", "visible=" + visible);
                // Hiding the keyboard closes the comment dialog, except while the loading dialog
                // is showing, when the comment dialog stays open.
                if (!visible) {
                    if (isLoadingDialogShowing()) {
                        return;
                    } else {
                        if (commentDialog != null) {
                            commentDialog.dismiss();
                        }
                    }
                }
            }
        };
        return listener;
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    protected void showLoadingDialog(String text) {
        // The loading dialog is created once and reused, is never shown twice, and shows the same
        // spinner whatever text is passed.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void postDelayedUpdate(long time) {
        binding.titleBarLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                retry();
            }
        }, time < 0 ? 1000 : time);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mIsStarted is cleared after the base onStart each time the activity starts.
        mIsStarted = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Posting to the main looper runs the keyboard check on a later loop pass instead of
        // inside the dismiss callback.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isKeyboardVisible()) {
                    setCommentInput(commentInput);
                }
            }
        }, 0);
    }

    @Override
    protected boolean isBottomBarVisible() {
        // This screen hides the bottom bar and keeps the top bar with its title actions.
        return false;
    }

    @Override
    protected boolean isTopBarVisible() {
        return true;
    }
}
