/*
 * Two-column staggered list of a team's videos, paged by the base class through loadPage,
 * parseResponse and the adapter below. A header view and an empty view both show the team leader's
 * info. After the first load and after each refresh, loadVideoList requests the team info, and
 * resetFragmentEmptyStatus shows or hides the empty layout according to the adapter's data. When
 * the info arrives, bindCropsInfo checks the empty layout's visibility at that moment and fills
 * either the header or the empty view. It also asks a hosting CropsVideoDetailsActiivty to play
 * the leader's video in the right orientation. Load-more results only update the empty status.
 * Tapping a video opens its user video details screen.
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

import com.google.gson.JsonElement;
import com.jaldaren.kwei.video.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.video.base.adapter.AdapterFactory;
import com.jaldaren.kwei.video.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.enums.LoadType;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.CountFormatter;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LayoutUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.ScreenUtil;
import com.jaldaren.kwei.video.util.TextSpanUtil;
import com.jaldaren.kwei.video.model.CropsLeaderDetail;
import com.jaldaren.kwei.video.model.VideoSummary;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.CropsVideoEmptyBinding;
import com.obnotix.yp.binding.RecyclerviewHeadviewCropsVideoInfoBinding;
import com.obnotix.yp.binding.VideoTagItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

/**
 * 战队视频列表
 */
public class CropsVideoListFragment extends BaseApiRefreshableFragment<VideoSummary> implements Observer {

    /**
     * Set from the "INTENT_KEY_CROPS_ID" argument in onCreateView, defaulting to 0. It is used by
     * both the page request and the team info request.
     */
    private int cropsId;
    /**
     * Created in createHeaderView. bindCropsInfo fills it only while the list has videos.
     */
    private RecyclerviewHeadviewCropsVideoInfoBinding headerBinding;
    /**
     * Created in createEmptyView. resetFragmentEmptyStatus and bindCropsInfo read its emptyLayout
     * without a null check, so the empty view must exist before either of them runs.
     */
    private CropsVideoEmptyBinding emptyBinding;
    /**
     * Holds the id of the most recently tapped video.
     */
    private long selectedVideoId;

    @Override
    public Observable<ApiResponse> loadPage(VideoApi service, int type, int pageSize) {
        // The paging type and page size from the base class are passed through together with the
        // team id.
        return service.getCropsVideoList(cropsId, type, pageSize);
    }

    @Override
    protected void onInitDataResult(boolean isFirstLoad, ApiResponse response) {
        LogUtil.debug(logTag, "onInitDataResult");
        // Here the team info request starts before the empty status is reset. bindCropsInfo reads
        // the empty layout's visibility only when the response is delivered.
        loadVideoList();
        resetFragmentEmptyStatus();
    }

    @Override
    protected void onRefreshDataResult(boolean isFirstLoad, ApiResponse response) {
        LogUtil.debug(logTag, "onRefreshDataResult");
        // On refresh the empty status is reset first, so the info request that follows sees the
        // current visibility.
        resetFragmentEmptyStatus();
        loadVideoList();
    }

    @Override
    protected void onLoadMoreDataResult(boolean isFirstLoad, ApiResponse response) {
        // Load-more does not request the team info again; it only re-checks whether the list is
        // empty.
        resetFragmentEmptyStatus();
    }

    @Override
    public void onResume() {
        LogUtil.debug(logTag, "onResume()");
        super.onResume();
    }

    /**
     * Always returns a non-null list. A JSONException or a null parse result both yield an empty
     * list. The load type is not used.
     */
    @Override
    public List<VideoSummary> parseResponse(LoadType type, JsonElement array) {
        List<VideoSummary> list = new ArrayList<>();
        try {
            ArrayList<VideoSummary> tempList = JsonUtil.fromJsonArray(array, VideoSummary.class);
            if (tempList != null) {
                list.addAll(tempList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    @Override
    public BaseQuickAdapter2 createAdapter() {
        return new CustomSingleQuickAdapter<VideoSummary, BaseViewHolder2, VideoTagItemBinding>(new ArrayList<>(), R.layout.recyclerview_item_topic, 29) {
            @Override
            protected void convert(BaseViewHolder2 helper, VideoSummary item, VideoTagItemBinding binding, int position) {
                // Each item's user info is dereferenced without a check, so every item must carry
                // user info.
                String userRid = item.getUserInfo().getUserRid();
                String nickName = item.getUserInfo().getNickname();
                long popularity = item.getPopularity();
                // An empty nickname leaves whatever text the recycled view already holds.
                if (!TextUtils.isEmpty(nickName))
                    binding.name.setText(nickName);
                // The user number row is shown only when the id is non-empty and hidden otherwise,
                // so recycled rows don't keep a stale number.
                if (!TextUtils.isEmpty(userRid)) {
                    binding.number.setVisibility(View.VISIBLE);
                    binding.number.setText(item.getUserInfo().getUserRid());
                } else
                    binding.number.setVisibility(View.GONE);
                // Same rule as the header: a positive count is formatted, and anything else shows
                // "0".
                if (popularity > 0)
                    binding.likeNumber.setText(CountFormatter.format(popularity, getActivity()));
                else
                    binding.likeNumber.setText(String.valueOf(0));
                // The tap passes the video id, the user id and an orientation flag to
                // UserVideoDetailsActiivty. The flag comes from LayoutUtil.isVertical, which takes
                // height first and width second.
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        selectedVideoId = item.getVideoId();
                        Intent intent = new Intent(getActivity(), UserVideoDetailsActiivty.class);
                        intent.putExtra("INTENT_KEY_VIDEO_ID", item.getVideoId());
                        intent.putExtra("INTENT_KEY_USER_ID", item.getUserInfo().getUserId());
                        boolean isVertical = LayoutUtil.isVertical(item.getVHeight(), item.getVWidth());
                        intent.putExtra("INTENT_KEY_IS_VERTICAL_VIDEO", isVertical);
                        startActivity(intent);
                    }
                });
                BitmapUtil.loadImage(
                        getActivity(),
                        item.getUserInfo().getUserAvatar(),
                        binding.head, R.drawable.default_avatar_image
                        , R.drawable.default_avatar_image);
                // The cover falls back to shape_image_load_error both while loading and when
                // loading fails.
                BitmapUtil.loadImage(
                        getActivity(),
                        item.getThumbnail(),
                        binding.cover,
                        R.drawable.shape_image_load_error, R.drawable.shape_image_load_error, 5);

                // item height follows the video's aspect ratio at half the screen width
                int measureW = ScreenUtil.getScreenWidth(getActivity()) / 2;
                // Integer division rounds down; for example, a 1081-pixel screen gives a measured
                // width of 540.
                ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
                // calculateHeight takes width, height and the target width, in that order. The
                // result overwrites only the height of the existing layout params.
                layoutParams.height = LayoutUtil.calculateHeight(item.getVWidth(), item.getVHeight(), measureW);
                binding.getRoot().setLayoutParams(layoutParams);
            }
        };
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected View createFooterView() {
        return null;
    }

    @Override
    protected View createHeaderView() {
        // The header is inflated with no parent and bound to data binding. Its binding is kept so
        // bindCropsInfo can fill it later.
        headerBinding = DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_headview_crops_video_info, null));
        return headerBinding.getRoot();
    }

    @Override
    protected View createEmptyView() {
        // Inflated the same way as the header. It has its own leader, team and popularity views,
        // which bindCropsInfo fills when the list is empty.
        emptyBinding = DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_headview_crops_video_mepty, null));
        return emptyBinding.getRoot();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical columns, which matches the half-screen-width measure used for each item's
        // height.
        return new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onNext(Object o) {
        // Receives the team info requested by loadVideoList, not a page of videos.
        bindCropsInfo((ApiResponse) o);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A failed info request only hides the loading indicator; the header and empty view are
        // left as they are.
        hideLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.debug(logTag, "onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)");
        Bundle bundle = getArguments();
        cropsId = bundle.getInt("INTENT_KEY_CROPS_ID", 0);
        LogUtil.debug(logTag, "战队id:" + cropsId);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(logTag, "onCreate(@Nullable Bundle savedInstanceState)");
    }


    /**
     * resetFragmentEmptyStatus only ever sets the empty layout to VISIBLE or GONE. So once both
     * bindings exist, exactly one of the two blocks below runs. Unlike the header fragment,
     * popularity here is prefixed with R.string.video_popularity_total. Any exception is printed
     * and stops the binding where it occurred.
     */
    public void bindCropsInfo(ApiResponse response) {
        try {
            CropsLeaderDetail cropsVideo = JsonUtil.fromJson(response.getResult(), CropsLeaderDetail.class);
            if (cropsVideo != null) {
                // Requires the header binding and a hidden empty layout, meaning the adapter had
                // data at the last reset.
                if (headerBinding != null && emptyBinding.emptyLayout.getVisibility() == View.GONE) {
                    BitmapUtil.loadImage(getActivity(), cropsVideo.getLeaderAvatar(), headerBinding.leaderAvatar, R.drawable.default_avatar_image, R.drawable.default_avatar_image, 50);
                    //战队队长名字
                    String nameStr = TextUtils.isEmpty(cropsVideo.getLeaderName()) ? "" : cropsVideo.getLeaderName();
                    headerBinding.leaderName.setText(nameStr);
                    //战队名字
                    nameStr = TextUtils.isEmpty(cropsVideo.getCropsName()) ? "" : cropsVideo.getCropsName();
                    headerBinding.cropsName.setText(nameStr);
                    //战队介绍
                    String des = cropsVideo.getCropsDesc();
                    des = TextUtils.isEmpty(des) ? "" : des;
                    headerBinding.cropsDesc.setText(TextSpanUtil.highlightHead(getString(R.string.crops_des) + des));

                    if (getActivity() instanceof CropsVideoDetailsActiivty) {
                        // Height is passed before width, matching the item click handler.
                        boolean isVerticalVideo = LayoutUtil.isVertical(cropsVideo.getvHeight(), cropsVideo.getvWidth());
                        ((CropsVideoDetailsActiivty) getActivity()).playVideoWithOrientation(cropsVideo.getLeaderVideoThumbnail(), cropsVideo.getLeaderVideoUrl(), isVerticalVideo);
                    }

                    //战队总热度
                    long popularity = cropsVideo.getPopularity();
                    if (popularity > 0)
                        headerBinding.popularity.setText(getString(R.string.video_popularity_total) + CountFormatter.format(popularity, getActivity()));
                    else
                        headerBinding.popularity.setText(getString(R.string.video_popularity_total) + String.valueOf(0));
                }
                //==========================================无视频时填充==============================================================================
                if (emptyBinding != null && emptyBinding.emptyLayout.getVisibility() == View.VISIBLE) {
                    BitmapUtil.loadImage(getActivity(), cropsVideo.getLeaderAvatar(), emptyBinding.leaderAvatar, R.drawable.default_avatar_image, R.drawable.default_avatar_image, 50);
                    //战队队长名字
                    String nameStr = TextUtils.isEmpty(cropsVideo.getLeaderName()) ? "" : cropsVideo.getLeaderName();
                    emptyBinding.leaderName.setText(nameStr);
                    //战队名字
                    nameStr = TextUtils.isEmpty(cropsVideo.getCropsName()) ? "" : cropsVideo.getCropsName();
                    emptyBinding.cropsName.setText(nameStr);
                    //战队介绍
                    String des = cropsVideo.getCropsDesc();
                    des = TextUtils.isEmpty(des) ? "" : des;
                    emptyBinding.cropsDesc.setText(TextSpanUtil.highlightHead(getString(R.string.crops_des) + des));

                    if (getActivity() instanceof CropsVideoDetailsActiivty) {
                        boolean isVerticalVideo = LayoutUtil.isVertical(cropsVideo.getvHeight(), cropsVideo.getvWidth());
                        ((CropsVideoDetailsActiivty) getActivity()).playVideoWithOrientation(cropsVideo.getLeaderVideoThumbnail(), cropsVideo.getLeaderVideoUrl(), isVerticalVideo);
                    }

                    //战队总热度
                    long popularity = cropsVideo.getPopularity();
                    if (popularity > 0)
                        emptyBinding.popularity.setText(getString(R.string.video_popularity_total) + CountFormatter.format(popularity, getActivity()));
                    else
                        emptyBinding.popularity.setText(getString(R.string.video_popularity_total) + String.valueOf(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadVideoList() {
        // Despite the method name, this requests the team info. The response comes back to this
        // fragment's onNext and then to bindCropsInfo.
        executeWithAutoRetry(helper.getCropsInfo(cropsId), this);
    }


    private void resetFragmentEmptyStatus() {
        // The list counts as empty when the data is null or has zero items. For example, a refresh
        // that returns 0 videos makes the empty layout VISIBLE, and the next bindCropsInfo fills
        // the empty view instead of the header.
        boolean emptyTemp = adapter.getData() == null || adapter.getData().size() == 0;
        LogUtil.debug(logTag, "resetFragmentEmptyStatus():empty?" + emptyTemp);

        if (emptyTemp)
            emptyBinding.emptyLayout.setVisibility(View.VISIBLE);
        else
            emptyBinding.emptyLayout.setVisibility(View.GONE);
    }
}
