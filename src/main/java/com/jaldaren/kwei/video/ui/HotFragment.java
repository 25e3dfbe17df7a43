/*
 * Shows hot videos as a two-column staggered grid of cards, built from hooks that
 * BaseApiRefreshableFragment overrides. loadPage asks VideoApi.getHotVideos for a page, and
 * parseResponse turns the JSON result into a list of VideoSummary. The adapter's convert binds
 * each summary into a card and sets the card's height. A tap opens UserVideoDetailsActiivty with
 * request code 100, and onActivityResult calls refresh() only when that request returns RESULT_OK.
 */
package com.jaldaren.kwei.video.ui;

import android.app.Activity;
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
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.video.base.adapter.AdapterFactory;
import com.jaldaren.kwei.video.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.base.adapter.DefaultAdapterFactory;
import com.jaldaren.kwei.video.enums.LoadType;
import com.jaldaren.kwei.video.model.VideoSummary;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LayoutUtil;
import com.jaldaren.kwei.video.util.NetworkUtil;
import com.jaldaren.kwei.video.util.ScreenUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BannerTabsBinding2;
import com.obnotix.yp.binding.VideoTagItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

public class HotFragment extends BaseApiRefreshableFragment<VideoSummary> {
    /**
     * Holds the binding of the banner head inflated in createHeaderView.
     */
    private BannerTabsBinding2 headBinding;
    @Override
    public Observable<ApiResponse> loadPage(VideoApi api, int start, int limit) {
        // The paging window is passed through unchanged, so the base class's start and limit
        // decide which slice comes back.
        return api.getHotVideos(start,limit);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    protected View createHeaderView() {
        // The layout is inflated without a parent, so its root's layout_* attributes are not
        // applied until the view is attached elsewhere.
        headBinding=  DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommend_banner_head,null));
        return headBinding.getRoot();
    }
    @Override
    public List<VideoSummary> parseResponse(LoadType loadType, JsonElement result) {
        // The result is never null: a null list from JsonUtil or a JSONException both yield an
        // empty list, so bad JSON shows as no items and does not crash the load.
        List<VideoSummary> data = new ArrayList<>();
        try {
            List<VideoSummary> videoSummaries = JsonUtil.fromJsonArray(result, VideoSummary.class);
            if (videoSummaries != null) {
                data.addAll(videoSummaries);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
    @Override
    public BaseQuickAdapter2 createAdapter() {
        //29为条目布局的数据绑定变量id
        return new CustomSingleQuickAdapter<VideoSummary, BaseViewHolder2, VideoTagItemBinding>(new ArrayList<VideoSummary>(), R.layout.recyclerview_item_topic, 29) {
            @Override
            protected void convert(BaseViewHolder2 holder, final VideoSummary item, final VideoTagItemBinding itemBinding, int position) {
                // A null item leaves the recycled card with whatever it showed before.
                if(item!=null){
                    String number=item.getUserInfo().getUserRid();
                    itemBinding.name.setText(item.getUserInfo().getNickname());
                    // The rid line appears only for a non-empty userRid; setting GONE in the else
                    // branch matters because cards are recycled.
                    if(!TextUtils.isEmpty(number)){
                        itemBinding.number.setVisibility(View.VISIBLE);
                        itemBinding.number.setText(item.getUserInfo().getUserRid());
                    }else{
                        itemBinding.number.setVisibility(View.GONE);
                    }
                    // The raw count is printed, and negatives are shown as zero; for example 42
                    // shows "42" and -3 shows "0".
                    if(item.getPopularity()>=0){
                        itemBinding.likeNumber.setText(item.getPopularity()+"");
                    }else{
                        itemBinding.likeNumber.setText("0");
                    }
                    // A new listener is set on every bind, so a recycled card always opens the
                    // item it currently shows.
                    itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The details screen opens only when checkNetworkAvailable returns
                            // true; otherwise the tap starts nothing here.
                            if (NetworkUtil.checkNetworkAvailable(getActivity())) {
                                Intent intent = new Intent(getActivity(), UserVideoDetailsActiivty.class);
                                intent.putExtra("INTENT_KEY_VIDEO_ID", item.getVideoId());
                                intent.putExtra("INTENT_KEY_USER_ID",item.getUserInfo().getUserId());
                                // Request code 100 is the one onActivityResult checks before it
                                // refreshes.
                                startActivityForResult(intent,100);
                            }
                        }
                    });
                    // Only the tag's visibility follows the category name; its text is left as the
                    // layout binds it.
                    if(TextUtils.isEmpty(item.getCateName())){
                        itemBinding.tag.setVisibility(View.GONE);
                    }else{
                        itemBinding.tag.setVisibility(View.VISIBLE);
                    }
                    BitmapUtil.loadImage(getActivity(), item.getThumbnail(), itemBinding.cover, R.drawable.shape_image_load_error, R.drawable.shape_image_load_error, 5);
                    BitmapUtil.loadImage(getActivity(), item.getUserInfo().getUserAvatar(), itemBinding.head, R.drawable.default_avatar_image, R.drawable.default_avatar_image);
                    // Half the screen width is one column of the two-span grid; for example, a
                    // 1080-pixel screen gives 540.
                    int width = ScreenUtil.getScreenWidth(getActivity())/2;
                    ViewGroup.LayoutParams params=itemBinding.getRoot().getLayoutParams();
                    // The card height comes from LayoutUtil.calculateHeight using the video's
                    // width and height and the column width.
                    params.height=LayoutUtil.calculateHeight(item.getVWidth(),item.getVHeight(),width);
                    itemBinding.getRoot().setLayoutParams(params);
                }
            }
        };
    }

    @Override
    protected View createEmptyView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommend_empty_view, null);
    }

    @Override
    protected View getTitleView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical spans; this matches the halving of the screen width in convert.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        return new DefaultAdapterFactory();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so a cancelled return or another request code does not reload
        // the list.
        if(resultCode==Activity.RESULT_OK&&requestCode==100){
            refresh();
        }
    }
}
