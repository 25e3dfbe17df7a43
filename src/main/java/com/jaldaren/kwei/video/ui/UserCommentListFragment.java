/*
 * Shows a video's comments in a paged list, with a header holding the total count and a bottom bar
 * that opens the comment dialog of the host VideoCommentListActiivty. onCreateView reads the video
 * id and an auto-open flag from the arguments. createHeaderView builds the header and calls
 * loadComments, which fetches the video detail with this fragment as its Observer;
 * handleVideoResult then asks the host to play that video. parseResponse parses each page and
 * updates both count texts. Each row binds the like toggle, which goes through likeComment, and at
 * most the last two replies. A clicked comment goes to the host, and an edited version comes back
 * through setCommentAt and is written into the list in onHiddenChanged.
 */
package com.jaldaren.kwei.video.ui;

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
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.video.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.base.adapter.AdapterFactory;
import com.jaldaren.kwei.video.base.adapter.DefaultAdapterFactory;
import com.jaldaren.kwei.video.callback.CommentCallback;
import com.jaldaren.kwei.video.enums.LoadType;
import com.jaldaren.kwei.video.model.CommentArgsBean;
import com.jaldaren.kwei.video.model.CommentList;
import com.jaldaren.kwei.video.model.comment.Comment;
import com.jaldaren.kwei.video.model.comment.CommentItem;
import com.jaldaren.kwei.video.model.UserVideoDetail;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.DateUtil;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LayoutUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.TextSpanUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.CommentItemBinding;
import com.obnotix.yp.binding.RecyclerviewHeadviewCommentBinding;
import com.obnotix.yp.binding.RecyclerviewItemReplyCommentBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class UserCommentListFragment extends BaseApiRefreshableFragment<Comment> implements CommentCallback, Observer {

    /**
     * Defaults to 0 when the argument is missing. The automatic dialog opens only for a positive
     * id.
     */
    private long videoId;
    private boolean showPopup;
    /**
     * Created in createBottomView. updateCountText, called from parseResponse, writes to it.
     */
    private TextView tvCommentCount;
    /**
     * Holds the last getCommNum value reported by the server.
     */
    private int commentCount;
    /**
     * Replaced by a new list on every parseResponse call, so it holds only the most recent page.
     */
    private List<Comment> commentList;
    /**
     * Created in createHeaderView. parseResponse writes the total into it, and handleVideoResult
     * plays the video only once it exists.
     */
    private RecyclerviewHeadviewCommentBinding headerBinding;
    /**
     * Index into the adapter's data for pendingComment. setCommentAt writes both fields together.
     */
    private int itemPosition;
    private Comment pendingComment; //在onHiddenChanged中使用

    /**
     * Completion and errors of the video-detail request are ignored, so a failed request simply
     * leaves no video playing.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
        // The cast holds because this fragment is passed as the observer only in loadComments, for
        // getVideoDetail.
        handleVideoResult((ApiResponse) o);
    }

    @Override
    public Observable<ApiResponse> loadPage(VideoApi api, int page, int pageSize) {
        return api.getCommentList(videoId, page, pageSize);
    }

    @Override
    public void onResume() {

        LogUtil.log(TAG, "onResume()");
        super.onResume();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(TAG, "onCreate(@Nullable Bundle savedInstanceState)");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log(TAG, "onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)");
        videoId = getArguments().getLong("INTENT_KEY_VIDEO_ID", 0);
        showPopup = getArguments().getBoolean("INTENT_NEED_TO_SHOW_POP");
        LogUtil.log(TAG, "mVideoId:" + videoId);
        LogUtil.log(TAG, "mIsShow:" + showPopup);
        // Opens the dialog 1000 ms later through a Handler on the thread running onCreateView, and
        // only when the flag is set and the id is positive.
        if (showPopup && videoId > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCommentPopup();
                }
            }, 1000);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public List<Comment> parseResponse(LoadType loadType, JsonElement result) {
        commentList = new ArrayList<>();
        try {
            CommentList commentsResponse = JsonUtil.fromJson(result, CommentList.class);
            if (commentsResponse != null) {
                // updateCountText needs tvCommentCount from createBottomView. If it throws, the
                // catch below returns whatever list was collected so far.
                commentCount = commentsResponse.getCommNum();
                updateCountText();
                // MessageFormat fills the placeholder in comment_all_count and formats the number
                // with locale grouping, so in an English locale 1234 becomes "1,234".
                headerBinding.tvAllCount.setText("" + MessageFormat.format(getString(R.string.comment_all_count), commentsResponse.getCommNum()));
                // A null or empty comment list gives an empty page, while the header still shows
                // the total.
                if (commentsResponse.getVideoCommentList() != null && commentsResponse.getVideoCommentList().size() != 0) {
                    commentList.addAll(commentsResponse.getVideoCommentList());
                }

            } else {
                // A null parse result shows 0 in the header but leaves commentCount and the bottom
                // text unchanged.
                headerBinding.tvAllCount.setText("" + MessageFormat.format(getString(R.string.comment_all_count), 0));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return commentList;
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        BaseQuickAdapter2 adapter = new CustomSingleQuickAdapter<Comment, BaseViewHolder2, CommentItemBinding>(
                new ArrayList<Comment>(),
                R.layout.recyclerview_item_user_comment,
                15) {
            @Override
            protected void convert(BaseViewHolder2 helper, Comment item, final CommentItemBinding binding, final int position) {
                // Any exception during binding is swallowed, so the row stays only partly bound.
                try {
                    //昵称
                    binding.nickname.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
                    // A createTime of 0 or less leaves the previous time text in place.
                    if (item.getCreateTime() > 0) {
                        binding.time.setText(DateUtil.formatDateTime(item.getCreateTime()));
                    }
                    //文字评论
                    binding.content.setText(TextUtils.isEmpty(item.getCommText()) ? "" : item.getCommText());
                    //点赞
                    binding.like.setText(item.getLikeNum() >= 0 ? "" + item.getLikeNum() : "0");
                    //查看更多
                    final List<CommentItem> replies = item.getInnerVideoCommentList() != null ? item.getInnerVideoCommentList() : new ArrayList<CommentItem>();
                    // This visibility is overridden just below: seeAll ends up visible only when
                    // there are more than two replies.
                    if (replies.size() > 0) {
                        binding.seeAll.setVisibility(View.VISIBLE);
                    } else {
                        binding.seeAll.setVisibility(View.GONE);
                    }
                    //头像
                    loadAvatar(item.getUserAvatar(), binding.portrait);
                    // The like view's selected state is set from isLiked == 1, and the click
                    // handler later reads that selected state.
                    final boolean liked = item.getIsLiked() == 1;
                    if (liked) {
                        binding.like.setSelected(true);
                    } else {
                        binding.like.setSelected(false);
                    }
                    binding.like.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            //点赞逻辑
                            if (v.isSelected()) {
                                likeComment(item, binding.like, item.getCommId(), 2);
                            } else {
                                likeComment(item, binding.like, item.getCommId(), 1);
                            }
                        }
                    });
                    // With five replies, indices 3 and 4 are shown, so only the last two appear.
                    // With two or fewer, the full list is used and seeAll is hidden.
                    int replysSize = replies.size();
                    ReplyAdapter replyAdapter;
                    List<CommentItem> commentItems = new ArrayList<>();
                    if (replysSize > 2) {
                        binding.seeAll.setVisibility(View.VISIBLE);
                        commentItems.add(item.getInnerVideoCommentList().get(replysSize - 2));
                        commentItems.add(item.getInnerVideoCommentList().get(replysSize - 1));

                        replyAdapter = new ReplyAdapter(commentItems, R.layout.recyclerview_item_reply_comment, 24);
                    } else {
                        binding.seeAll.setVisibility(View.GONE);
                        replyAdapter = new ReplyAdapter(replies, R.layout.recyclerview_item_reply_comment, 24);
                    }

                    //设置回复列表布局
                    binding.replies.setLayoutManager(new LinearLayoutManager(getActivity()));
                    binding.replies.setAdapter(replyAdapter);
                    binding.replies.setFocusableInTouchMode(false);
                    binding.replies.requestFocus();
                    // The row click casts the host to VideoCommentListActiivty, so this fragment
                    // must be hosted there. The position passed on is the one setCommentAt later
                    // returns.
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((VideoCommentListActiivty) getActivity()).showFragmentWithData(1, item, position);
                        }
                    });
                } catch (Exception e) {
                }
            }
        };
        return adapter;
    }
    /**
     * Sends commId and liked (1 to like, 2 to unlike). On success the new count is derived from
     * the like view's current text, not from the server reply, and is then copied into the item.
     */
    private void likeComment(final Comment item, final TextView likeView, int commId, final int liked) {
        Map<String, Object> params = new HashMap<>();
        params.put("commId", commId);
        params.put("liked", liked);
        Observer observer = new Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failure toasts use the application context.
                ThrottledToastUtil.showToast(MainApp.getInstance(), getString(R.string.failed));
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse) o);
            }

            public void handleResponse(ApiResponse response) {
                try {
                    // A non-success response leaves the view and the item unchanged.
                    if (response.isSuccess()) {
                        if (liked == 1) {
                            likeView.setSelected(true);
                            // For example, text "7" becomes "8", and likeNum and isLiked are then
                            // set on the item. Text that is not an integer throws
                            // NumberFormatException, which the catch handles.
                            likeView.setText("" + (Integer.valueOf(likeView.getText().toString()) + 1));
                            item.setLikeNum(Integer.valueOf(likeView.getText().toString()));
                            item.setIsLiked(1);
                        } else {
                            // Unlike never takes the count below 0. With a stored count of 0, the
                            // text is just set to "0". In both cases isLiked is cleared.
                            if (item.getLikeNum() > 0) {
                                likeView.setText("" + (Integer.valueOf(likeView.getText().toString()) - 1));
                                item.setLikeNum(Integer.valueOf(likeView.getText().toString()));
                            } else {
                                likeView.setText("0");
                            }
                            item.setIsLiked(0);
                            likeView.setSelected(false);
                        }
                    }
                } catch (Exception e) {
                    // On any exception here the loading indicator is hidden and the view keeps
                    // whatever state it had reached.
                    hideLoading();
                    e.printStackTrace();
                }
            }
        };
        executeWithAutoRetry(helper.likeComment(params), observer);
    }

    @Override
    protected View createHeaderView() {
        // The header is bound before loadComments runs, so headerBinding is already non-null when
        // the video-detail result arrives.
        headerBinding = DataBindingUtil.bind(
                LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_headview_comment, null));
        loadComments();
        return headerBinding.getRoot();
    }

    @Override
    protected View createEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video_comment_empty_view, null);
        return emptyView;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        return new DefaultAdapterFactory();
    }

    @Override
    protected View createFooterView() {
        return null;
    }
    //加载评论头像
    private void loadAvatar(String url, ImageView view) {
        BitmapUtil.loadImage(getActivity(), url, view, R.drawable.default_avatar_image, R.drawable.default_avatar_image);
    }

    /**
     * Only stores the comment and its index. The list is not touched until the fragment becomes
     * visible again, and a later call replaces an earlier one.
     */
    @Override
    public void setCommentAt(Comment comment, int position) {
        itemPosition = position;
        pendingComment = comment;
    }

    /**
     * Acts only on a successful response with a result, a created header and a
     * VideoCommentListActiivty host. It passes the thumbnail, the video URL and the orientation
     * worked out from height and width.
     */
    public void handleVideoResult(ApiResponse response) {
        try {
            if (response.isSuccess() && response.getResult() != null) {
                UserVideoDetail videoListItem = JsonUtil.fromJson(response.getResult(), UserVideoDetail.class);

                if (headerBinding != null && getActivity() instanceof VideoCommentListActiivty) {
                    ((VideoCommentListActiivty) getActivity()).playVideoWithOrientation(videoListItem.getVideoList().getThumbnail(), videoListItem.getVideoList().getVideoUrl(), LayoutUtil.isVertical(videoListItem.getVideoList().getVHeight(), videoListItem.getVideoList().getVWidth()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadComments() {
        // Uses this fragment as the Observer, so the result arrives in onNext and then
        // handleVideoResult.
        executeWithAutoRetry(helper.getVideoDetail(videoId), this);
    }

    private void updateCountText() {
        // A negative count is shown as 0. For example, -1 displays the same text as 0.
        if (commentCount >= 0) {
            tvCommentCount.setText("" + MessageFormat.format(getString(R.string.comment_text_count_hit), commentCount));
        } else {
            tvCommentCount.setText("" + MessageFormat.format(getString(R.string.comment_text_count_hit), 0));
        }
    }
    //评论列表底部一直显示的内容
    @Override
    protected View createBottomView() {
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.fragemnt_comment_bottom, null);
        // Assigns tvCommentCount, which updateCountText depends on.
        tvCommentCount = (TextView) bottomView.findViewById(R.id.tv_comment);
        tvCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log(TAG, "点击底部弹出PopuWindow");
                showCommentPopup();
            }
        });
        return bottomView;
    }

    private void showCommentPopup() {
        // Does nothing unless the host is VideoCommentListActiivty. The dialog receives type 1 and
        // this videoId.
        if (getActivity() instanceof VideoCommentListActiivty) {
            CommentArgsBean mCommentArgsBean = new CommentArgsBean();
            mCommentArgsBean.setType(1);
            mCommentArgsBean.setVideoId(videoId);
            if (mCommentArgsBean != null) {
                LogUtil.log(TAG, "进入弹出PopuWindow");
                ((VideoCommentListActiivty) getActivity()).showCommentDialog(mCommentArgsBean);
            }
            ((VideoCommentListActiivty) getActivity()).setReplyListener(new CommentDialogFragment.CommentFinishedListener() {
                @Override
                public void onResult(Object customObj) {
                    LogUtil.log(TAG, "视视频评论发表回掉成功");
                    refresh();
                }

                @Override
                public void onClose() {
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log(TAG, "onHiddenChanged:hidden=" + hidden);
        // On becoming visible, pendingComment goes back at itemPosition in the adapter's list of
        // all loaded pages and every row redraws. It is then cleared, so it is applied only once.
        if (!hidden && pendingComment != null) {
            // itemPosition must still be a valid index into the adapter's data; otherwise set
            // throws IndexOutOfBoundsException.
            adapter.getData().set(itemPosition, pendingComment);
            pendingComment = null;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each reply through the base convert and then lets TextSpanUtil.bindComment fill
     * tvReply from the CommentItem.
     */
    private class ReplyAdapter extends CustomSingleQuickAdapter<CommentItem, BaseViewHolder2, RecyclerviewItemReplyCommentBinding> {
        public ReplyAdapter(List<CommentItem> data, int layoutResId, int bindingVariableId) {
            super(data, layoutResId, bindingVariableId);
        }

        @Override
        protected void convert(BaseViewHolder2 helper, CommentItem item, RecyclerviewItemReplyCommentBinding binding, int position) {
            super.convert(helper, item, binding, position);
            TextSpanUtil.bindComment(item, binding.tvReply);
        }
    }

    private final int unlikeAction = 2;
    private final int likeAction = 1;
}
