/*
 * A dialog pinned to the bottom of the screen for writing one of three things: a comment on a
 * video (type 1), a reply to a comment (type 2), or a reply inside a comment (type 3).
 * onCreateDialog reads the Comment argument and builds the view. It restores any draft kept in
 * preferences, then saves the draft again on every text change. The announce button sends
 * addComment or replyComment through the host activity's executeTaskWithRetry. On success the
 * draft is cleared and the listener is told, and a toast and dismissal follow 2000 ms later. The
 * host must be a CommentListActiivty, since onAttach and onDismiss cast to it.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.beautiful_dalian.base.StarOnlineHelper;
import com.jaldaren.kwei.beautiful_dalian.model.Comment;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.PrefsUtil;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.CommentListActiivty;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdCommentPopupwindowBinding;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class CommentDialogFragment extends DialogFragment implements View.OnClickListener {

	private Dialog dialog;
	private CommentFinishListener finishListener;
	private BdCommentPopupwindowBinding binding;
	private CommentListActiivty activity;
	/**
	 * Draft key prefix for type 1; the key is prefix + userId + videoId, so user 7 and video 42
	 * give "VIDEOID_742".
	 */
	private String videoKeyPrefix = "VIDEOID_";
	/**
	 * Draft key prefix for types 2 and 3; type 3 also appends the inner comment id.
	 */
	private String commentKeyPrefix ="COMMENTID_";
	/**
	 * Read once, when the fragment instance is created, and used in every draft key.
	 */
	private long userId = StarOnlineHelper.getStarUserId();
	private Comment args;
	/**
	 * Chooses the draft key, the request and its parameters; values other than 1, 2 or 3 restore
	 * no draft and send nothing.
	 */
	private int commentType;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws a ClassCastException if the host is any other activity type.
		this.activity = (CommentListActiivty) activity;
		LogUtil.logError("CommAndReplyDialog", "onAttach");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LogUtil.logError("CommAndReplyDialog", "onCreateDialog");
		// The arguments must hold a Comment under "SET_ARGUMENTS"; without it the toString call on
		// the next line fails.
		args = (Comment) getArguments().getSerializable("SET_ARGUMENTS");
		LogUtil.logError("CommAndReplyDialog", "argsBean=" + args.toString());
		dialog = new Dialog(getActivity(), R.style.BottomDialog);
		binding = DataBindingUtil.bind(getActivity().getLayoutInflater().inflate(R.layout.bd_comment_popupwindow, null));
		// The dialog was just created, so it is not showing yet; the edit text is handed to the
		// activity 200 ms later through the view's message queue.
		if (activity instanceof CommentListActiivty&& !dialog.isShowing()) {
			binding.etComment.postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.setCommentEditText(binding.etComment);
				}
			}, 200);
		}
		// Android requires window features to be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(binding.getRoot());
		bindClick();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;// 设置宽度
		window.setAttributes(params);
		// Read before the watcher is added and the draft is restored, because both branch on it.
		commentType = args.getType();

		/*
		 * 键入框变化监听
		 */
		binding.etComment.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Runs on every change, including deletion down to empty, so clearing the field also
			// stores an empty draft.
			@Override
			public void afterTextChanged(Editable s) {

				// 本地缓存数据写入
				if (commentType == 1) {
					// 向preference中存入输入的内容
					PrefsUtil.getInstance(activity).putString(videoKeyPrefix+userId+args.getVideoId(), s.toString());
				}else if(commentType == 2){
					PrefsUtil.getInstance(activity).putString(commentKeyPrefix+userId+args.getCommId(), s.toString());
				} else if (commentType == 3) {
					PrefsUtil.getInstance(activity).putString(commentKeyPrefix+userId+args.getCommId()+args.getInnerCommId(), s.toString());
				}
				// With empty text the send button is neither clickable nor selected, so a blank
				// comment cannot be sent.
				if (TextUtils.isEmpty(s.toString())) {
					binding.ivCommentAnnounce.setClickable(false);
					binding.ivCommentAnnounce.setSelected(false);
				} else {
					binding.ivCommentAnnounce.setClickable(true);
					binding.ivCommentAnnounce.setSelected(true);
				}
			}
		});
		// 本地缓存数据读取
		if (commentType == 1) {
			// Setting the restored text below fires the watcher added above; it saves the same
			// draft again and enables the send button.
			LogUtil.logError("CommAndReplyDialog", PrefsUtil.getInstance(activity).getString(videoKeyPrefix+userId+args.getVideoId(), ""));
			// 缓存不为空就填入输入框
			if (!TextUtils.isEmpty(PrefsUtil.getInstance(activity).getString(videoKeyPrefix+userId+args.getVideoId(), ""))) {
				binding.etComment.setText(PrefsUtil.getInstance(activity).getString(videoKeyPrefix+userId+args.getVideoId(), ""));
				// Moves the cursor to the end of the restored draft.
				binding.etComment.setSelection(binding.etComment.getText().toString().length());
			}
			//设置hint的颜色
			binding.etComment.setHintTextColor(activity.getResources().getColor(R.color.text_gray));
		}else if (commentType == 2) {
			LogUtil.logError("CommAndReplyDialog", PrefsUtil.getInstance(activity).getString(commentKeyPrefix+userId+args.getCommId(), ""));
			// 缓存不为空就填入输入框
			if (!TextUtils.isEmpty(PrefsUtil.getInstance(activity).getString(commentKeyPrefix+userId+args.getCommId(), ""))) {
				binding.etComment.setText(PrefsUtil.getInstance(activity).getString(commentKeyPrefix+userId+args.getCommId(), ""));
				binding.etComment.setSelection(binding.etComment.getText().toString().length());
			}else if(!TextUtils.isEmpty(args.getReplyNickName())){
				// With no draft, the hint shows the reply prefix string followed by the target's
				// nickname.
				binding.etComment.setHint(activity.getString(R.string.comment_reply)+args.getReplyNickName());
				binding.etComment.setHintTextColor(activity.getResources().getColor(R.color.text_gray));
			}

		} else if (commentType == 3) {
			// The type 3 key is the type 2 key with innerCommId appended.
			LogUtil.logError("CommAndReplyDialog",
					PrefsUtil.getInstance(activity).getString(commentKeyPrefix+userId+args.getCommId()+args.getInnerCommId(), ""));
			// 缓存不为空就填入输入框
			if (!TextUtils.isEmpty(PrefsUtil.getInstance(activity).getString(commentKeyPrefix+userId+args.getCommId()+args.getInnerCommId(), ""))) {
				binding.etComment
						.setText(PrefsUtil.getInstance(activity).getString(commentKeyPrefix+userId+args.getCommId()+args.getInnerCommId(), ""));
				binding.etComment.setSelection(binding.etComment.getText().toString().length());
			}else if(!TextUtils.isEmpty(args.getReplyNickName())){
				binding.etComment.setHint(activity.getString(R.string.comment_reply)+args.getReplyNickName());
				//设置hint的颜色
				binding.etComment.setHintTextColor(activity.getResources().getColor(R.color.text_gray));
			}
		}

		return dialog;
	}

	private void bindClick() {
		// The binding routes clicks on its views to onClick.
		binding.setClick(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The listener is told before the dialog is dismissed.
		case R.id.iv_comment_close://点击小窗口的关闭
			if(finishListener!=null){
				finishListener.onCloseClicked();
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		case R.id.iv_comment_announce:// 评论视频
			// Empty text sends nothing, matching the disabled button.
			if (!TextUtils.isEmpty(binding.etComment.getText().toString())) {
				if (commentType == 1) {
					// Type 1 posts the video id under "imgId" together with the text.
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("imgId", args.getVideoId());
					params.put("commText", binding.etComment.getText().toString());
					activity.showMessage("");
					Observer commentObserver = new Observer() {
						@Override
						public void onCompleted() {
							
						}

						@Override
						public void onError(Throwable e) {
							// A failed request schedules a reload in 1000 ms and shows a toast;
							// the draft is kept.
							activity.scheduleReload(1000);
							ThrottledToastUtil.showToast(MainApp.getInstance(), activity.getString(R.string.failed));
						}

						@Override
						public void onNext(Object o) {
							ApiResponse response= (ApiResponse) o;
							handleResponse(response);
						}
						public void handleResponse(ApiResponse response){
							// A reload is scheduled whatever the response says.
							activity.scheduleReload(1000);
							try {
								// On success the draft is cleared and the listener is called at
								// once, while the toast and the dismissal wait 2000 ms; an
								// unsuccessful response leaves the draft and the dialog as they
								// are.
								if (response.isSuccess()) {
									// 先将voidKey对应的value设为空""
									PrefsUtil.getInstance(activity).putString(videoKeyPrefix+userId+args.getVideoId(), "");// 清除缓存的输入内容
									LogUtil.logError("CommAndReplyDialog", "请求成功后获取值"+PrefsUtil.getInstance(activity).getString(videoKeyPrefix+userId+args.getVideoId(), ""));
									binding.ivCommentAnnounce.postDelayed(new Runnable() {
										@Override
										public void run() {
											ThrottledToastUtil.showToast(activity, activity.getString(R.string.comment_succeed));
										}
									}, 2000);
									LogUtil.logError("CommAndReplyDialog", "mCommentFinishedListener="+finishListener);
									if (finishListener != null) {
										// Type 1 passes a fixed message string; types 2 and 3 pass
										// JSON.
										finishListener.onCommentFinished("发表评论成");
									}
									// 关闭弹出框
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											// Dismisses only if the dialog is still showing,
											// because the user may already have closed it during
											// the 2 second wait.
											if (dialog != null) {
												if (dialog.isShowing()) {// 当弹出框整体显示的时候,关闭它
													LogUtil.logError("CommAndReplyDialog","发表评论成关掉popuWindow="+dialog);
													dialog.dismiss();
												}
											}
										}
									}, 2000);
								} 
							} catch (Exception e) {
								// Any exception while handling schedules another reload.
								activity.scheduleReload(1000);
								e.printStackTrace();
							}
						}
					};
					activity.executeTaskWithRetry(activity.getClient().addComment(params), commentObserver);
				}
				//如果是评论评论或者对评论进行的回复
				else if (commentType == 2 || commentType == 3) {
					// Final because the observer adds to it after success to build the listener's
					// JSON.
					final Map<String, Object> params = new HashMap<String, Object>();
					// Both reply types send commId and text; only type 3 adds the replied user's
					// id.
					if (commentType == 3) {// 回复二级评论
						params.put("commId", args.getCommId());
						params.put("commText", binding.etComment.getText().toString());
						params.put("replyUserId", args.getReplyUserId());
					} else if (commentType == 2) {// 回复一级评论
						params.put("commId", args.getCommId());
						params.put("commText", binding.etComment.getText().toString());
					}
					activity.showMessage("");
					Observer replyObserver = new Observer() {
						@Override
						public void onCompleted() {
							
						}

						@Override
						public void onError(Throwable e) {
							activity.scheduleReload(1000);
							ThrottledToastUtil.showToast(MainApp.getInstance(), activity.getString(R.string.failed));
						}

						@Override
						public void onNext(Object o) {
							ApiResponse response= (ApiResponse) o;
							handleResponse(response);
						}
						public void  handleResponse(ApiResponse response){
							activity.scheduleReload(1000);
							try {
								if (response.isSuccess()) {
									// 先将commentKey对应的value设为空""
									if (commentType == 2) {
										PrefsUtil.getInstance(activity).putString(commentKeyPrefix+userId+args.getCommId(), "");// 清除缓存的输入内容
										LogUtil.logError("CommAndReplyDialog", "请求成功获取一级回复内容="+PrefsUtil.getInstance(activity).getString(commentKeyPrefix+userId+args.getCommId(), ""));
									} else if (commentType == 3) {
										PrefsUtil.getInstance(activity).putString(commentKeyPrefix+userId+args.getCommId()+args.getInnerCommId(), "");// 清除缓存的输入内容
										LogUtil.logError("CommAndReplyDialog", "请求成功获取二级回复内容="+PrefsUtil.getInstance(activity).getString(commentKeyPrefix+userId+args.getCommId()+args.getInnerCommId(), ""));
									}
									// The request parameters are extended with the sender id and
									// the reply nickname, then serialized. For type 2 the JSON
									// holds commId, commText, userId and replyNickName, in no
									// fixed key order because the map is a HashMap.
									params.put("userId", StarOnlineHelper.getStarUserId());
									params.put("replyNickName", args.getReplyNickName());
									String jsonString = JsonUtil.toJson(params);
									finishListener.onCommentFinished(jsonString);
									// 延时提示回复成功
									binding.ivCommentAnnounce.postDelayed(new Runnable() {
										@Override
										public void run() {
											ThrottledToastUtil.showToast(activity, activity.getString(R.string.replay_succeed));
										}
									}, 2000);
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											if (dialog != null) {
												if (dialog.isShowing()) {// 当弹出框整体显示的时候,关闭它
													dialog.dismiss();
												}
											}
										}
									}, 2000);
								} else {
									// Only the error code "001033" shows a long toast; any other
									// error code shows nothing.
									String errorCode = response.getErrorCode();
									if (errorCode.equals("001033")) {
										ThrottledToastUtil.showLongToast(activity, getString(R.string.error_code_reply_oneself));
									}

								}
							} catch (Exception e) {
								// Unlike type 1, an exception here only prints the stack trace and
								// schedules no extra reload.
								e.printStackTrace();
							}
						}
					};
					activity.executeTaskWithRetry(activity.getClient().replyComment(params), replyObserver);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Must be set before a submission for the close and success callbacks to reach anyone.
	 */
	public void setCommentFinishListener(CommentFinishListener listener) {
		this.finishListener = listener;
	}

	/**
	 * onCommentFinished receives a String: a fixed message for type 1 and JSON for replies.
	 */
	public interface CommentFinishListener {
		public void onCommentFinished(Object result);
		public void onCloseClicked();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Forwards every dismissal, including a tap outside the dialog, to the host when it
		// implements OnDismissListener.
		CommentListActiivty activity = (CommentListActiivty) getActivity();
		// 如果点击外部关掉dialog
		if (activity instanceof DialogInterface.OnDismissListener) {
			activity.onDismiss(dialog);
		}
	}

}
