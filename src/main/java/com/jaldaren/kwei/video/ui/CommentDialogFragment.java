/*
 * Shows a bottom-anchored dialog where the user writes a comment on a video or a reply to a
 * comment, keeps unsent text as a per-user draft in preferences, and posts it through the hosting
 * activity. onCreateDialog reads the serialized arguments, inflates the bound layout, restores any
 * saved draft for the current type's key and adds a text watcher that rewrites that draft on every
 * edit. onClick sends the text through the activity's auto-retry call. On a successful response
 * the draft is emptied, the listener is told, and the dialog is dismissed two seconds later. The
 * fragment relies on its host being VideoCommentListActiivty, which it casts in onAttach and
 * onDismiss.
 */
package com.jaldaren.kwei.video.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.base.UserSession;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.model.CommentArgsBean;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.PreferenceHelper;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.CommentPopupBinding;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * 发表评论或者回复对话框
 */
public class CommentDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Host set by the cast in onAttach; every preference, string and network call below goes
     * through it, so it must be attached before onCreateDialog runs.
     */
    private VideoCommentListActiivty activity;
    /**
     * Built in onCreateDialog; the close button and the delayed success runnables dismiss it after
     * checking it is non-null, and the runnables also check that it is showing.
     */
    private Dialog dialog;
    /**
     * Optional callback from the host; the close path and the video-comment success path check it
     * for null, while the reply success path calls it directly, so it must be set before a reply
     * is sent.
     */
    private CommentFinishedListener commentFinishedListener;
    private CommentPopupBinding binding;
    /**
     * Read from the SET_ARGUMENTS bundle entry; supplies the ids that build draft keys and request
     * parameters.
     */
    private CommentArgsBean args;
    // 1: 评论视频, 2: 回复评论, 3: 回复评论下的回复
    private int commentType;
    /**
     * Draft key prefixes. A key is prefix, then user id, then target ids, joined with no
     * separator; for a video comment with user id 42 and video id 7 the key is VIDEOID_427.
     */
    private String videoIdPrefix = "VIDEOID_", commentIdPrefix = "COMMENTID_";
    /**
     * Read once when the fragment is constructed; every draft key uses this value, while the reply
     * success path reads the session again.
     */
    private long userId = UserSession.getStarUserId();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host activity, so the fragment can only
        // be attached to VideoCommentListActiivty.
        this.activity = (VideoCommentListActiivty) activity;
        LogUtil.debug("CommAndReplyDialog", "onAttach");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogUtil.debug("CommAndReplyDialog", "onCreateDialog");
        // The arguments bundle must hold a CommentArgsBean under this key; without it the toString
        // call on the next line fails on null.
        args = (CommentArgsBean) getArguments().getSerializable("SET_ARGUMENTS");
        LogUtil.debug("CommAndReplyDialog", "argsBean=" + args.toString());
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        binding =  DataBindingUtil.bind(getActivity().getLayoutInflater().inflate(R.layout.comment_popupwindow, null));
        // The dialog is not shown yet at this point, so both checks pass on each creation; the
        // input view is handed to the activity after a 200 ms delay on the view's queue.
        if (activity instanceof VideoCommentListActiivty) {
            if (!dialog.isShowing()) {
                binding.commentInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.setCommentInput(binding.commentInput);
                    }
                }, 200);
            }
        }
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        bindClickListener();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the window to the bottom edge and stretches it to the full screen width.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Must be read before the watcher and the restore block below, since both branch on it; a
        // value other than 1, 2 or 3 saves no draft and sets no title.
        commentType = args.getType();
        binding.commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including the setText restore below, so the stored draft
                // mirrors the field. Type 3 appends the inner comment id to the comment key, so
                // replies to different inner replies keep separate drafts.
                if (commentType == 1) {
                    PreferenceHelper.getInstance(activity).putString(videoIdPrefix + userId + args.getVideoId(), editable.toString());
                } else if (commentType == 2) {
                    PreferenceHelper.getInstance(activity).putString(commentIdPrefix + userId + args.getCommId(), editable.toString());
                } else if (commentType == 3) {
                    PreferenceHelper.getInstance(activity).putString(commentIdPrefix + userId + args.getCommId() + args.getInnerCommId(), editable.toString());
                }
                // The send button is clickable and highlighted only while the text is non-empty;
                // restoring a draft goes through this too and enables it.
                if(TextUtils.isEmpty(editable.toString())){
                    binding.sendButton.setClickable(false);
                    binding.sendButton.setSelected(false);
                }else{
                    binding.sendButton.setClickable(true);
                    binding.sendButton.setSelected(true);
                }
            }
        });
        // Restores the draft for this key and moves the cursor to its end; an empty stored value
        // leaves the field untouched, so its hint shows instead.
        if (commentType == 1) {
            LogUtil.debug("CommAndReplyDialog",PreferenceHelper.getInstance(activity).getString(videoIdPrefix + userId + args.getVideoId(), ""));
            if(!TextUtils.isEmpty(PreferenceHelper.getInstance(activity).getString(videoIdPrefix + userId + args.getVideoId(), ""))) {
                binding.commentInput.setText(PreferenceHelper.getInstance(activity).getString(videoIdPrefix + userId + args.getVideoId(), ""));
                binding.commentInput.setSelection(binding.commentInput.getText().toString().length());
            }
            binding.titleText.setText(activity.getString(R.string.comment_announce));
            binding.commentInput.setHintTextColor(activity.getResources().getColor(R.color.text_gray));
        } else if (commentType == 2) {
            binding.titleText.setText(activity.getString(R.string.announce_reply));
            LogUtil.debug("CommAndReplyDialog", PreferenceHelper.getInstance(activity).getString(commentIdPrefix + userId + args.getCommId(), ""));
            if(!TextUtils.isEmpty(PreferenceHelper.getInstance(activity).getString(commentIdPrefix + userId + args.getCommId(), ""))) {
                binding.commentInput.setText(PreferenceHelper.getInstance(activity).getString(commentIdPrefix + userId + args.getCommId(), ""));
                binding.commentInput.setSelection(binding.commentInput.getText().toString().length());
            }else{
                // With no saved draft, the hint becomes the reply prefix string followed by the
                // target's nickname; a blank nickname keeps the layout's own hint.
                if (!TextUtils.isEmpty(args.getReplyNickName())) {
                    binding.commentInput.setHint(activity.getString(R.string.comment_reply) + args.getReplyNickName());
                    binding.commentInput.setHintTextColor(activity.getResources().getColor(R.color.text_gray));
                }
            }
        } else if (commentType == 3) {
            // Same as type 2, except that the draft key also carries the inner comment id.
            binding.titleText.setText(activity.getString(R.string.announce_reply));
            LogUtil.debug("CommAndReplyDialog", PreferenceHelper.getInstance(activity).getString(commentIdPrefix + userId + args.getCommId() + args.getInnerCommId(), ""));
            if(!TextUtils.isEmpty(PreferenceHelper.getInstance(activity).getString(commentIdPrefix + userId + args.getCommId() + args.getInnerCommId(), ""))) {
                binding.commentInput.setText(PreferenceHelper.getInstance(activity).getString(commentIdPrefix + userId + args.getCommId() + args.getInnerCommId(), ""));
                binding.commentInput.setSelection(binding.commentInput.getText().toString().length());
            }else{
                if (!TextUtils.isEmpty(args.getReplyNickName())) {
                    binding.commentInput.setHint(activity.getString(R.string.comment_reply) + args.getReplyNickName());
                    binding.commentInput.setHintTextColor(activity.getResources().getColor(R.color.text_gray));
                }
            }
        }
        return dialog;
    }

    private void bindClickListener(){
        // The binding routes the layout's click handlers to onClick.
        binding.setClick(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_comment_announce:
                // Empty input sends nothing, and so does a type outside 1 to 3.
                if(!TextUtils.isEmpty(binding.commentInput.getText().toString())){
                    if (commentType == 1) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("videoId", args.getVideoId());
                        params.put("commText", binding.commentInput.getText().toString());
                        // Shows the activity's progress message before the request; onError and
                        // onResponse both follow up with postDelayedUpdate(1000).
                        activity.showMessage("");
                        Observer<ApiResponse> commentObserver = new Observer<ApiResponse>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                activity.postDelayedUpdate(1000);
                                ThrottledToastUtil.showToast(MainApp.getAppContext(), activity.getString(R.string.failed));
                            }

                            @Override
                            public void onNext(ApiResponse apiResponse) {
                                onResponse(apiResponse);
                            }

                            public void onResponse(ApiResponse response) {
                                activity.postDelayedUpdate(1000);
                                try {
                                    // A non-success response keeps the draft and leaves the dialog
                                    // open; only a success clears the draft.
                                    if(response.isSuccess()) {
                                        // The draft is overwritten with an empty string rather
                                        // than removed, which the restore code treats as no draft.
                                        PreferenceHelper.getInstance(activity).putString(videoIdPrefix + userId + args.getVideoId(), "");
                                        LogUtil.debug("CommAndReplyDialog", "请求成功后获取值" + PreferenceHelper.getInstance(activity).getString(videoIdPrefix + userId + args.getVideoId(), ""));
                                        // The success toast and the dismissal both wait 2000 ms:
                                        // the toast is posted on the send button's queue, the
                                        // dismissal on the main looper.
                                        binding.sendButton.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ThrottledToastUtil.showToast(activity, activity.getString(R.string.comment_succeed));
                                            }
                                        }, 2000);
                                        LogUtil.debug("CommAndReplyDialog","mCommentFinishedListener=" + commentFinishedListener);
                                        if (commentFinishedListener != null) {
                                            // A video comment reports a fixed string to the
                                            // listener, not the sent data.
                                            commentFinishedListener.onResult("发表评论成");
                                        }
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (dialog != null && dialog.isShowing()) {
                                                    LogUtil.debug("CommAndReplyDialog","发表评论成关掉popuWindow=" + dialog);
                                                    dialog.dismiss();
                                                }
                                            }
                                        }, 2000);
                                    }
                                } catch (Exception e) {
                                    // An exception while handling the success response is printed,
                                    // and the loading update is posted again.
                                    activity.postDelayedUpdate(1000);
                                    e.printStackTrace();
                                }

                            }
                        };
                        // The activity's helper builds the request and the activity runs it with
                        // retry; commentObserver receives the outcome.
                        activity.executeWithAutoRetry(activity.getUiHelper().commentVideo(params),commentObserver);
                    } else if (commentType == 2 || commentType == 3) {
                        // Final so the success handler can add userId and replyNickName to this
                        // same map before serializing it.
                        final Map<String, Object> params = new HashMap<>();
                        // Type 3 also sends replyUserId; type 2 sends only commId and commText.
                        if (commentType == 3) {
                            params.put("commId", args.getCommId());
                            params.put("commText", binding.commentInput.getText().toString());
                            params.put("replyUserId", args.getReplyUserId());
                        } else if (commentType == 2) {
                            params.put("commId", args.getCommId());
                            params.put("commText", binding.commentInput.getText().toString());
                        }
                        activity.showMessage("");
                        Observer<ApiResponse> replyObserver = new Observer<ApiResponse>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                activity.postDelayedUpdate(1000);
                                ThrottledToastUtil.showToast(MainApp.getAppContext(), activity.getString(R.string.failed));
                            }

                            @Override
                            public void onNext(ApiResponse apiResponse) {
                                onResponse(apiResponse);
                            }

                            public void onResponse(ApiResponse response) {
                                activity.postDelayedUpdate(1000);
                                try {
                                    // On success only the draft key for the current type is
                                    // emptied, matching the key the watcher wrote.
                                    if (response.isSuccess()) {
                                        if (commentType == 2) {
                                            PreferenceHelper.getInstance(activity).putString(commentIdPrefix + userId + args.getCommId(), "");
                                            LogUtil.debug("CommAndReplyDialog", "请求成功获取一级回复内容=" + PreferenceHelper.getInstance(activity).getString(commentIdPrefix + userId + args.getCommId(), ""));
                                        } else if (commentType == 3) {
                                            PreferenceHelper.getInstance(activity).putString(commentIdPrefix + userId + args.getCommId() + args.getInnerCommId(), "");
                                            LogUtil.debug("CommAndReplyDialog", "请求成功获取二级回复内容=" + PreferenceHelper.getInstance(activity).getString(commentIdPrefix + userId + args.getCommId() + args.getInnerCommId(), ""));
                                        }
                                        // The sent parameters are extended and serialized, so for
                                        // a type 2 reply the listener receives JSON holding
                                        // commId, commText, userId and replyNickName.
                                        params.put("userId", UserSession.getStarUserId());
                                        params.put("replyNickName", args.getReplyNickName());
                                        String data = JsonUtil.toJson(params);
                                        commentFinishedListener.onResult(data);
                                        binding.sendButton.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ThrottledToastUtil.showToast(activity, activity.getString(R.string.replay_succeed));
                                            }
                                        }, 2000);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        }, 2000);
                                    } else {
                                        // Only this error code produces feedback, a long toast;
                                        // any other failure shows nothing and leaves the dialog
                                        // open.
                                        if (response.getErrorCode().equals("001033"))
                                            ThrottledToastUtil.showLongToast(activity, getString(R.string.error_code_reply_oneself));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        // Same retrying call as the comment path, but through replyComment with
                        // replyObserver.
                        activity.executeWithAutoRetry(activity.getUiHelper().replyComment(params),replyObserver);
                    }
                }
                break;
            case R.id.iv_comment_close:
                // Closing notifies the listener before dismissing; the draft is left in place for
                // the next open.
                if (commentFinishedListener != null) {
                    commentFinishedListener.onClose();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    /**
     * Set this before the dialog can send a reply.
     */
    public void setCommentFinishedListener(CommentFinishedListener commentFinishedListener){
        this.commentFinishedListener = commentFinishedListener;
    }

    public interface CommentFinishedListener {
        /**
         * Receives a fixed String after a video comment and a JSON String after a reply.
         */
        void onResult(Object object);

        /**
         * Fired only from the close button, not from outside taps or the back key.
         */
        void onClose();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The cast runs before the instanceof check, so a host of another class throws here; when
        // the host implements OnDismissListener it is forwarded the same dismiss event.
        final VideoCommentListActiivty activity = (VideoCommentListActiivty) getActivity();
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }
}
