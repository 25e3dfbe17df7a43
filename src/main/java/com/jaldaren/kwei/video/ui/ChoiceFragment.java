/*
 * Shows a two-column staggered grid of videos, each card with cover, category tag, uploader name,
 * number, avatar and popularity. The base fragment pages through loadPage, and parseResponse turns
 * each JSON array into VideoSummary items. Each card's height follows the video's own size scaled
 * to half the screen width. Tapping a card while a network is available opens its video details
 * for a result, and a RESULT_OK return refreshes the list.
 */
package com.jaldaren.kwei.video.ui;

import android.app.Activity;
import android.content.Intent;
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
import com.jaldaren.kwei.video.model.VideoSummary;
import com.jaldaren.kwei.video.enums.LoadType;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LayoutUtil;
import com.jaldaren.kwei.video.util.NetworkUtil;
import com.jaldaren.kwei.video.util.ScreenUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.VideoTagItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

public class ChoiceFragment extends BaseApiRefreshableFragment<VideoSummary> {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public List<VideoSummary> parseResponse(LoadType loadType, JsonElement response) {
        // Starts empty, so a null result or a JSONException yields an empty page rather than null.
        List<VideoSummary> summaries = new ArrayList<>();
        try {
            List<VideoSummary> newSummaries = JsonUtil.fromJsonArray(response, VideoSummary.class);
            if (newSummaries != null) {
                summaries.addAll(newSummaries);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return summaries;
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        BaseQuickAdapter2 baseQuickAdapter2 = new CustomSingleQuickAdapter<VideoSummary, BaseViewHolder2, VideoTagItemBinding>(new ArrayList(), R.layout.recyclerview_item_topic, 29) {
            @Override
            protected void convert(BaseViewHolder2 helper, final VideoSummary item, VideoTagItemBinding dataBind, int position) {
                // Null items return early, so that row keeps whatever an earlier item bound to it.
                if (item==null){
                    return;
                }
                try {
                    // A null getUserInfo() is bound as an empty user so that the whole row,
                    // including the click listener and item height, is still rebound.
                    String id = item.getUserInfo() == null ? null : item.getUserInfo().getUserRid();
                    String avtar = item.getUserInfo() == null ? null : item.getUserInfo().getNickname();
                    // An empty nickname clears the name text.
                    if (TextUtils.isEmpty(avtar)) {
                        dataBind.name.setText("");
                    } else {
                        dataBind.name.setText(avtar);
                    }
                    // The number is hidden when the user has no rid or there is no user info.
                    if (TextUtils.isEmpty(id)) {
                        dataBind.number.setVisibility(View.GONE);
                    } else {
                        dataBind.number.setVisibility(View.VISIBLE);
                        dataBind.number.setText(item.getUserInfo().getUserRid());
                    }

                    // Negative popularity is shown as 0; for example -3 displays "0".
                    if (item.getPopularity() >= 0) {
                        dataBind.likeNumber.setText(String.valueOf(item.getPopularity()));
                    } else {
                        dataBind.likeNumber.setText(String.valueOf(0));
                    }
                    dataBind.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a network the tap does nothing and shows no message.
                            if (NetworkUtil.isNetworkAvailable(getActivity())){
                                Intent intent = new Intent(getActivity(), UserVideoDetailsActiivty.class);
                                intent.putExtra("INTENT_KEY_VIDEO_ID", item.getVideoId());
                                // The user id extra is left out when the item has no user info.
                                if (item.getUserInfo() != null)
                                    intent.putExtra("INTENT_KEY_USER_ID", item.getUserInfo().getUserId());
                                // Request code 100 is the one onActivityResult checks before
                                // refreshing the list.
                                startActivityForResult(intent, 100);
                            }

                        }
                    });

                    // Cards without a category name hide the tag instead of showing an empty
                    // label.
                    if (TextUtils.isEmpty(item.getCateName())) {
                        dataBind.tag.setVisibility(View.GONE);
                    } else {
                        dataBind.tag.setVisibility(View.VISIBLE);
                        dataBind.tag.setText(item.getCateName());
                    }

                    BitmapUtil.loadImage(getActivity(), item.getThumbnail(), dataBind.cover, R.drawable.shape_image_load_error, R.drawable.shape_image_load_error, 5);
                    // A null URL is passed when user info is missing; the default avatar drawable
                    // is given for both fallback images.
                    BitmapUtil.loadImage(getActivity(), item.getUserInfo() == null ? null : item.getUserInfo().getUserAvatar(), dataBind.head, R.drawable.default_avatar_image, R.drawable.default_avatar_image);

                    // Two columns: scale the item height to half the screen width
                    int w = ScreenUtil.getScreenWidth(getActivity()) / 2;
                    ViewGroup.LayoutParams layoutParams = dataBind.getRoot().getLayoutParams();

                    // The height is set on every bind because rows are recycled, and the previous
                    // card's height would otherwise remain.
                    int h = LayoutUtil.calculateHeight(item.getVWidth(), item.getVHeight(), w);
                    layoutParams.height = h;
                    dataBind.getRoot().setLayoutParams(layoutParams);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return baseQuickAdapter2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with request code 100 reloads the list; cancels and other codes
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    refresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected View createEmptyView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommend_empty_view, null);
    }

    @Override
    protected View createFooterView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical columns, matching the half-screen width used when sizing each card.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public Observable<ApiResponse> loadPage(VideoApi api, int page, int pageSize) {
        // Page and page size are passed to the API unchanged from the base fragment.
        return api.getChoiceVideos(page, pageSize);
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        return new DefaultAdapterFactory();
    }
}
