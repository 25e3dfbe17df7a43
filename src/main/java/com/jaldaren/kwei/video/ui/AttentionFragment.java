/*
 * Lists followed users in a vertical list, each row showing avatar and nickname. The base fragment
 * pages through loadPage with the page and page size it passes in. parseResponse turns each
 * response's JSON array into AttentionUser items. Tapping a row opens the user's video details at
 * that user's latest video.
 */
package com.jaldaren.kwei.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.video.base.adapter.AdapterFactory;
import com.jaldaren.kwei.video.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.base.adapter.DefaultAdapterFactory;
import com.jaldaren.kwei.video.model.AttentionUser;
import com.jaldaren.kwei.video.enums.LoadType;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ItemAttentionBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

public class AttentionFragment extends BaseApiRefreshableFragment<AttentionUser> {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public List<AttentionUser> parseResponse(LoadType loadType, JsonElement response) {
        // Starts empty, so a null parse result or a JSONException still returns an empty list
        // rather than null.
        List<AttentionUser> videoTags = new ArrayList<>();
        try {
            List<AttentionUser> newVideoTagList = JsonUtil.fromJsonArray(response, AttentionUser.class);
            if (newVideoTagList != null) {
                videoTags.addAll(newVideoTagList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return videoTags;
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        return new CustomSingleQuickAdapter<AttentionUser, BaseViewHolder2, ItemAttentionBinding>(new ArrayList(), R.layout.recyclerview_item_attention, 1) {
            @Override
            protected void convert(BaseViewHolder2 helper, final AttentionUser item, ItemAttentionBinding dataBind, int position) {
                try {
                    if (item!=null){
                        String name=item.getNickname();
                        String icon=item.getAvatar();
                        // The default avatar drawable is passed for both fallback images.
                        BitmapUtil.loadImage(getActivity(), icon, dataBind.avatar, R.drawable.default_avatar_image, R.drawable.default_avatar_image);
                        // An empty name clears the text so a recycled row never keeps the previous
                        // user's nickname.
                        if(!TextUtils.isEmpty(name)) {
                            dataBind.nickname.setText(name);
                        } else {
                            dataBind.nickname.setText("");
                        }
                    }

                    // The listener is set on every bind, replacing the one left by the earlier
                    // item in this recycled row.
                    dataBind.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The details screen receives the user's latest video as its video id,
                            // plus the user id.
                            Intent intent = new Intent(getActivity(),UserVideoDetailsActiivty.class);
                            intent.putExtra("INTENT_KEY_VIDEO_ID",item.getLatestVideo());
                            intent.putExtra("INTENT_KEY_USER_ID",item.getUserId());
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {

                }
            }
        };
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

        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_attention_empty_view, null);
    }

    @Override
    protected View createFooterView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        // Unlike ApplyFragment, this list supplies a DefaultAdapterFactory to the base fragment.
        return new DefaultAdapterFactory();
    }

    @Override
    public Observable<ApiResponse> loadPage(VideoApi api, int page, int pageSize) {
        // Page and page size are passed to the API unchanged from the base fragment.
        return api.getAttentionList(page, pageSize);
    }
}
