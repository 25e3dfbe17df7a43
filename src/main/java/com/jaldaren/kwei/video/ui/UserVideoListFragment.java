/*
 * Shows one user's videos in a two-column staggered grid, with a header above the grid for the
 * current video's author, popularity, description, contributor avatars, follow button and comment
 * summary. The base class pages the grid through loadPage and parseResponse, while creating the
 * header starts two requests: the video detail (observed by this fragment, so onNext leads to
 * onVideoInfoLoaded) and the comment summary. The ids videoId and userId come from the arguments
 * in onCreateView, and every header request reads videoId. The header binding is set in
 * createHeaderView, and the response handlers check it before writing. Tapping a grid card
 * replaces videoId and asks the host activity to launch that video; returning from the comment
 * list reloads the summary.
 */
package com.jaldaren.kwei.video.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.video.base.adapter.AdapterFactory;
import com.jaldaren.kwei.video.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.base.adapter.DefaultAdapterFactory;
import com.jaldaren.kwei.video.enums.LoadType;
import com.jaldaren.kwei.video.model.UserVideoDetail;
import com.jaldaren.kwei.video.model.VideoCommentSummary;
import com.jaldaren.kwei.video.model.VideoInfo;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.CountFormatter;
import com.jaldaren.kwei.video.util.DateUtil;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LayoutUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.NetworkUtil;
import com.jaldaren.kwei.video.util.ScreenUtil;
import com.jaldaren.kwei.video.util.TextSpanUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.RecyclerviewHeadviewVideoInfoBinding;
import com.obnotix.yp.binding.VideoGridItemBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

/**
 * Serves as the Observer only for the video-detail request started in loadVideoInfo; the comment,
 * like and follow requests each use their own anonymous observer.
 */
public class UserVideoListFragment extends BaseApiRefreshableFragment<VideoInfo> implements Observer {

    public UserVideoListFragment() {
        super();
    }

    @Override
    public void onNext(final Object responseData) {
        // Each emission is cast to ApiResponse, so an emission of any other type throws
        // ClassCastException here.
        onVideoInfoLoaded((ApiResponse) responseData);
    }

    /**
     * Nothing to do on completion, because onVideoInfoLoaded and onError already hide the loading
     * indicator.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Returning null gives the grid no item decoration.
        return null;
    }

    @Override
    public Observable<ApiResponse> loadPage(final VideoApi api, final int page, final int pageSize) {
        // Supplies the paged request to the base class, always scoped to userId; that id is 0 when
        // the arguments carry no user id.
        return api.getUserVideoList(userId, page, pageSize);
    }

    @Override
    public void onResume() {
        LogUtil.debug(logTag, "onResume()");
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(logTag, "onCreate(@Nullable Bundle savedInstanceState)");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        LogUtil.debug(logTag, "onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)");
        // Both ids fall back to 0 when a key is missing, but getArguments() must be non-null or
        // these calls throw NullPointerException.
        videoId = getArguments().getLong("INTENT_KEY_VIDEO_ID", 0);
        userId = getArguments().getLong("INTENT_KEY_USER_ID", 0);
        LogUtil.debug(logTag, "mUserId:" + userId);
        LogUtil.debug(logTag, "mVideoId:" + videoId);
        // The ids are read before delegating, so if the base class builds the header during this
        // call, loadVideoInfo and loadCommentSummary already see the right videoId.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public List<VideoInfo> parseResponse(final LoadType type, final JsonElement jsonObject) {
        // Turns one page's JSON array into VideoInfo items and ignores the LoadType. A null parse
        // result or a JSONException yields an empty list rather than null, so the caller always
        // gets a list.
        List<VideoInfo> infoList = new ArrayList<>();
        try {
            ArrayList<VideoInfo> parsedList;
            parsedList = JsonUtil.fromJsonArray(jsonObject, VideoInfo.class);
            if (parsedList != null) {
                infoList.addAll(parsedList);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    @Override
    protected void onDataLoaded(final boolean dataIsEmpty, final ApiResponse response) {
        super.onDataLoaded(dataIsEmpty, response);
        // The comment summary is fetched again after each page load, so refreshing the grid also
        // refreshes the header's comment section.
        loadCommentSummary();
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        return new CustomSingleQuickAdapter<VideoInfo, BaseViewHolder2, VideoGridItemBinding>(new ArrayList<>(), R.layout.recyclerview_item_user_video, 28) {

            @Override
            protected void convert(final BaseViewHolder2 helper, final VideoInfo videoInfo, final VideoGridItemBinding binding,
                    final int position) {
                // Popularity of zero or below shows a literal "0"; only positive values go through
                // CountFormatter.
                if (videoInfo.getPopularity() > 0) {
                    binding.likeNumber.setText(CountFormatter.format(videoInfo.getPopularity(), getActivity()));
                } else {
                    binding.likeNumber.setText("0");
                }
                // The listener is set again on every bind, so a recycled view always opens the
                // video it currently shows.
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Overwrites the fragment's videoId, so later detail, comment-summary and
                        // comment-list requests all use the tapped video.
                        videoId = videoInfo.getVideoId();
                        // Launching works only inside the details activity; in any other host the
                        // tap just updates videoId.
                        if (getActivity() instanceof UserVideoDetailsActiivty) {
                            UserVideoDetailsActiivty activity = (UserVideoDetailsActiivty) getActivity();
                            LogUtil.debug(TAG, "选中的视频的高度:" + videoInfo.getVHeight());
                            LogUtil.debug(TAG, "选中的视频的宽度:" + videoInfo.getVWidth());
                            // The orientation flag comes from the video's height and width and is
                            // passed to the activity's launch.
                            boolean flag = LayoutUtil.isVertical(videoInfo.getVHeight(), videoInfo.getVWidth());
                            LogUtil.debug(TAG, "选中的视频是否为竖屏:" + flag);
                            activity.launch(videoId, videoInfo.getUserInfo().getUserId(), flag);
                        }
                    }
                });
                // The same error drawable is passed for both drawable arguments, along with the
                // trailing 5.
                BitmapUtil.loadImage(getActivity(), videoInfo.getThumbnail(), binding.cover,
                        R.drawable.shape_image_load_error, R.drawable.shape_image_load_error, 5);
                // Each card is half the screen wide, matching the two spans: on a 1080-pixel
                // screen width is 540, and LayoutUtil.calculateHeight receives the video's width,
                // height and 540.
                int windowWidth = ScreenUtil.getScreenWidth(getActivity());
                int width = windowWidth / 2;
                ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
                params.height = LayoutUtil.calculateHeight(videoInfo.getVWidth(),
                        videoInfo.getVHeight(), width);
                // Writing the params back is what applies the new height to the card.
                binding.getRoot().setLayoutParams(params);
            }
        };
    }

    @Override
    protected View createHeaderView() {
        // The binding field must be assigned before the two loads start, because their handlers
        // write to the header only when binding is non-null.
        binding = DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_headview_video_info, null));
        loadVideoInfo();
        loadCommentSummary();
        return binding.getRoot();
    }

    @Override
    protected View createFooterView() {
        return null;
    }

    @Override
    protected View createEmptyView() {
        // Inflated with no parent; shown by the base class when the list is empty.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video_empty_view, null);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical columns, which is why convert sizes each card at half the screen width.
        return new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        return new DefaultAdapterFactory();
    }

    @Override
    public void onError(final Throwable exception) {
        // Errors from the video-detail request only dismiss the loading indicator; the header
        // keeps whatever it already showed.
        hideLoading();
    }

    /**
     * 视频详情和视频作品列表都要用到视频详情信息
     */
    public void onVideoInfoLoaded(final ApiResponse response) {
        // Hides loading first, so the indicator goes away on every path, failures included. A
        // successful response with a result fills the header. If the host is the details activity,
        // it then starts playback with the video's thumbnail, URL and orientation flag and passes
        // the activity the current ids. Any exception, such as a null video list in the detail, is
        // caught and printed, leaving the header as it was.
        hideLoading();
        try {
            if (response.isSuccess()) {
                if (response.getResult() != null) {
                    UserVideoDetail detail = JsonUtil.fromJson(response.getResult(), UserVideoDetail.class);
                    if (binding != null) {
                        bindVideoInfo(detail);
                        if (getActivity() instanceof UserVideoDetailsActiivty) {
                            UserVideoDetailsActiivty activity = (UserVideoDetailsActiivty) getActivity();
                            activity.playVideoWithOrientation(detail.getVideoList().getThumbnail(),
                                    detail.getVideoList().getVideoUrl(),
                                    LayoutUtil.isVertical(detail.getVideoList().getVHeight(), detail.getVideoList().getVWidth()));
                            activity.setVideoId(videoId);
                            activity.setUserId(userId);
                        }
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void loadVideoInfo() {
        // The indicator shown here is hidden by onVideoInfoLoaded or onError, since this fragment
        // is the observer.
        showLoading("");
        executeWithAutoRetry(helper.getVideoDetail(videoId), this);
    }

    /**
     * Fetches the comment summary for the current videoId. It runs when the header is built, after
     * each page load and after returning from the comment list.
     */
    public void loadCommentSummary() {
        Observer observer = new Observer() {

            @Override
            public void onNext(final Object responseData) {
                handleResponse((ApiResponse) responseData);
            }

            // Errors are dropped silently, so the comment section keeps its previous content.
            @Override
            public void onError(final Throwable exception) {
            }

            @Override
            public void onCompleted() {
            }

            public void handleResponse(final ApiResponse response) {
                // A failed response, a null result or any exception all fall back to
                // showNoComments; a successful result is bound only while binding exists.
                try {
                    if (response.isSuccess()) {
                        if (response.getResult() != null) {
                            VideoCommentSummary summary = JsonUtil.fromJson(response.getResult(), VideoCommentSummary.class);
                            if (binding != null) {
                                bindCommentSummary(summary);
                            }
                        } else {
                            showNoComments();
                        }
                    } else {
                        showNoComments();
                    }
                } catch (final Exception e) {
                    showNoComments();
                    e.printStackTrace();
                }
            }
        };
        executeWithAutoRetry(helper.getCommentSummary(videoId), observer);
    }

    private void showNoComments() {
        // Writes to binding without checking for null, so it requires the header to have been
        // created.
        binding.hotCommentLayout.setVisibility(View.GONE);
        binding.commentHint.setText(getString(R.string.comment_text_empty_hit));
        // The comment_count pattern is filled with "0" as its argument.
        binding.commentCount.setText(MessageFormat.format(
                getString(R.string.comment_count), "0"));
    }

    /**
     * Rebinds only the header from a fresh detail response. Unlike onVideoInfoLoaded it does not
     * restart playback or update the host activity's ids.
     */
    public void refreshVideoInfo() {
        showLoading("");
        Observer observer = new Observer() {
            @Override
            public void onNext(final Object responseData) {
                handleResponse((ApiResponse) responseData);
            }

            @Override
            public void onError(final Throwable exception) {
                // Hides loading on error too, so the indicator does not stay up when the request
                // fails.
                hideLoading();
            }

            @Override
            public void onCompleted() {
            }

            public void handleResponse(final ApiResponse response) {
                hideLoading();
                try {
                    if (response.isSuccess()) {
                        if (response.getResult() != null) {
                            UserVideoDetail detail = JsonUtil.fromJson(response.getResult(), UserVideoDetail.class);
                            if (binding != null) {
                                bindVideoInfo(detail);
                            }
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        };
        executeWithAutoRetry(helper.getVideoDetail(videoId), observer);
    }

    private void bindCommentSummary(final VideoCommentSummary commentSummary) {
        // With zero comments the hint shows the empty text and the count shows "0". Otherwise both
        // use the number: for 12 comments, comment_text_count_hit and comment_count are each
        // formatted with "12".
        if (commentSummary.getCommNum() == 0) {
            binding.commentCount.setText(MessageFormat.format(
                    getString(R.string.comment_count), "0"));
            binding.commentHint.setText(getString(R.string.comment_text_empty_hit));
        } else {
            binding.commentHint.setText(MessageFormat.format(
                    getString(R.string.comment_text_count_hit), commentSummary.getCommNum() + ""));
            binding.commentCount.setText(MessageFormat.format(
                    getString(R.string.comment_count), commentSummary.getCommNum() + ""));
        }
        // The hottest-comment card is shown only when the summary carries one.
        if (commentSummary.getHottestVdComment() != null) {
            binding.hotCommentLayout.setVisibility(View.VISIBLE);
            loadAvatar(commentSummary.getHottestVdComment().getUserAvatar(), binding.commentAvatar);
            // Empty or null nickname and text become "", so the view never receives null.
            binding.commentNickname.setText(TextUtils.isEmpty(commentSummary.getHottestVdComment().getNickname()) ? ""
                    : commentSummary.getHottestVdComment().getNickname());
            binding.commentContent.setText(TextUtils.isEmpty(commentSummary.getHottestVdComment().getCommText()) ? ""
                    : commentSummary.getHottestVdComment().getCommText());
            // The time is written only when positive; otherwise the view keeps whatever text it
            // had.
            if (commentSummary.getHottestVdComment().getCreateTime() > 0) {
                binding.commentTime.setText(DateUtil.formatDateTime(commentSummary.getHottestVdComment().getCreateTime()));
            }

            // Reply and like counts of zero or below are shown as "0".
            if (commentSummary.getHottestVdComment().getReplyNum() > 0) {
                binding.commentReplyCount.setText(commentSummary.getHottestVdComment().getReplyNum() + "");
            } else {
                binding.commentReplyCount.setText("0");
            }
            if (commentSummary.getHottestVdComment().getLikeNum() > 0) {
                binding.commentLikeCount.setText(commentSummary.getHottestVdComment().getLikeNum() + "");
            } else {
                binding.commentLikeCount.setText("0");
            }
            // An isLiked of 1 marks the like count as selected, and the click handler below reads
            // that selected state.
            if (commentSummary.getHottestVdComment().getIsLiked() == 1) {
                binding.commentLikeCount.setSelected(true);
            } else {
                binding.commentLikeCount.setSelected(false);
            }
            binding.commentLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Selected means the comment is already liked, so a tap sends 2 to unlike it;
                    // otherwise it sends 1 to like it.
                    if (v.isSelected()) {// 已经被点过赞，需要取消赞
                        likeComment(commentSummary, commentSummary.getHottestVdComment().getCommId(), 2);
                    } else {// 没有被点过赞，需要点赞
                        likeComment(commentSummary, commentSummary.getHottestVdComment().getCommId(), 1);
                    }
                }
            });
        } else {
            // Without a hottest comment the card is hidden and, for zero comments, the empty hint
            // is set.
            binding.hotCommentLayout.setVisibility(View.GONE);
            if (commentSummary.getCommNum() == 0) {
                binding.commentHint.setText(getString(R.string.comment_text_empty_hit));
            }
        }

        // The count and the reply count open the comment list without the pop; the hint below
        // opens it with needToShowPop true.
        binding.commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openCommentList(false);
            }
        });
        binding.commentReplyCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openCommentList(false);
            }
        });
        binding.commentHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openCommentList(true);
            }
        });
    }

    private void likeComment(final VideoCommentSummary summary, final int commentId, final int isLike) {
        // Sends the comment's commId and a liked value of 1 to like or 2 to unlike.
        final Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("commId", commentId);
        fields.put("liked", isLike);

        Observer observer = new Observer() {
            @Override
            public void onNext(final Object responseData) {
                handleResponse((ApiResponse) responseData);
            }

            @Override
            public void onError(final Throwable exception) {
                // A failed request only shows a throttled toast; the like state on screen is left
                // unchanged.
                ThrottledToastUtil.showToast(MainApp.getInstance(), getString(R.string.failed));
            }

            @Override
            public void onCompleted() {
            }

            public void handleResponse(final ApiResponse response) {
                try {
                    // The display changes only after a successful response. The new count is
                    // computed from the text view itself, so liking while it shows "7" displays
                    // "8". Unliking subtracts one only when the summary's original likeNum is
                    // above 0, and otherwise shows "0". Text that does not parse as an integer
                    // throws NumberFormatException, which is caught and printed.
                    if (response.isSuccess()) {
                        if (isLike == 1) {// 需要点赞
                            binding.commentLikeCount.setSelected(true);
                            binding.commentLikeCount.setText((Integer.valueOf(binding.commentLikeCount.getText().toString()) + 1) + "");
                        } else {// 需要取消点赞
                            if (summary.getHottestVdComment().getLikeNum() > 0) {// 原点赞数大于0则减一，否则显示0
                                binding.commentLikeCount.setText((Integer.valueOf(binding.commentLikeCount.getText().toString()) - 1) + "");
                            } else {
                                binding.commentLikeCount.setText("0");
                            }
                            binding.commentLikeCount.setSelected(false);
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        };
        executeWithAutoRetry(helper.likeComment(fields), observer);
    }

    private void openCommentList(final boolean needToShowPop) {
        // Opens the comment list for the current videoId, with the result routed back to
        // onActivityResult through commentRequestCode.
        Intent intent = new Intent(getActivity(), VideoCommentListActiivty.class);
        intent.putExtra("INTENT_KEY_VIDEO_ID", videoId);
        intent.putExtra("INTENT_NEED_TO_SHOW_POP", needToShowPop);
        startActivityForResult(intent, commentRequestCode);
    }

    private void loadAvatar(final String imagePath, final ImageView imageView) {
        // The default avatar drawable is passed for both drawable arguments.
        BitmapUtil.loadImage(getActivity(), imagePath, imageView, R.drawable.default_avatar_image,
                R.drawable.default_avatar_image);
    }

    private void bindVideoInfo(final UserVideoDetail detail) {
        // Fills the header from detail.getVideoList() and its user info; a null at any of those
        // levels throws, which both callers catch.
        BitmapUtil.loadImage(getActivity(), detail.getVideoList().getUserInfo().getUserAvatar(),
                binding.authorAvatar, R.drawable.default_avatar_image, R.drawable.default_avatar_image);
        binding.authorAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                openBigImage(detail.getVideoList().getUserInfo().getUserAvatar());
            }
        });

        // An empty nickname leaves the view's previous text in place.
        if (!TextUtils.isEmpty(detail.getVideoList().getUserInfo().getNickname())) {
            binding.authorNickname.setText(detail.getVideoList().getUserInfo().getNickname());
        }
        // The remaining vote count is passed as a string into the vote_residue_quantity pattern.
        binding.voteLeft.setText(MessageFormat.format(getString(R.string.vote_residue_quantity),
                detail.getVoteLeft() + ""));
        // The total user popularity is prefixed with the video_popularity_total label; zero or
        // below shows the label followed by "0".
        if (detail.getVideoList().getUserInfo().getUPopularity() > 0) {
            binding.userPopularity.setText(getString(R.string.video_popularity_total)
                    + CountFormatter.format(detail.getVideoList().getUserInfo().getUPopularity(),
                    getActivity()));
        } else {
            binding.userPopularity.setText(getString(R.string.video_popularity_total) + "0");
        }
        if (detail.getVideoList().getPopularity() > 0) {
            binding.videoPopularity.setText(CountFormatter.format(detail.getVideoList().getPopularity(),
                    getActivity()));
        } else {
            binding.videoPopularity.setText("0");
        }
        // A null or empty description becomes "", so only the video_des label is passed to
        // highlightHead.
        String mVideoDesc = detail.getVideoList().getVideoDesc();
        if (TextUtils.isEmpty(mVideoDesc)) {
            mVideoDesc = "";
        }
        binding.videoDescription.setText(TextSpanUtil.highlightHead(getString(R.string.video_des) + mVideoDesc));
        // An attStatus of 1 marks the follow button as selected, and the follow click reads that
        // state to choose between follow and unfollow.
        if (detail.getAttStatus() == 1) {
            binding.followButton.setSelected(true);
        } else {
            binding.followButton.setSelected(false);
        }
        // Shows up to five contributor avatars. The list size must be above zero to enter, and
        // getVideoDevoteUserInfoList() must not return null.
        if (detail.getVideoDevoteUserInfoList().size() > 0) {
            binding.devoteLayout.setVisibility(View.VISIBLE);
            for (int j = 0; j < detail.getVideoDevoteUserInfoList().size(); j++) {
                // Math.min(size, 5) decides how many slots are visible and j picks the slot for
                // each avatar. For 3 contributors, slots 1 to 3 are visible, slots 4 and 5 are
                // gone, and j = 0, 1, 2 fill avatars 1 to 3. For 7, all five slots are visible, j
                // = 0 to 4 fill them, and j = 5 and 6 fall into the inner default and load
                // nothing.
                switch (Math.min(detail.getVideoDevoteUserInfoList().size(), 5)) {
                    case 1:
                        binding.devoteAvatarLayout1.setVisibility(View.VISIBLE);
                        binding.devoteAvatarLayout2.setVisibility(View.GONE);
                        binding.devoteAvatarLayout3.setVisibility(View.GONE);
                        binding.devoteAvatar4.setVisibility(View.GONE);
                        binding.devoteAvatar5.setVisibility(View.GONE);
                        BitmapUtil.loadImage(getActivity(),
                                detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                binding.devoteAvatar1, R.drawable.default_avatar_image,
                                R.drawable.default_avatar_image);
                        break;
                    case 2:
                        binding.devoteAvatarLayout1.setVisibility(View.VISIBLE);
                        binding.devoteAvatarLayout2.setVisibility(View.VISIBLE);
                        binding.devoteAvatarLayout3.setVisibility(View.GONE);
                        binding.devoteAvatar4.setVisibility(View.GONE);
                        binding.devoteAvatar5.setVisibility(View.GONE);
                        switch (j) {
                            case 0:
                                BitmapUtil.loadImage(getActivity(),
                                        detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                        binding.devoteAvatar1, R.drawable.default_avatar_image,
                                        R.drawable.default_avatar_image);
                                break;
                            case 1:
                                BitmapUtil.loadImage(getActivity(),
                                        detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                        binding.devoteAvatar2, R.drawable.default_avatar_image,
                                        R.drawable.default_avatar_image);
                                break;
                            default:
                                break;
                        }
                        break;

                    case 3:
                        binding.devoteAvatarLayout1.setVisibility(View.VISIBLE);
                        binding.devoteAvatarLayout2.setVisibility(View.VISIBLE);
                        binding.devoteAvatarLayout3.setVisibility(View.VISIBLE);
                        binding.devoteAvatar4.setVisibility(View.GONE);
                        binding.devoteAvatar5.setVisibility(View.GONE);
                        switch (j) {
                            case 0:
                                BitmapUtil.loadImage(getActivity(),
                                        detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                        binding.devoteAvatar1, R.drawable.default_avatar_image,
                                        R.drawable.default_avatar_image);
                                break;
                            case 1:
                                BitmapUtil.loadImage(getActivity(),
                                        detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                        binding.devoteAvatar2, R.drawable.default_avatar_image,
                                        R.drawable.default_avatar_image);
                                break;
                            case 2:
                                BitmapUtil.loadImage(getActivity(),
                                        detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                        binding.devoteAvatar3, R.drawable.default_avatar_image,
                                        R.drawable.default_avatar_image);
                                break;
                            default:
                                break;
                        }
                        break;

                    case 4:
                        binding.devoteAvatarLayout1.setVisibility(View.VISIBLE);
                        binding.devoteAvatarLayout2.setVisibility(View.VISIBLE);
                        binding.devoteAvatarLayout3.setVisibility(View.VISIBLE);
                        binding.devoteAvatar4.setVisibility(View.VISIBLE);
                        binding.devoteAvatar5.setVisibility(View.GONE);
                        switch (j) {
                            case 0:
                                BitmapUtil.loadImage(getActivity(),
                                        detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                        binding.devoteAvatar1, R.drawable.default_avatar_image,
                                        R.drawable.default_avatar_image);
                                break;
                            case 1:
                                BitmapUtil.loadImage(getActivity(),
                                        detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                        binding.devoteAvatar2, R.drawable.default_avatar_image,
                                        R.drawable.default_avatar_image);
                                break;
                            case 2:
                                BitmapUtil.loadImage(getActivity(),
                                        detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                        binding.devoteAvatar3, R.drawable.default_avatar_image,
                                        R.drawable.default_avatar_image);
                                break;
                            case 3:
                                BitmapUtil.loadImage(getActivity(),
                                        detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                        binding.devoteAvatar4, R.drawable.default_avatar_image,
                                        R.drawable.default_avatar_image);
                                break;
                            default:
                                break;
                        }
                        break;

                    case 5:
                        binding.devoteAvatarLayout1.setVisibility(View.VISIBLE);
                        binding.devoteAvatarLayout2.setVisibility(View.VISIBLE);
                        binding.devoteAvatarLayout3.setVisibility(View.VISIBLE);
                        binding.devoteAvatar4.setVisibility(View.VISIBLE);
                        binding.devoteAvatar5.setVisibility(View.VISIBLE);
                        switch (j) {
                            case 0:
                                BitmapUtil.loadImage(getActivity(),
                                        detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                        binding.devoteAvatar1, R.drawable.default_avatar_image,
                                        R.drawable.default_avatar_image);
                                break;
                            case 1:
                                BitmapUtil.loadImage(getActivity(),
                                        detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                        binding.devoteAvatar2, R.drawable.default_avatar_image,
                                        R.drawable.default_avatar_image);
                                break;
                            case 2:
                                BitmapUtil.loadImage(getActivity(),
                                        detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                        binding.devoteAvatar3, R.drawable.default_avatar_image,
                                        R.drawable.default_avatar_image);
                                break;
                            case 3:
                                BitmapUtil.loadImage(getActivity(),
                                        detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                        binding.devoteAvatar4, R.drawable.default_avatar_image,
                                        R.drawable.default_avatar_image);
                                break;
                            case 4:
                                BitmapUtil.loadImage(getActivity(),
                                        detail.getVideoDevoteUserInfoList().get(j).getUserAvatar(),
                                        binding.devoteAvatar5, R.drawable.default_avatar_image,
                                        R.drawable.default_avatar_image);
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        // Hides every slot for any count outside 1 to 5.
                        binding.devoteAvatarLayout1.setVisibility(View.GONE);
                        binding.devoteAvatarLayout2.setVisibility(View.GONE);
                        binding.devoteAvatarLayout3.setVisibility(View.GONE);
                        binding.devoteAvatar4.setVisibility(View.GONE);
                        binding.devoteAvatar5.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            // An empty contributor list hides the whole section.
            binding.devoteLayout.setVisibility(View.GONE);
        }

        binding.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A tap does nothing when no network is available. Otherwise a selected button
                // unfollows the author and an unselected one follows them.
                if (NetworkUtil.checkNetworkAvailable(getActivity())) {
                    if (binding.followButton.isSelected()) {
                        unfollowUser(detail.getVideoList().getUserInfo().getUserId());
                    } else {
                        followUser(detail.getVideoList().getUserInfo().getUserId());
                    }
                }
            }
        });
    }

    /**
     * Opens the author's avatar full-size; the URL goes through the INTENT_KEY_IMAGE_URL extra.
     */
    private void openBigImage(final String imagePath) {
        Intent intent = new Intent(getActivity(), ShowBigActivity.class);
        intent.putExtra("INTENT_KEY_IMAGE_URL", imagePath);
        startActivity(intent);
    }

    private void unfollowUser(final long userId) {
        // The button is deselected only after the server reports success; on failure loading is
        // hidden and a throttled toast is shown.
        showLoading("");
        Observer observer = new Observer() {
            @Override
            public void onNext(final Object responseData) {
                handleResponse((ApiResponse) responseData);
            }

            @Override
            public void onError(final Throwable exception) {
                hideLoading();
                ThrottledToastUtil.showToast(MainApp.getInstance(), getString(R.string.failed));
            }

            @Override
            public void onCompleted() {
            }

            public void handleResponse(final ApiResponse response) {
                hideLoading();
                try {
                    if (response.isSuccess()) {
                        binding.followButton.setSelected(false);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        };
        executeWithAutoRetry(helper.unfollow(userId), observer);
    }

    private void followUser(final long userId) {
        // Mirrors unfollowUser: on success the button is selected. Loading is hidden on every
        // path, including an exception while handling the response.
        showLoading("");
        Observer observer = new Observer() {
            @Override
            public void onNext(final Object responseData) {
                handleResponse((ApiResponse) responseData);
            }

            @Override
            public void onError(final Throwable exception) {
                hideLoading();
                ThrottledToastUtil.showToast(MainApp.getInstance(), getString(R.string.failed));
            }

            @Override
            public void onCompleted() {
            }

            public void handleResponse(final ApiResponse response) {
                hideLoading();
                try {
                    if (response.isSuccess()) {
                        binding.followButton.setSelected(true);
                    }
                } catch (final Exception e) {
                    hideLoading();
                    e.printStackTrace();
                }
            }
        };
        executeWithAutoRetry(helper.follow(userId), observer);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The summary is reloaded whenever the comment list returns, whatever its resultCode, so
        // new comments or likes show in the header.
        if (requestCode == commentRequestCode) {
            loadCommentSummary();
        }
    }

    /**
     * Column count used by createLayoutManager.
     */
    private final int spanCount = 2;
    private final int orientation = 1;
    /**
     * Set from the arguments and then overwritten on each grid tap; every detail, comment-summary
     * and comment-list request uses the current value.
     */
    private long videoId;
    private long userId;
    /**
     * Request code that pairs openCommentList with the check in onActivityResult.
     */
    private int commentRequestCode = 598;
    /**
     * The header's binding, null until createHeaderView runs; response handlers check it before
     * writing.
     */
    private RecyclerviewHeadviewVideoInfoBinding binding;
}
