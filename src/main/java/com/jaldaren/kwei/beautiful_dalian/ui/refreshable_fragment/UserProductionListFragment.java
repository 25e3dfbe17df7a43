/*
 * Pages through one user's productions in a two-column staggered grid, under a header that shows
 * one video's info and its comment summary. The user and video ids come from the fragment
 * arguments: userId drives the paged list requests, and videoId drives the header presenter, the
 * comment requests and the comment list screen. loadComments runs when the header is created,
 * after every page load and on return from the comment list, and fills the header with the comment
 * count and the hottest comment. Liking or unliking that comment sends a request and, on success,
 * adjusts the shown like count locally without reloading.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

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
import com.jaldaren.kwei.beautiful_dalian.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CommentAdapter;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.listener.ImageItemListener;
import com.jaldaren.kwei.beautiful_dalian.model.ImageComments;
import com.jaldaren.kwei.beautiful_dalian.model.ImageInfo;
import com.jaldaren.kwei.beautiful_dalian.model.Production;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.presenter.CommentHeaderPresenter;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BaseImageDetailsActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.CommentListActiivty;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.DateFormatUtil;
import com.jaldaren.kwei.beautiful_dalian.util.EventUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NumberFormatUtil;
import com.jaldaren.kwei.beautiful_dalian.util.ScreenUtil;
import com.jaldaren.kwei.beautiful_dalian.util.Tools;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewHeadviewVideoInfoBinding;
import com.obnotix.yp.binding.ProductionItemBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

public class UserProductionListFragment extends BaseApiRefreshableFragment<Production> implements ImageItemListener{

    /**
     * Presenter for the video info block inside the header. It is created in createHeaderView and
     * stays null until then, which is why reloadHeader checks it.
     */
    protected CommentHeaderPresenter videoInfoHeader;
    /**
     * Binding of the inflated header layout, set in createHeaderView. showEmptyComments and
     * bindComments write into its views.
     */
    private BdRecyclerviewHeadviewVideoInfoBinding headerBinding;

    /**
     * Read from the arguments, with 0 when absent. It keys the header presenter, comment fetches,
     * like counts and the comment list intent.
     */
    private long videoId;//所对应的videoId
    /**
     * Read from the arguments, with 0 when absent. It is the only key used for paging productions.
     */
    private long userId;

    /**
     * Number of grid columns. bindItem also divides the screen width by it to size each cell.
     */
    private final int gridSpan=2;
    private final int gridOrientation=StaggeredGridLayoutManager.VERTICAL;

    @Override
    public Observable<ApiResponse> requestPage(ApiService api, int flag, int lastId) {
        // Passes the base class's flag and lastId through unchanged, scoped to userId.
        return api.getUserProductions(userId,flag,lastId);
    }

    /**
     * Reloads the header for the current videoId. It does nothing before the header has been
     * created.
     */
    public void reloadHeader(){
       if(videoInfoHeader!=null) videoInfoHeader.load(this.videoId);
    }

    @Override
    public void onResume() {
        LogUtil.logError(TAG,"onResume()");
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logError(TAG,"onCreate(@Nullable Bundle savedInstanceState)");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logError(TAG,"onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)");
        // Both ids are read before delegating to the base onCreateView, so they are set for
        // anything that runs from there. The fragment must be given an arguments bundle, or
        // getArguments() returns null here.
        videoId=getArguments().getLong("INTENT_KEY_VIDEO_ID",0L);
        userId=getArguments().getLong("INTENT_KEY_USER_ID",0L);
        LogUtil.logError(TAG,userId+"");
        LogUtil.logError(TAG,"mImageId:"+videoId );
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 将返回的json解析为作品列表
     * @param json
     */
    @Override
    public List<Production> parseResponse(LoadType loadType, JsonElement json) {
        ArrayList<Production> result;
        // Always returns a list, never null. A JSONException or a null parse result yields an
        // empty list.
        List<Production> res=new ArrayList<>();
        try {
            result = JsonUtil.toList(json, Production.class);
            if (result != null) res.addAll(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onDataLoaded(boolean hasData, ApiResponse response) {
        super.onDataLoaded(hasData, response);
        // Refreshing or paging the list also refreshes the comment summary in the header.
        loadComments();
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        return new CustomSingleQuickAdapter<Production,BaseViewHolder2,ProductionItemBinding>(new ArrayList<Production>(), R.layout.bd_recyclerview_item_production, 23) {
            @Override
            protected void bindItem(BaseViewHolder2 holder, final Production production, ProductionItemBinding binding, int position) {
                // A null item is skipped. Any exception while binding is caught, so one bad item
                // stops only its own binding.
                if(production!=null){
                    try {
                        String nickname=production.getNickname();
                        long like=   production.getPopularity();
                        // An empty nickname leaves the text view as it is.
                        if(!TextUtils.isEmpty(nickname)) binding.nicknameText.setText(nickname);
                        // Only positive counts go through the formatter; zero or negative
                        // popularity shows "0".
                        if(like>0) binding.popularityText.setText(NumberFormatUtil.formatCount(like,getActivity()));
                        else binding.popularityText.setText(String.valueOf(0));

                        binding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Height of the image when shown at full screen width; 1f forces
                                // float math. For example, a 1080px screen and an 800x600 image
                                // give 1080*600/800 = 810.
                                float originSize=1f*ScreenUtil.getWidthPixels(UserProductionListFragment.this.getContext())*production.getImgHeight()/production.getImgWidth();
                                Tools.openImageViewer( getActivity(),(int) originSize, production.getImgHeight(),production.getImgWidth(),production.getImgThumUrl(),production.getImgUrl());
                            }
                        });
                        BitmapUtil.loadImage(getActivity(),production.getImgThumUrl(),binding.thumbImage,R.drawable.shape_image_load_error,R.drawable.shape_image_load_error,5);
                        BitmapUtil.loadImageSimple(getActivity(),production.getUserAvatar(),binding.avatarImage,R.drawable.default_avatar_image,R.drawable.default_avatar_image);

                        // One column's share of the screen width, for example 1080/2 = 540.
                        // Tools.calculateImageHeight turns it and the image size into this cell's
                        // height, so each staggered cell follows its image's proportions.
                        int mLayoutHeight= ScreenUtil.getScreenWidth(getActivity())/gridSpan;
                        ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
                        params.height = Tools.calculateImageHeight(production.getImgWidth(), production.getImgHeight(), mLayoutHeight);
                        binding.getRoot().setLayoutParams(params);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
        };
    }

    @Override
    protected View createHeaderView() {
        // The header is inflated without a parent and then bound. The presenter is built with the
        // current videoId, so that id must already have been read from the arguments.
        headerBinding= DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.bd_recyclerview_headview_video_info,null));
        videoInfoHeader=new CommentHeaderPresenter((BaseDataBindActivity) getActivity(),this.videoId);
        headerBinding.videoInfoContainer.addView(videoInfoHeader.getBinding().getRoot());
        // Item clicks from the presenter arrive at onItemClick below.
        videoInfoHeader.setImageItemListener(this);
        // Comments are fetched as soon as the header views exist.
        loadComments();
        return headerBinding.getRoot();
    }


    @Override
    protected View createEmptyView() {
        // Layout returned for the empty state of the list.
        return LayoutInflater.from(getActivity()).inflate( R.layout.fragment_video_empty_view,null);
    }

    @Override
    protected View createFooterView() {
        return null;
    }
    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical columns; gridSpan here matches the divisor used for cell heights.
        return new StaggeredGridLayoutManager(gridSpan,gridOrientation);
    }

    @Override
    protected AdapterFactory createDataAdapter() {
        return new CommentAdapter();
    }

    /**
     * Fetches the comment summary for videoId with retry. onError and onCompleted do nothing, so a
     * failed request leaves the header unchanged. An unsuccessful response, a null result or a
     * parse exception shows the empty-comment state.
     */
    public void loadComments(){
        Observer<ApiResponse> observer= new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable e) {}
            @Override
            public void onNext(ApiResponse response) {
                try {
                    if(response.isSuccess()&&response.getResult()!=null){
                        ImageComments comment= JsonUtil.fromJson(response.getResult(),ImageComments.class);
                        // The header binding is checked only on this path; the failure paths write
                        // to it directly.
                        if(headerBinding!=null) bindComments(comment);

                    }else{ //接口调用失败，则评论数为0，且不展示热门评论
                        showEmptyComments();
                    }
                }catch (Exception e){
                    showEmptyComments();
                    e.printStackTrace();
                }
            }
        };
        executeTaskWithRetry(client.requestComments(videoId),observer);
    }

    /**
     * Resets the header to zero comments: hides the hot comment and shows the empty hint.
     */
    private void showEmptyComments() {
        headerBinding.hotCommentLayout.setVisibility(View.GONE);
        headerBinding.tvCommentHint.setText(getString(R.string.comment_text_empty_hit));
        headerBinding.tvCommentCount.setText(MessageFormat.format(getString(R.string.comment_count),"0"));
    }

    private void bindComments(final ImageComments comments) {
        // A count of zero shows "0" and the empty hint. Any other count goes into both texts; for
        // example 5 yields the count hint and the count label both formatted with "5".
        if(comments.getCommNum()==0){
            headerBinding.tvCommentCount.setText(MessageFormat.format(getString(R.string.bd_comment_count),"0"));
            headerBinding.tvCommentHint.setText(getString(R.string.comment_text_empty_hit));
        }else{
            headerBinding.tvCommentHint.setText(MessageFormat.format(getString(R.string.comment_text_count_hit),""+comments.getCommNum()));
            headerBinding.tvCommentCount.setText(MessageFormat.format(getString(R.string.bd_comment_count),""+comments.getCommNum()));
        }
        // The hot comment block is shown only when the response has a hottest comment.
        if(comments.getHottestImgComment()!=null){
            headerBinding.hotCommentLayout.setVisibility(View.VISIBLE);
            loadAvatar(comments.getHottestImgComment().getUserAvatar(),headerBinding.ivCommentAvatar);
            headerBinding.tvCommentNickname.setText(TextUtils.isEmpty(comments.getHottestImgComment().getNickname())?"":comments.getHottestImgComment().getNickname());
            headerBinding.tvCommentText.setText(TextUtils.isEmpty(comments.getHottestImgComment().getCommText())?"":comments.getHottestImgComment().getCommText());
            // A non-positive create time leaves the time text unchanged.
            if(comments.getHottestImgComment().getCreateTime()>0)
                headerBinding.tvCommentTime.setText(DateFormatUtil.formatDashDate(comments.getHottestImgComment().getCreateTime()));
            // The reply count is visible only when positive. INVISIBLE keeps its space in the
            // layout, unlike GONE.
            headerBinding.tvReplyCount.setText(comments.getHottestImgComment().getReplyNum()>0?(""+comments.getHottestImgComment().getReplyNum()):"0");
            boolean hasReply= (comments.getHottestImgComment().getReplyNum()>0);
            headerBinding.tvReplyCount.setVisibility(hasReply?View.VISIBLE:View.INVISIBLE);
            headerBinding.tvLikeCount.setText(comments.getHottestImgComment().getLikeNum()>0?(""+comments.getHottestImgComment().getLikeNum()):"0");

            // The selected state mirrors isLiked == 1, and the click handler below reads it to
            // choose between like and unlike.
            if(comments.getHottestImgComment().getIsLiked()==1) headerBinding.tvLikeCount.setSelected(true);
            else headerBinding.tvLikeCount.setSelected(false);

            headerBinding.tvLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 2 unlikes when the count is already selected, and code 1 likes
                    // otherwise, matching toggleLike's codes.
                    if(v.isSelected()) toggleLike(comments,comments.getHottestImgComment().getCommId(),2);//取消点赞
                    else  toggleLike(comments,comments.getHottestImgComment().getCommId(),1);
                }
            });
        }
        else{
            //没有热门
            headerBinding.hotCommentLayout.setVisibility(View.GONE);
            // With no hottest comment, a zero count resets the hint to the empty text.
            if(comments.getCommNum()==0) headerBinding. tvCommentHint.setText(getString(R.string.comment_text_empty_hit));
        }
        // Tapping the count or the reply count opens the comment list with needToShowPop false.
        // Tapping the hint opens it with true.
        headerBinding.tvCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.reportEvent("");
                openCommentList(false);
            }
        });
        headerBinding.tvReplyCount.setOnClickListener(new View.OnClickListener() {//查看全部评论
            @Override
            public void onClick(View v) {
                openCommentList(false);
            }
        });
        headerBinding.tvCommentHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentList(true);
            }
        });
    }

    /**
     * 1点赞；2取消点赞
     * @param comments
     * @param commId
     */
    private void toggleLike(final ImageComments comments,final int commId,final int liked) {
        // Request body keys are commId and liked, where liked is 1 to like and 2 to unlike.
        Map<String,Object> parmas=new HashMap<>();
        parmas.put("commId",commId);
        parmas.put("liked",liked);
        Observer<ApiResponse> observer=new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable e) {
                // A failed request shows a throttled toast through the application instance.
                ThrottledToastUtil.showToast(MainApp.getInstance(),getString(R.string.failed));
            }
            @Override
            public void onNext(ApiResponse apiResponse) {
                try {
                    if(apiResponse.isSuccess()){
                        // Only a successful response changes the UI. The count is the current text
                        // plus or minus one, for example "7" becomes "8" on like.
                        if(liked==1){
                            //返回成功的情况下
                            headerBinding.tvLikeCount.setSelected(true);
                            headerBinding. tvLikeCount.setText((Integer.valueOf(headerBinding. tvLikeCount.getText().toString())+1)+"");
                        }else{
                            // The zero check reads likeNum from the comments object bound earlier,
                            // which this method does not update. When that value is not positive,
                            // the text is set to "0".
                            if(comments.getHottestImgComment().getLikeNum()>0)
                                headerBinding.tvLikeCount.setText((Integer.valueOf(headerBinding.tvLikeCount.getText().toString())-1)+"");
                            else headerBinding.tvLikeCount.setText("0");
                            headerBinding. tvLikeCount.setSelected(false);
                        }
                    }
                }catch (Exception e){
                    // Text that is not a number makes Integer.valueOf throw, and that is caught
                    // here, leaving the count as it was.
                    e.printStackTrace();
                }
            }
        };
        executeTaskWithRetry(client.requestLike(parmas),observer);
    }

    /**
     * Request code for the comment list activity, matched in onActivityResult.
     */
    private int commentRequestCode=598;
    private void openCommentList(boolean needToShowPop) {
        Intent intent=new Intent(getActivity(),CommentListActiivty.class);
        // The comment list receives the same video id key this fragment reads from its arguments,
        // along with the pop flag.
        intent.putExtra("INTENT_KEY_VIDEO_ID",videoId);
        intent.putExtra("INTENT_NEED_TO_SHOW_POP",needToShowPop);
        startActivityForResult(intent, commentRequestCode);
    }

    private void loadAvatar(String  imgUrl,ImageView mAvatarImageView){
        BitmapUtil.loadImageSimple(getActivity(),imgUrl,mAvatarImageView,R.drawable.bd_deafault_head,R.drawable.bd_deafault_head);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for this request reloads the comments, so changes made in the comment
        // list appear in the header.
        if(requestCode==commentRequestCode){
            loadComments();
        }
    }

    @Override
    public void onItemClick(ImageInfo img) {
        // Acts only when the host is a BaseImageDetailsActivity; it sets the share URL to the
        // clicked image's thumbnail.
        if(img!=null&&getActivity() instanceof BaseImageDetailsActivity){
            BaseImageDetailsActivity activity= (BaseImageDetailsActivity) getActivity();
            activity.setShareImageUrl(img.getImgThumUrl());
        }
    }
}
