/*
 * Shows one comment with its replies, and lets the user like it, reply to it, or reply to one of
 * its replies. The host sets the comment and its list position through setCommentAt. The comment
 * is bound in onActivityCreated when already set, and again each time the fragment becomes
 * visible. Replies go through the dialog of a VideoCommentListActiivty host. The listener given to
 * that host parses the posted reply, appends it to the comment's own inner list and refreshes the
 * reply adapter. Likes call the API and then update both the TextView and the Comment object.
 * Closing hands the comment and position back to the host.
 */
package com.jaldaren.kwei.video.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.base.BaseFragment;
import com.jaldaren.kwei.video.base.UserSession;
import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.callback.CommentCallback;
import com.jaldaren.kwei.video.model.CommentArgsBean;
import com.jaldaren.kwei.video.model.PostedComment;
import com.jaldaren.kwei.video.model.comment.Comment;
import com.jaldaren.kwei.video.model.comment.CommentItem;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.DateUtil;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.TextSpanUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.CommentDetailsBinding;
import com.obnotix.yp.binding.RecyclerviewItemReplyCommentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class CommentDetailsFragment extends BaseFragment<CommentDetailsBinding> implements View.OnClickListener, CommentCallback {
    private ReplyCommentAdapter replyAdapter;
    private Comment comment;
    /**
     * Dialog type for replying to the main comment. replyType (3) is used when replying to one of
     * its replies.
     */
    private final int commentType = 2;
    private final int replyType = 3;
    private final int likeType = 2;
    private final int innerType = 1;
    /**
     * Index received with the comment in setCommentAt. It is returned to the host together with
     * the comment when the close button is tapped.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_details;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds only if setCommentAt already ran. Otherwise the first bind happens in
        // onHiddenChanged when the fragment is shown.
        bindStoredComment();
        bindClickListener();
    }

    private void bindStoredComment() {
        if (comment != null) {
            bindComment(comment);
        }
    }

    /**
     * Writes every visible field of the comment and attaches the like listener. It then builds a
     * new reply adapter over the comment's inner list, the same list the reply listeners later
     * append to.
     */
    private void bindComment(final Comment comment) {
        loadAvatar(comment.getUserAvatar(), binding.avatarImage);
        binding.nicknameText.setText(TextUtils.isEmpty(comment.getNickname()) ? "" : comment.getNickname());
        binding.commentText.setText(TextUtils.isEmpty(comment.getCommText()) ? "" : comment.getCommText());
        // A createTime of 0 or less leaves timeText unchanged.
        if (comment.getCreateTime() > 0) {
            binding.timeText.setText(DateUtil.formatDate(comment.getCreateTime()));
        }
        // A negative like count is shown as "0". For example, 7 shows as "7".
        binding.likeText.setText(comment.getLikeNum() >= 0 ? ("" + comment.getLikeNum()) : "0");
        if (comment.getIsLiked() == 1) {
            binding.likeText.setSelected(true);
        } else {
            binding.likeText.setSelected(false);
        }

        // A selected view means the comment is already liked, so a tap sends 2 (unlike). Otherwise
        // it sends 1 (like).
        binding.likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    likeComment(comment, binding.likeText, comment.getCommId(), 2);
                } else {
                    likeComment(comment, binding.likeText, comment.getCommId(), 1);
                }
            }
        });
        // 24 is the data binding variable id of the reply item
        replyAdapter = new ReplyCommentAdapter(comment.getInnerVideoCommentList(), R.layout.recyclerview_item_reply_comment, 24);
        binding.replyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Keeps the nested reply list from taking focus inside the scroll view.
        binding.replyList.setFocusable(false);
        binding.replyList.setAdapter(replyAdapter);
    }

    private void bindClickListener() {
        // The layout routes its click bindings to onClick below.
        binding.setClick(this);
    }


    private void loadAvatar(String avatarUrl, ImageView imageView) {
        BitmapUtil.loadImage(getActivity(), avatarUrl, imageView, R.drawable.default_avatar_image, R.drawable.default_avatar_image);
    }

    @Override
    public void onClick(View v) {
        // The bottom bar and the reply area both open the first-level reply dialog. Close casts
        // the host to VideoCommentListActiivty and switches it to fragment 0 with the current
        // comment and position.
        switch (v.getId()) {
            case R.id.rl_bottom:
            case R.id.rl_comment_reply:
                openReplyDialog();
                break;
            case R.id.iv_comment_close:
                ((VideoCommentListActiivty) getActivity()).showFragmentWithData(0, comment, position);
                break;
            default:
                break;
        }
    }

    private void openReplyDialog() {
        // Only a VideoCommentListActiivty host gets the dialog. The reply is addressed to the
        // comment's author and comment id.
        if (getActivity() instanceof VideoCommentListActiivty) {
            CommentArgsBean argsBean = new CommentArgsBean();
            argsBean.setType(commentType);
            argsBean.setReplyNickName(comment.getNickname());
            argsBean.setCommId(comment.getCommId());
            argsBean.setReplyUserId(comment.getUserId());

            ((VideoCommentListActiivty) getActivity()).showCommentDialog(argsBean);
            ((VideoCommentListActiivty) getActivity()).setReplyListener(new CommentDialogFragment.CommentFinishedListener() {
                @Override
                public void onResult(Object object) {
                    // The dialog hands back the posted comment as a JSON string. It is parsed into
                    // a new CommentItem carrying the current session nickname, the posted text and
                    // the user id.
                    LogUtil.log(logTag, "一级回复:handleResult=");
                    // post defers the scroll until after this callback has appended the item and
                    // notified the adapter, so the scroll reaches the new reply.
                    binding.scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.log(logTag, "一级回复成功，scrlloview到达底部");
                            binding.scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    PostedComment commentResult = JsonUtil.fromJson((String) object, PostedComment.class);
                    CommentItem commentItem = new CommentItem();
                    commentItem.setNickname(UserSession.getInstance().getNickname());
                    commentItem.setCommText(commentResult.getCommText());
                    commentItem.setUserId(commentResult.getUserId());
                    if (comment.getInnerVideoCommentList() == null) {
                        comment.setInnerVideoCommentList(new ArrayList<CommentItem>());
                    }
                    // Inserting at the current size appends. For example, with 2 replies the new
                    // one goes at index 2 and is shown last.
                    comment.getInnerVideoCommentList().add(comment.getInnerVideoCommentList().size(), commentItem);
                    replyAdapter.notifyDataSetChanged();
                }

                @Override
                public void onClose() {

                }
            });
        }
    }

    /**
     * Binds each reply's text through TextSpanUtil. Tapping a reply opens a second-level reply
     * dialog aimed at that reply's author.
     */
    private class ReplyCommentAdapter extends CustomSingleQuickAdapter<CommentItem, BaseViewHolder2, RecyclerviewItemReplyCommentBinding> {

        public ReplyCommentAdapter(List<CommentItem> data, @LayoutRes int layoutResId, int variableId) {
            super(data, layoutResId, variableId);
        }

        @Override
        protected void convert(BaseViewHolder2 helper, final CommentItem item, RecyclerviewItemReplyCommentBinding binding, int position) {
            super.convert(helper, item, binding, position);
            TextSpanUtil.bindComment(item, binding.tvReply);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A reply whose user id equals UserSession.getStarUserId() gets the
                    // reply-oneself toast instead of a dialog.
                    if (item.getUserId() != UserSession.getStarUserId()) {
                        if (getActivity() instanceof VideoCommentListActiivty) {
                            CommentArgsBean commentArgsBean = new CommentArgsBean();
                            commentArgsBean.setType(replyType);
                            commentArgsBean.setInnerCommId(item.getInnerCommId());
                            commentArgsBean.setReplyNickName(item.getNickname());
                            commentArgsBean.setReplyUserId(item.getUserId());
                            // Second-level replies carry both the parent comment id and the
                            // targeted reply's innerCommId.
                            commentArgsBean.setCommId(comment.getCommId());
                            ((VideoCommentListActiivty) getActivity()).showCommentDialog(commentArgsBean);
                            ((VideoCommentListActiivty) getActivity()).setReplyListener(new CommentDialogFragment.CommentFinishedListener() {
                                @Override
                                public void onResult(Object object) {
                                    LogUtil.log(logTag, "二级回复:handleResult=");
                                    // The qualified reference is needed because convert's binding
                                    // parameter is the row binding, which shadows the fragment's
                                    // binding field.
                                    CommentDetailsFragment.this.binding.scrollView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtil.log(logTag, "二级回复成功，scrlloview到达底部");
                                            CommentDetailsFragment.this.binding.scrollView.fullScroll(View.FOCUS_DOWN);
                                        }
                                    });
                                    String result = (String) object;
                                    // An empty result adds nothing. A parse failure is caught
                                    // silently, so no item is appended.
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            PostedComment commentResult = JsonUtil.fromJson(result, PostedComment.class);
                                            CommentItem commentItem = new CommentItem();
                                            commentItem.setNickname(UserSession.getInstance().getNickname());
                                            // Unlike a first-level reply, the new item records the
                                            // nickname it replied to.
                                            commentItem.setRplNickname(commentResult.getReplyNickName());
                                            commentItem.setCommText(commentResult.getCommText());
                                            commentItem.setUserId(commentResult.getUserId());
                                            if (comment.getInnerVideoCommentList() == null) {
                                                comment.setInnerVideoCommentList(new ArrayList<CommentItem>());
                                            }
                                            comment.getInnerVideoCommentList().add(comment.getInnerVideoCommentList().size(), commentItem);
                                            replyAdapter.notifyDataSetChanged();
                                            // Scrolls the reply list to the last position, which
                                            // is the reply just added.
                                            CommentDetailsFragment.this.binding.replyList.scrollToPosition(replyAdapter.getItemCount() - 1);
                                        } catch (Exception e) {

                                        }

                                    }
                                }

                                @Override
                                public void onClose() {

                                }
                            });
                        }
                    } else {
                        ThrottledToastUtil.showLongToast(getActivity(), getString(R.string.error_code_reply_oneself));
                    }
                }
            });
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log(logTag, "onHiddenChanged:hidden=" + hidden);
        // Becoming visible rebinds the comment, picking up anything set through setCommentAt while
        // hidden. Both branches post a scroll to the top, so the view opens at the top the next
        // time it is shown.
        if (!hidden) {
            if (this.comment != null) {
                bindComment(comment);
            }
            binding.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log(logTag, "界面可见scrollView返回顶部");
                    binding.scrollView.fullScroll(View.FOCUS_UP);
                }
            });

        } else {
            binding.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log(logTag, "界面消失scrollView返回顶部");
                    binding.scrollView.fullScroll(View.FOCUS_UP);
                }
            });
        }
    }


    @Override
    public void setCommentAt(Comment comment, int position) {
        LogUtil.log(logTag, "callBack,object=" + comment);
        // Only stores the values. The views update in onActivityCreated or the next time the
        // fragment is shown.
        this.position = position;
        this.comment = comment;
    }

    private void likeComment(final Comment comment, final TextView likeView, final int commentId, final int like) {
        Map<String, Object> params = new HashMap<String, Object>();
        // liked is 1 to like and 2 to unlike, matching the value chosen in the like listener.
        params.put("commId", commentId);
        params.put("liked", like);
        Observer observer = new Observer<ApiResponse>() {

            @Override
            public void onNext(ApiResponse apiResponse) {
                handleResponse(apiResponse);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network or stream errors show the generic failure toast and leave the like view
                // untouched.
                ThrottledToastUtil.showToast(MainApp.getContext(), getString(R.string.failed));
            }

            private void handleResponse(ApiResponse response) {
                try {
                    if (response.isSuccess()) {
                        // The new count is derived from the displayed text, not from the Comment.
                        // For example, text "5" becomes "6", and likeNum is set to 6 with isLiked
                        // set to 1.
                        if (like == 1) {
                            likeView.setSelected(true);
                            likeView.setText("" + (Integer.valueOf(likeView.getText().toString()) + 1));
                            comment.setIsLiked(1);
                            comment.setLikeNum(Integer.valueOf(likeView.getText().toString()));
                        } else if (like == 2) {
                            // Unliking decrements only while the stored like count is above 0.
                            // Otherwise the text is forced to "0" and the count stays as it was.
                            // In both cases isLiked is cleared.
                            if (comment.getLikeNum() > 0) {
                                likeView.setText("" + (Integer.valueOf(likeView.getText().toString()) - 1));
                                comment.setLikeNum(Integer.valueOf(likeView.getText().toString()));
                            } else {
                                likeView.setText("0");
                            }
                            comment.setIsLiked(0);
                            likeView.setSelected(false);
                        }
                    }
                } catch (Exception e) {
                    // A non-numeric like text makes Integer.valueOf throw here. Any changes made
                    // earlier in the block stay in place.
                    e.printStackTrace();
                }
            }
        };
        // The like request from helper runs through the base class's executeWithAutoRetry.
        executeWithAutoRetry(helper.likeComment(params), observer);
    }
}
