/*
 * Shows one comment with its nickname, avatar, text, date, like count and reply count, plus a list
 * of its replies, and lets the user like or unlike it, reply to it, or reply to one of its
 * replies. onCommentAction stores the comment and its list position, and the views are filled from
 * it in onActivityCreated and again each time the fragment is shown. Replies go through the host
 * CommentListActiivty's comment dialog. The JSON string that the dialog's listener receives is
 * parsed, appended to the comment's own reply list (the same list the adapter shows), and the
 * count and hint are refreshed. Like changes are sent to the server and applied to the view and
 * the comment object only when the response reports success.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.beautiful_dalian.model.Comment;
import com.jaldaren.kwei.beautiful_dalian.model.CommentAction.ActionType;
import com.jaldaren.kwei.beautiful_dalian.model.CommentAction.InnerComment;
import com.jaldaren.kwei.beautiful_dalian.model.CommentInfo;
import com.jaldaren.kwei.beautiful_dalian.base.BaseFragment;
import com.jaldaren.kwei.beautiful_dalian.base.StarOnlineHelper;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.callback.CommentCallback;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.DateFormatUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.SpanUtil;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.CommentListActiivty;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.CommentBinding;
import com.obnotix.yp.binding.ReplyItemBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class CommentDetailsFragment extends BaseFragment<CommentBinding> implements View.OnClickListener ,CommentCallback{
    /**
     * Set together with the comment in onCommentAction and passed back to the activity when the
     * close icon is tapped.
     */
    private int commentPosition;//评论列表里评论位置
    /**
     * Stays null until onCommentAction sets it, and binding is skipped while it is null. The like
     * handler, the reply handlers and ReplyAdapter all mutate this same object.
     */
    private ActionType comment;
    private ReplyAdapter replyAdapter;
    /**
     * Used as the Comment request type: this value when replying to the comment itself,
     * innerReplyType when replying to one of its replies.
     */
    private final int commentReplyType=2;//对评论回复
    private final int innerReplyType=3;//对回复
    /**
     * Sent as the "liked" parameter. handleResponse compares against the literals 1 and 2, so
     * these two values must stay equal to those.
     */
    private final int unlikeAction=2;//取消点赞动作
    private final  int likeAction=1;//点赞动作

    /**
     * Binds the comment first, then attaches the click handler, then sets the input hint from the
     * comment's nickname.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogUtil.logError(TAG,"onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        showComment();
        bindClickListener();
        updateReplyHint();
    }





    public CommentDetailsFragment() {
    }

    private void showComment() {
        if (comment != null) {
            bindComment(comment);
        }
    }

    /**
     * Missing nickname or text is shown as an empty string, and a negative like count is shown as
     * "0". A new ReplyAdapter is built on every call, wrapping the comment's own reply list, so
     * later appends to that list appear after notifyDataSetChanged.
     */
    private void bindComment(final ActionType comment) {
        loadAvatar(comment.getUserAvatar(), binding.ivCommentPortrait);
        binding.tvCommentNickname.setText(TextUtils.isEmpty(comment.getNickname()) ? "" : comment.getNickname());
        binding.tvCommentContent.setText(TextUtils.isEmpty(comment.getCommText()) ? "" : comment.getCommText());
        // A zero or negative time leaves tvCommentTime's text unchanged.
        if (comment.getCreateTime() > 0) {
            binding.tvCommentTime.setText(DateFormatUtil.formatDashDate(comment.getCreateTime()));
        }
        binding.tvCommentLike.setText(comment.getLikeNum() >= 0 ? comment.getLikeNum() + "" : "0");
        // The selected state stands for "already liked" and drives which action the click sends.
        if(comment.getIsLiked()==1){
            binding.tvCommentLike.setSelected(true);
        }
        else{
            binding.tvCommentLike.setSelected(false);
        }
        binding.tvCommentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the comment is currently liked, so the click sends unlike (2);
                // otherwise it sends like (1).
                if(v.isSelected()){

                    toggleLike(comment,binding.tvCommentLike, comment.getCommId(),unlikeAction);
                }
                else{
                    toggleLike(comment,binding.tvCommentLike, comment.getCommId(),likeAction);
                }
            }
        });
        updateReplyCount(comment);

        // The list is not copied. sendReply and the inner-reply handler add to this same list
        // object and then notify the adapter.
        replyAdapter = new ReplyAdapter(comment.getInnerImgCommentList(),R.layout.bd_recyclerview_item_reply_comment,10);
        binding.recyclerReply.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerReply.setFocusable(false);
        binding.recyclerReply.setAdapter(replyAdapter);
    }

    /**
     * Shows the reply count and hides the label (INVISIBLE, so it keeps its space) when there are
     * no replies. For example, 3 replies show "3", visible; an empty or null list hides it.
     */
    private void updateReplyCount(ActionType comment) {
        try {
            if (comment.getInnerImgCommentList() != null) {
                SpanUtil.setTextIfNotEmpty(binding.tvCommentMessage, comment.getInnerImgCommentList().size() + "");
                boolean isShow = comment.getInnerImgCommentList().size() > 0;
                binding.tvCommentMessage.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            } else {
                SpanUtil.setTextIfNotEmpty(binding.tvCommentMessage, "0");
                binding.tvCommentMessage.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindClickListener() {
        binding.setClick(this);
    }

    /**
     * Loads the avatar URL into the target through BitmapUtil, passing the default head drawable
     * for both drawable arguments.
     */
    private void loadAvatar(String avatar, ImageView traget) {
        BitmapUtil.loadImageSimple(getActivity(), avatar, traget,R.drawable.bd_deafault_head, R.drawable.bd_deafault_head);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bd_fragment_comment_details;
    }

    /**
     * Both the reply row and the bottom bar open the same reply dialog. The close icon hands the
     * comment and its stored position back to the activity with a first argument of 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_comment_reply:

                sendReply();
                break;
            case R.id.rl_bottom:
                sendReply();
                break;
            case R.id.iv_comment_close:
                ((CommentListActiivty) getActivity()).showCommentFragment(0,comment,commentPosition);
                break;


        }
    }
    /**
     * Only acts when the host is CommentListActiivty. The hint is reset to the top comment's
     * nickname before anything else. Replying to your own comment is refused with a toast, by
     * comparing the comment's userId with StarOnlineHelper.getStarUserId().
     */
    private void sendReply() {
        if(getActivity() instanceof  CommentListActiivty) {
            updateReplyHint();
            if(comment != null && comment.getUserId() == StarOnlineHelper.getStarUserId()){
                ThrottledToastUtil.showLongToast(getActivity(),getString(R.string.error_code_reply_oneself));
                return;
            }
            // The request carries type 2 plus the target's nickname, comment id and user id for
            // the dialog to send.
            Comment commentRequest=new Comment();
            commentRequest.setType(commentReplyType);
            commentRequest.setReplyNickName(comment.getNickname());
            commentRequest.setCommId(comment.getCommId());
            commentRequest.setReplyUserId(comment.getUserId());
            ((CommentListActiivty) getActivity()).showCommentDialog(commentRequest);
            ((CommentListActiivty) getActivity()).setReplyListener(new CommentDialogFragment.CommentFinishListener() {
                @Override
                public void onCommentFinished(final Object object) {
                    LogUtil.logError(TAG, "一级回复:handleResult=");
                    // Posted, so the scroll runs after this callback has added the new row and
                    // refreshed the list.
                    binding.scrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.logError(TAG,"一级回复成功，scrlloview到达底部");
                            binding.scrollview.fullScroll(View.FOCUS_DOWN);//滚动到底部
                        }
                    });
                    // The result object is cast to a String and parsed as CommentInfo. The
                    // displayed nickname comes from the local StarOnlineHelper profile, not from
                    // the response.
                    CommentInfo commentInfo = JsonUtil.fromJson((String) object, CommentInfo.class);
                    InnerComment innerComment = new InnerComment();
                    innerComment.setNickname(StarOnlineHelper.getInstance().getNickname());
                    innerComment.setCommText(commentInfo.getCommText());
                    innerComment.setUserId(commentInfo.getUserId());
                    if (comment.getInnerImgCommentList() == null) {
                        comment.setInnerImgCommentList(new ArrayList<InnerComment>());
                    }
                    // Inserting at size() appends: with 2 existing replies the new one lands at
                    // index 2, the end of the list.
                    comment.getInnerImgCommentList().add(comment.getInnerImgCommentList().size(),innerComment);
                    replyAdapter.notifyDataSetChanged();
                    updateReplyHint();
                    updateReplyCount(comment);
                }

                @Override
                public void onCloseClicked() {

                }
            });
        }
    }

    @Override
    public void onCommentAction(ActionType object, int commentPosition) {
        LogUtil.logError(TAG,"callBack,object="+object);
        this.commentPosition=commentPosition;
        this.comment=object;
        updateReplyHint();

    }
    /**
     * Formats the bd_replay string with the comment's nickname through MessageFormat. Calls made
     * before the view or comment exist throw inside the try and are caught, leaving the hint as it
     * was.
     */
    private void updateReplyHint(){
        try {
            if(binding.etComment!=null) {
               binding.etComment.setHint(MessageFormat.format(getString(R.string.bd_replay), comment.getNickname()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When shown, the fragment rebinds the comment, which also builds a fresh adapter, and scrolls
     * to the top. When hidden it also scrolls to the top, so the next showing starts there.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.logError(TAG,"onHiddenChanged:hidden="+hidden);
        if(!hidden) {
            if (comment != null) {
                bindComment(comment);
            }
            binding.scrollview.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logError(TAG,"界面可见scrollView返回顶部");
                    binding.scrollview.fullScroll(View.FOCUS_UP);//滚动到顶
                }
            });

        }
        else{
            binding.scrollview.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logError(TAG,"界面消失scrollView返回顶部");
                    binding.scrollview.fullScroll(View.FOCUS_UP);//滚动到顶

                }
            });
        }
    }

    /**
     * Renders each reply through SpanUtil.bindCommentText. Tapping a reply by another user opens
     * the dialog to answer that reply (type 3); tapping your own reply shows a toast instead.
     */
    private class ReplyAdapter extends CustomSingleQuickAdapter<InnerComment, BaseViewHolder2, ReplyItemBinding> {

        public ReplyAdapter(List<InnerComment> data, int layoutResId, int pageSize) {
            super(data, layoutResId, pageSize);
        }

        @Override
        protected void convertItem(final BaseViewHolder2 helper, final InnerComment item, ReplyItemBinding binding, int position) {
            super.convertItem(helper, item, binding, position);
            SpanUtil.bindCommentText(item,binding.tvReplyContent);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.getUserId() != StarOnlineHelper.getStarUserId()){
                        if(getActivity() instanceof CommentListActiivty){
                            Comment commentRequest=new Comment();
                            commentRequest.setType(innerReplyType);
                            // Both ids are sent: innerCommId names the reply being answered, and
                            // commId names the top comment that owns it.
                            commentRequest.setInnerCommId(item.getInnerCommId());
                            commentRequest.setReplyNickName(item.getNickname());
                            commentRequest.setReplyUserId(item.getUserId());
                            commentRequest.setCommId(comment.getCommId());
                            try {
                               // CommentDetailsFragment.this is needed because the convertItem
                               // parameter named binding shadows the fragment's own binding.
                               CommentDetailsFragment.this.binding.etComment.setHint(MessageFormat.format(getString(R.string.bd_replay), item.getNickname()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((CommentListActiivty) getActivity()).showCommentDialog(commentRequest);
                            ((CommentListActiivty) getActivity()).setReplyListener(new CommentDialogFragment.CommentFinishListener() {

                                @Override
                                public void onCommentFinished(final Object object) {
                                    LogUtil.logError(TAG,"二级回复:handleResult=");
                                    // After an inner reply, the hint goes back to naming the top
                                    // comment's author.
                                    updateReplyHint();
                                    CommentDetailsFragment.this.binding.scrollview.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            LogUtil.logError(TAG,"二级回复成功，scrlloview到达底部");
                                            CommentDetailsFragment.this.binding.scrollview.fullScroll(View.FOCUS_DOWN);//滚动到底部
                                        }
                                    });

                                    String objResult=(String)object;
                                    // An empty result is skipped, and a parse or list failure is
                                    // swallowed, so the list is left unchanged.
                                    if(!TextUtils.isEmpty(objResult)) {
                                        try {
                                            CommentInfo commentInfo = JsonUtil.fromJson(objResult, CommentInfo.class);
                                            InnerComment innerComment = new InnerComment();
                                            innerComment.setNickname(StarOnlineHelper.getInstance().getNickname());
                                            // rplNickname is taken from the response's
                                            // replyNickName and records whom the new reply
                                            // answers.
                                            innerComment.setRplNickname(commentInfo.getReplyNickName());
                                            innerComment.setCommText(commentInfo.getCommText());
                                            innerComment.setUserId(commentInfo.getUserId());
                                            if (comment.getInnerImgCommentList() == null) {
                                                comment.setInnerImgCommentList(new ArrayList<InnerComment>());
                                            }
                                            comment.getInnerImgCommentList().add(comment.getInnerImgCommentList().size(), innerComment);
                                            replyAdapter.notifyDataSetChanged();
                                            // Scrolls to the last row: with 5 items this is
                                            // position 4.
                                            CommentDetailsFragment.this.binding.recyclerReply.scrollToPosition(replyAdapter.getItemCount() -1);
                                            updateReplyCount(comment);
                                        }catch (Exception e){

                                        }
                                    }
                                }

                                @Override
                                public void onCloseClicked() {

                                }
                            });
                        }
                    } else{
                        ThrottledToastUtil.showLongToast(getActivity(),getString(R.string.error_code_reply_oneself));
                    }
                }
            });
        }
    }
    /**
     * Sends commId and liked through executeTaskWithRetry. The view and the bean change only on a
     * success response. An unsuccessful response changes nothing, and onError shows a failure
     * toast.
     */
    private void toggleLike(final ActionType bean, final TextView tvLike, int commId, final int liked) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("commId", commId);
        requestParams.put("liked", liked);
        executeTaskWithRetry(client.likeComment(requestParams), new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrottledToastUtil.showToast(MainApp.getInstance(),  getString(R.string.failed));
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse) o);
            }

            public void handleResponse(ApiResponse response) {
                try {
                    if (response.isSuccess()) {
                        if (liked == 1) {
                            tvLike.setSelected(true);
                            // The displayed count comes from the text plus one, while the bean
                            // uses max(0, likeNum) plus one. For example, likeNum -1 shown as "0"
                            // becomes "1" on screen and 1 in the bean. Text that is not an integer
                            // throws and is caught by the surrounding try.
                            tvLike.setText(Integer.valueOf(tvLike.getText().toString()) + 1 + "");
                            bean.setIsLiked(1);
                            bean.setLikeNum(Math.max(0, bean.getLikeNum()) + 1);
                        } else if (liked == 2) {
                            // Decrements only while the stored count is positive, e.g. "3" becomes
                            // "2". At zero the text is forced to "0" and likeNum is left as it was.
                            // In both cases isLiked is cleared.
                            if (bean.getLikeNum() > 0) {
                                tvLike.setText(Integer.valueOf(tvLike.getText().toString()) - 1 + "");
                                bean.setLikeNum(bean.getLikeNum() - 1);
                            } else {
                                tvLike.setText("0");
                            }
                            bean.setIsLiked(0);
                            tvLike.setSelected(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
