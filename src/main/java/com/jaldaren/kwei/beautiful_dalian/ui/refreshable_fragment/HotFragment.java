/*
 * Shows a paged, two-column staggered grid of VideoItem entries loaded through getHotVideoList. A
 * banner header and an empty-state view are supplied to the base refreshable fragment.
 * parseResponse converts each page's JSON into a list. The adapter binds each item's user info,
 * popularity, category visibility and images, and sizes the card for half the screen width.
 * Tapping a card, once the network check passes, opens the details screen with request code 100; a
 * RESULT_OK reply with that code makes onActivityResult refresh the list.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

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
import com.jaldaren.kwei.beautiful_dalian.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CommentAdapter;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.model.VideoItem;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NetworkUtil;
import com.jaldaren.kwei.beautiful_dalian.util.ScreenUtil;
import com.jaldaren.kwei.beautiful_dalian.util.Tools;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BannerTabsBinding2;
import com.obnotix.yp.binding.BdRecyclerviewItemTopicBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

public class HotFragment extends BaseApiRefreshableFragment<VideoItem> {

    /**
     * Binding of the banner header, assigned when createHeaderView inflates it.
     */
    private BannerTabsBinding2 bannerBinding;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, and so is any request code other than 100.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //处理ProductionDetailsActivity返回的的事件.
                case 100:
                    // Reloads the list after the details screen reports OK for request code 100.
                    refresh();
                    break;
            }
        }
    }

    @Override
    public Observable<ApiResponse> requestPage(ApiService apiService, int pageNo, int pageSize) {
        // No filter or sort arguments; only the page number and size supplied by the base class.
        return apiService.getHotVideoList(pageNo, pageSize);
    }

    @Override
    protected AdapterFactory createListAdapter() {
        return new CommentAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical columns, matching the half-screen width used when sizing each card.
        return new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    protected View createLoadingView() {
        return null;
    }

    @Override
    protected View createHeaderView() {
        // Inflated without a parent and bound, so bannerBinding gives typed access to the header's
        // views.
        bannerBinding = DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommend_banner_head, null));
        return bannerBinding.getRoot();
    }

    @Override
    protected View createEmptyView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommend_empty_view, null);
    }


    @Override
    public List<VideoItem> parseResponse(LoadType loadType, final JsonElement data) {
        // Always returns a non-null list. A JSONException or a null conversion result produces an
        // empty page rather than an error.
        List<VideoItem> items = new ArrayList<>();
        try {
            ArrayList<VideoItem> allItems = JsonUtil.toList(data, VideoItem.class);
            if (allItems != null) {
                items.addAll(allItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }


    @Override
    public BaseQuickAdapter2 createAdapter() {
        // The adapter begins with an empty list, and items are bound in convert.
        return new CustomSingleQuickAdapter<VideoItem, BaseViewHolder2, BdRecyclerviewItemTopicBinding>(new ArrayList<VideoItem>(),
                R.layout.bd_recyclerview_item_topic, 14) {
            @Override
            protected void convert(BaseViewHolder2 helper, final VideoItem item, BdRecyclerviewItemTopicBinding binding, int position) {

                if (item != null) {
                    // getUserInfo() is dereferenced here and again below without a null check.
                    String userRid = item.getUserInfo().getUserRid();

                    binding.nicknameText.setText(item.getUserInfo().getNickname());

                    // The rid row is shown with the rid text only when the rid is non-empty.
                    // Otherwise GONE removes it from the layout, so it takes no space.
                    if (!TextUtils.isEmpty(userRid)) {
                        binding.ridText.setVisibility(View.VISIBLE);
                        binding.ridText.setText(item.getUserInfo().getUserRid());
                    } else {
                        binding.ridText.setVisibility(View.GONE);
                    }

                    // Zero or positive counts are shown raw, so 1523 displays "1523". A negative
                    // count displays "0".
                    if (item.getPopularity() >= 0) {
                        binding.popularityText.setText(item.getPopularity() + "");
                    } else {
                        binding.popularityText.setText("0");
                    }

                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigation happens only when NetworkUtil.checkNetworkAndToast
                            // returns true; otherwise the tap does nothing further here.
                            if (NetworkUtil.checkNetworkAndToast(getActivity())) {
                                Intent intent = new Intent(getActivity(), ProductionDetailsActiivty.class);
                                intent.putExtra("INTENT_KEY_VIDEO_ID", item.getVideoId());
                                intent.putExtra("INTENT_KEY_USER_ID", item.getUserInfo().getUserId());
                                //用于标记是否需要更新数据.
                                startActivityForResult(intent, 100);
                            }
                        }
                    });

                    // Only the visibility of the category label is toggled. Its text is not set in
                    // this method.
                    if (!TextUtils.isEmpty(item.getCateName())) {
                        binding.categoryText.setVisibility(View.VISIBLE);
                    } else {
                        binding.categoryText.setVisibility(View.GONE);
                    }

                    BitmapUtil.loadImage(getActivity(), item.getThumbnail(), binding.coverImage,
                            R.drawable.shape_image_load_error, R.drawable.shape_image_load_error, 5);

                    BitmapUtil.loadImageSimple(getActivity(), item.getUserInfo().getUserAvatar(), binding.avatarImage, R.drawable.default_avatar_image, R.drawable.default_avatar_image);

                    // Same sizing as the other grid: forcedWidth is half the screen width, for
                    // example 540 on a 1080 px screen. The card height comes from
                    // Tools.calculateImageHeight using the video's width and height.
                    int screenW = ScreenUtil.getScreenWidth(getActivity());
                    int forcedWidth = screenW / 2 ;
                    ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
                    lp.height = Tools.calculateImageHeight(item.getVWidth(), item.getVHeight(), forcedWidth);
                    binding.getRoot().setLayoutParams(lp);
                }
            }
        };
    }
}
