/*
 * Comment screen built on the image-details base activity. Its content area holds a comment list
 * and a comment details fragment, and it switches between them with hide/show transactions.
 * Fragments call back into it to switch views, to open a reply dialog, to hand over the edit text
 * that should get the keyboard, and to attach a listener for when a reply is finished. The
 * keyboard callback and the dialog-dismiss handler work together: when the keyboard hides, the
 * reply dialog is closed unless a loading dialog is showing. After the reply dialog closes, focus
 * goes back to the stored edit text if the keyboard is still up.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.EditText;

import com.jaldaren.kwei.beautiful_dalian.callback.CommentCallback;
import com.jaldaren.kwei.beautiful_dalian.listener.KeyboardListener;
import com.jaldaren.kwei.beautiful_dalian.model.Comment;
import com.jaldaren.kwei.beautiful_dalian.model.CommentAction;
import com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment.CommentDetailsFragment;
import com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment.CommentDialogFragment;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.UserCommentListFragment;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.widget.DialogHelper;
import com.obnotix.yp.R;

/**
 * 评论列表界面
 */
public class CommentListActiivty extends BaseImageDetailsActivity implements DialogInterface.OnDismissListener {


    /**
     * Read from the intent and passed to the list fragment under the same key.
     */
    private boolean needToShowPop;
    /**
     * Slot 0 is the comment list and slot 1 is comment details. An index into this array also
     * selects the switch animation.
     */
    private Fragment[] fragments = new Fragment[2];
    /**
     * The fragment now shown in the content area; switchFragment hides it before showing the next
     * one.
     */
    private Fragment currentFragment;
    private long videoId;
    private CommentDialogFragment replyDialog;
    private EditText commentEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.titleText.setText(getString(R.string.bd_comment_tips));
    }

    @Override
    protected Fragment createContentFragment() {
        LogUtil.logError(tag, "mVideoId:" + getIntent().getLongExtra("INTENT_KEY_VIDEO_ID", 0));
        videoId = getIntent().getLongExtra("INTENT_KEY_VIDEO_ID", 0);
        needToShowPop = getIntent().getBooleanExtra("INTENT_NEED_TO_SHOW_POP", false);
        fragments[0] = new UserCommentListFragment();
        fragments[1] = new CommentDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("INTENT_KEY_VIDEO_ID", getIntent().getLongExtra("INTENT_KEY_VIDEO_ID", 0));
        bundle.putBoolean("INTENT_NEED_TO_SHOW_POP", needToShowPop);
        fragments[0].setArguments(bundle);
        currentFragment = fragments[0];
        return fragments[0];
    }

    /**
     * Out-of-range indexes, and fragments that do not implement CommentCallback, are ignored.
     * Otherwise the fragment is told about the action before it is shown.
     */
    public void showCommentFragment(int index, CommentAction.ActionType actionType, int position) {
        if (index < 0 || index >= fragments.length) {
            return;
        }

        Fragment fragment = fragments[index];
        if (fragment != null && fragment instanceof CommentCallback) {
            CommentCallback commentCallback = (CommentCallback) fragment;
            commentCallback.onCommentAction(actionType, position);
            switchFragment((Fragment) commentCallback, index);
        }

    }

    private void switchFragment(Fragment fragment, int anim) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Custom animations are set only when the target differs from the current fragment. Index
        // 0 fades in and slides the old fragment out to the right; index 1 slides in from the
        // right and fades the old one out.
        if (currentFragment != null && currentFragment != fragment) {
            switch (anim) {
                case 0:
                    //进入时的动画
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.slide_out_to_right);
                    break;
                case 1:
                    transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.fade_out);
                    break;
            }
        }
        // The first time a fragment is shown it is added to the container; after that it is only
        // shown. The current fragment is hidden in both cases, so switching never re-creates
        // views.
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.rl_main_fragment, fragment);
        } else {
            transaction.hide(currentFragment).show(fragment);
        }

        currentFragment = fragment;
        transaction.commit();
        LogUtil.logError(tag, "transaction.commit()");
    }

    @Override
    protected boolean isPlayButtonVisible() {
        return true;
    }

    @Override
    protected boolean isShareVisible() {
        return false;
    }

    /**
     * Uses the platform FragmentManager rather than the support one. The dialog is kept in a field
     * so that setReplyListener and the keyboard callback can reach it later.
     */
    public void showCommentDialog(final Comment comment) {
        FragmentManager fm = getFragmentManager();
        replyDialog = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SET_ARGUMENTS", comment);
        replyDialog.setArguments(bundle);
        replyDialog.show(fm, "comment_and_reply_dialog");
    }

    public void setCommentEditText(EditText editText) {
        commentEditText = editText;
        showKeyboard(this.commentEditText);
    }

    public void setReplyListener(CommentDialogFragment.CommentFinishListener listener) {
        // Does nothing if no reply dialog has been opened yet or if the listener is null.
        if (listener == null || replyDialog == null) {
            return;
        }
        replyDialog.setCommentFinishListener(listener);
    }

    @Override
    protected KeyboardListener getKeyboardCallback() {
        return new KeyboardListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isShow) {
                LogUtil.logError("VideoCommentListActiivty", "visible=" + isShow);
                if (isShow) {
                    return;
                }
                boolean isHandled = initView();
                if (isHandled) {
                    return;
                }
                if (replyDialog == null) {
                    return;
                }
                replyDialog.dismiss();
            }
        };
    }

    public boolean onShareFailed() {
        return isKeyboardVisible();
    }

    /**
     * Returns true exactly when the loading dialog exists and is currently showing.
     */
    public boolean initView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public void showLoadingDialog(String title) {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.showLoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void scheduleReload(long delayMillis) {
        binding.titleLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, delayMillis < 0 ? 1000 : delayMillis);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets the inherited mIsStarted flag to false on every start.
        mIsStarted = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A zero delay still defers the check until after the current dismiss handling has
        // finished. If the keyboard is still visible at that point, the stored edit text is given
        // focus and the keyboard again.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onShareFailed()) {
                    setCommentEditText(commentEditText);
                }
            }
        }, 0);
    }

}
