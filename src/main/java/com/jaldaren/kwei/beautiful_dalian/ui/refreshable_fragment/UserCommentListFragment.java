/*
 * Shows a refreshable, paged list of comments for one video, whose id comes from the fragment
 * arguments. Above the list sits a header built by CommentHeaderPresenter, and below it a bottom
 * entry view that opens the comment dialog on CommentListActiivty. fetchComments requests each
 * page, and parseResponse turns the JSON into ActionType rows while writing the total count into
 * the header. The adapter binds each row, and a like tap goes through likeComment, which updates
 * the view and model only when the server reports success. onCommentAction stores a replacement
 * row that onHiddenChanged writes back into the adapter once the fragment is shown again.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.beautiful_dalian.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CommentAdapter;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.callback.CommentCallback;
import com.jaldaren.kwei.beautiful_dalian.listener.ImageItemListener;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.model.Comment;
import com.jaldaren.kwei.beautiful_dalian.model.CommentAction;
import com.jaldaren.kwei.beautiful_dalian.model.CommentAction.ActionType;
import com.jaldaren.kwei.beautiful_dalian.model.CommentAction.InnerComment;
import com.jaldaren.kwei.beautiful_dalian.model.ImageInfo;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.presenter.CommentHeaderPresenter;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BaseImageDetailsActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.CommentListActiivty;
import com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment.CommentDialogFragment;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.DateFormatUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.SpanUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewHeadviewCommentBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemUserCommentBinding;
import com.obnotix.yp.binding.ReplyItemBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class UserCommentListFragment extends
        BaseApiRefreshableFragment<ActionType> implements CommentCallback, ImageItemListener {

    /**
     * Read from the arguments; when true and videoId is positive, the comment dialog opens on its
     * own shortly after the view is created.
     */
    private boolean  showPopup;

    /**
     * Total from the last parsed response; a negative value is shown as 0 in the entry view.
     */
    private int commentCount;

    /**
     * Video whose comments are listed; it defaults to 0 when the argument is absent, and 0 blocks
     * the automatic popup.
     */
    private long videoId;

    private List<ActionType> comments;

    /**
     * Row handed in by onCommentAction and waiting to be written back; null means nothing is
     * pending.
     */
    private ActionType pendingComment;

    /**
     * Set only by createBottomView, so updateCommentCount depends on the bottom view having been
     * created first.
     */
    private TextView commentEntryView;

    /**
     * Adapter index that pendingComment replaces.
     */
    private int selectedPosition;

    /**
     * Set in createHeaderView; parseResponse writes the count label through it.
     */
    private BdRecyclerviewHeadviewCommentBinding headBinding;

    protected CommentHeaderPresenter presenter;
    @Override
    public Observable<com.jaldaren.kwei.beautiful_dalian.net.ApiResponse> fetchComments(com.jaldaren.kwei.beautiful_dalian.net.ApiService apiService, int page, int size) {
        // page and size are passed through unchanged, so paging is driven entirely by the base
        // class.
        return apiService.getCommentList(videoId, page, size);
    }

    @Override
    public void onResume() {
        LogUtil.logError(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logError(TAG, "onCreate(@Nullable Bundle savedInstanceState)");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logError(TAG, "onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)");
        // Both arguments are read before delegating to super.onCreateView, so they are already set
        // while the base view is built.
        videoId=getArguments().getLong("INTENT_KEY_VIDEO_ID",0L);
        showPopup=getArguments().getBoolean("INTENT_NEED_TO_SHOW_POP");

        LogUtil.logError(TAG,"mImageId:"+videoId);

        LogUtil.logError(TAG,"mIsShow:"+showPopup);

        if (showPopup && videoId>0 ){

            // A Handler created here posts to the current thread's looper; the popup opens 1000 ms
            // later and does nothing if the activity is then not a CommentListActiivty, including
            // when getActivity() is null.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCommentPopup();
                }
            },1000);
        }

        return  super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public List<ActionType> parseResponse(LoadType refreshType, JsonElement responseDataList) {
        // This is a new list on every parse, holding only that page; onHiddenChanged writes into
        // the adapter's list, which holds every page loaded.
        comments = new ArrayList<>();

        try {

            // Any parse or binding failure below is caught, and the rows added so far are
            // returned, which can be an empty list.
            CommentAction commentAction = JsonUtil.fromJson(responseDataList, CommentAction.class);


            if (commentAction != null) {
                commentCount = commentAction.getCommNum();

                updateCommentCount();

                // The label is built from the comment_all_count pattern; a null response instead
                // shows the pattern with 0.
                headBinding.tvCommentCount.setText("" + MessageFormat.format(getString(R.string.comment_all_count),commentAction.getCommNum() ));

                // A null or empty comment list leaves this page with no rows.
                if (commentAction.getImgCommentList() == null || commentAction.getImgCommentList().size() == 0) {
                } else {
                    comments.addAll(commentAction.getImgCommentList());
                }
            }else {
                headBinding.tvCommentCount.setText("" + MessageFormat.format(getString(R.string.comment_all_count), 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comments;
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        // The adapter starts empty, and the base class fills it from parseResponse results.
        return new CustomSingleQuickAdapter<ActionType, BaseViewHolder2, BdRecyclerviewItemUserCommentBinding>(new ArrayList<ActionType>(), R.layout.bd_recyclerview_item_user_comment, 3) {
            @Override
            protected void convert(BaseViewHolder2 helper, final ActionType comment, final BdRecyclerviewItemUserCommentBinding binding, final int position) {
                try {
                    // Empty or null text fields are shown as empty strings, and a negative like
                    // count is shown as "0".
                    binding.tvNickname.setText(TextUtils.isEmpty(comment.getNickname()) ? "" : comment.getNickname());

                    // Only a positive timestamp is formatted.
                    if (comment.getCreateTime() > 0)
                        binding.tvTime.setText(DateFormatUtil.formatDashDate(comment.getCreateTime()));
                    binding.tvContent.setText(TextUtils.isEmpty(comment.getCommText())?"":comment.getCommText());
                    binding.tvLike.setText(comment.getLikeNum() >= 0 ? "" + comment.getLikeNum() : "0");



                    // A null reply list is treated as empty so the size checks below need no null
                    // guard.
                    final List<InnerComment> replies = comment.getInnerImgCommentList() != null ? comment.getInnerImgCommentList() : new ArrayList<InnerComment>();
                    if (replies.size()>0)
                        binding.tvMoreReply.setVisibility(View.VISIBLE);
                    else
                        binding.tvMoreReply.setVisibility(View.GONE);

                    loadAvatar(comment.getUserAvatar(),binding.ivAvatar);

                    if (comment.getIsLiked() == 1) {
                        binding.tvLike.setSelected(true);
                    } else {
                        binding.tvLike.setSelected(false);
                    }
                    binding.tvLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The selected state, not the model, decides the request: a selected
                            // button sends actionUnlike, otherwise actionLike.
                            if (view.isSelected())
                                likeComment(comment, binding.tvLike, comment.getCommId(), actionUnlike);
                            else
                                likeComment(comment, binding.tvLike, comment.getCommId(), actionLike);
                        }
                    });

                    //评论reply


                    ReplyAdapter adapter;
                    final int size = replies.size();
                    // With more than two replies only the last two are previewed; with 5 replies,
                    // for example, the entries at indices 3 and 4 are used.
                    if (size > 2) {
                        binding.tvMoreReply.setVisibility(View.VISIBLE);
                        List<InnerComment>  noviceInnerComents = new ArrayList<>();
                        noviceInnerComents.add( comment.getInnerImgCommentList().get(size-2));
                        noviceInnerComents.add( comment.getInnerImgCommentList().get(size-1));
                        adapter = new ReplyAdapter(noviceInnerComents, R.layout.bd_recyclerview_item_reply_comment, 10);
                    } else {
                        binding.tvMoreReply.setVisibility(View.GONE);
                        adapter = new ReplyAdapter(replies, R.layout.bd_recyclerview_item_reply_comment, 10);

                    }
                    // Whatever was chosen above, both the reply list and the more-reply label end
                    // up hidden here, so the reply count is the only reply information visible.
                    binding.rvReply.setVisibility(View.GONE);
                    binding.tvMoreReply.setVisibility(View.GONE);
                    SpanUtil.setTextIfNotEmpty(binding.tvReplyCount, "" + size);
                    boolean need = size > 0;
                    // INVISIBLE rather than GONE keeps the count's space in the layout when there
                    // are no replies.
                    binding.tvReplyCount.setVisibility(need ? View.VISIBLE : View.INVISIBLE);
                    binding.rvReply.setLayoutManager(new LinearLayoutManager(getActivity()));
                    binding.rvReply.setAdapter(adapter);
                    binding.rvReply.setFocusableInTouchMode(false);
                    binding.rvReply.requestFocus();

                    //添加监听
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        // The click casts the activity to CommentListActiivty and passes type 1,
                        // the row, and its adapter position.
                        @Override
                        public void onClick(View view) {
                            ((CommentListActiivty)getActivity()).showCommentFragment(1,comment,position);
                        }
                    });

                }catch (Exception e){

                }
            }
        };
    }

    /**
     * actionLike and actionUnlike are sent as the "liked" parameter, and the response handler
     * treats 1 as a like.
     */
    private final int actionUnlike = 2;

    private final int actionLike = 1;

    /**
     * The new count is taken from the text view rather than the model, so the view and model stay
     * equal only if the text holds a plain integer.
     */
    private void likeComment(final ActionType comment, final TextView textView, int commId, final int liked) {

        Map<String, Object> params = new HashMap<>();
        params.put("commId", commId);
        params.put("liked", liked);

        Observer<ApiResponse> observer = new Observer<ApiResponse>() {
            @Override
            public void onNext(ApiResponse response) {

                // The server's success flag gates every change, so a failed or rejected request
                // leaves the view and the model untouched.
                handleResponse(response);

            }

            @Override
            public void onError(Throwable throwable) {
                // Errors only show a throttled toast, and the button keeps its previous state.
                ThrottledToastUtil.showToast(MainApp.getInstance(), UserCommentListFragment.this.getString(R.string.failed));
            }

            @Override
            public void onCompleted() {
            }

            public void handleResponse(ApiResponse response) {
                try {

                    if (response.isSuccess()) {
                        if (liked == 1) {
                            textView.setSelected(true);
                            // For example, "7" becomes "8", and that parsed value becomes the
                            // model's likeNum.
                            textView.setText("" + (Integer.valueOf(textView.getText().toString()) + 1));
                            comment.setLikeNum(Integer.valueOf(textView.getText().toString()));
                            comment.setIsLiked(1);
                        } else {
                            // The count is lowered only while the model count is above zero.
                            // Otherwise the text is forced to "0". In both cases isLiked is
                            // cleared and the view is deselected.
                            if (comment.getLikeNum() > 0) {
                                textView.setText("" + (Integer.valueOf(textView.getText().toString()) - 1));
                                comment.setLikeNum(Integer.valueOf(textView.getText().toString()));
                            } else {
                                textView.setText("0");
                            }
                            comment.setIsLiked(0);
                            textView.setSelected(false);
                        }


                    }
                } catch (Exception e) {
                    // Non-numeric count text makes Integer.valueOf throw, and the exception lands
                    // here.
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
            }

        };

        // The request goes through the base class's retry helper, using the shared client.
        executeTaskWithRetry(client.likeComment(params), observer);
    }

    @Override
    protected View createHeaderView() {
        // The header is inflated without a parent, and the presenter's own view is nested inside
        // headerContainer.
        headBinding = DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(
                R.layout.bd_recyclerview_headview_comment, null));

        // The activity must be a BaseDataBindActivity, otherwise this cast throws; videoId must
        // already be set from the arguments.
        presenter = new CommentHeaderPresenter((BaseDataBindActivity) getActivity(), videoId);
        headBinding.headerContainer.addView(presenter.getBinding().getRoot());
        // Registering this fragment routes the presenter's image clicks to onItemClick.
        presenter.setImageItemListener(this);
        return headBinding.getRoot();
    }

    @Override
    protected View createEmptyView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video_comment_empty_view, null);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected AdapterFactory createListAdapter() {
        return new CommentAdapter();
    }

    @Override
    protected View createFooterView() {
        return null;
    }

    /**
     * Reply rows bind through the base adapter first, then their content text is rebuilt by
     * SpanUtil.
     */
    private class ReplyAdapter extends CustomSingleQuickAdapter<InnerComment, BaseViewHolder2, ReplyItemBinding> {

        public ReplyAdapter(List<InnerComment> data, int layoutId, int bindingBrId) {
            super(data, layoutId, bindingBrId);
        }

        @Override
        protected void convert(BaseViewHolder2 helper, InnerComment comment, ReplyItemBinding binding, int posistion) {
            super.convert(helper, comment, binding, posistion);
            // Runs after super.convert so the span-formatted text replaces whatever the base
            // binding put in tvReplyContent.
            SpanUtil.bindCommentText(comment, binding.tvReplyContent);
        }
    }

    private void loadAvatar(String avatarUrl, ImageView imageView) {
        // The same default head drawable is passed for both image slots.
        BitmapUtil.loadImageSimple(getActivity(), avatarUrl, imageView, R.drawable.bd_deafault_head,
                R.drawable.bd_deafault_head);
    }

    @Override
    public void onCommentAction(ActionType selectedComment, int position) {
        // Only records the selection; the adapter changes later, in onHiddenChanged.
        selectedPosition = position;
        pendingComment = selectedComment;
    }

    @Override
    public void onItemClick(ImageInfo imageInfo) {
        // The thumbnail URL becomes the share image only when the host is a
        // BaseImageDetailsActivity.
        if (imageInfo!=null && getActivity() instanceof BaseImageDetailsActivity)
            ((BaseImageDetailsActivity)getActivity()).setShareImageUrl(imageInfo.getImgThumUrl());
    }

    private void updateCommentCount() {
           // The formatted count is written first and then replaced by the send hint, so after
           // this call the entry view shows the hint text.
           if (commentCount >= 0) {
               commentEntryView.setText("" + MessageFormat.format(getString(R.string.comment_text_count_hit), commentCount));
           } else {
               commentEntryView.setText("" + MessageFormat.format(getString(R.string.comment_text_count_hit), 0));
           }
           commentEntryView.setText(getString(R.string.comment_send_hint));
       }

    @Override
    protected View createBottomView() {
        View view=  LayoutInflater.from(getActivity()).inflate(R.layout.bd_fragemnt_comment_bottom,null);
        // Stored in a field because updateCommentCount writes to this view each time a page is
        // parsed.
        commentEntryView = (TextView) view.findViewById(R.id.et_comment);
        commentEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.logError(TAG,"点击底部弹出PopuWindow");
                showCommentPopup();

            }
        });
        return view;

    }

    private void showCommentPopup() {
        // All of this is skipped when the host is not a CommentListActiivty.
        if (getActivity() instanceof CommentListActiivty) {
            Comment comment = new Comment();
            // Type 1 together with the video id describes a top-level comment on this video for
            // the dialog.
            comment.setType(1);
            comment.setVideoId(videoId);
            if (comment != null) {
                LogUtil.logError(TAG, "进入弹出PopuWindow");
                ((CommentListActiivty) getActivity()).showCommentDialog(comment);
            }
            //接受评论消息
            ((CommentListActiivty) getActivity()).setReplyListener(new CommentDialogFragment.CommentFinishListener() {

                @Override
                public void onCommentFinished(Object comment) {
                    LogUtil.logError(TAG,"视视频评论发表回掉成功");
                    refresh();
                }

                @Override
                public void onCloseClicked() {

                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.logError(TAG,"onHiddenChanged:hidden="+hidden);
        // This runs only when the fragment becomes visible after onCommentAction has stored a
        // comment. selectedPosition is the row's index in the adapter's list of all loaded pages.
        // pendingComment is cleared once written, so a later show does not write it again.
        if (!hidden && pendingComment != null) {
            // selectedPosition must still lie within getData(), otherwise set throws.
            adapter.getData().set(selectedPosition, pendingComment);
            pendingComment = null;
            // Rebinds every row rather than only the changed one.
            adapter.notifyDataSetChanged();
        }
    }
}
