/*
 * Paged vertical list of fans and their contributions. loadPage requests the fans list with the
 * base class's paging type and page size. parseResponse turns the JSON array into ContributionItem
 * objects. The adapter binds each row's avatar, rank, vote count and nickname. The base class
 * takes an inflated empty view for when no items are loaded, and a DefaultAdapterFactory; it
 * receives no header or footer.
 */
package com.jaldaren.kwei.video.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.video.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.video.base.adapter.AdapterFactory;
import com.jaldaren.kwei.video.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.base.adapter.DefaultAdapterFactory;
import com.jaldaren.kwei.video.enums.LoadType;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.model.ContributionItem;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ContributionItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

public class FansFragment extends BaseApiRefreshableFragment<ContributionItem> {

    @Override
    public Observable<ApiResponse> loadPage(VideoApi service, int type, int pageSize) {
        // No user or team id is sent; only the paging type and page size are passed.
        return service.getFansList(type, pageSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public List<ContributionItem> parseResponse(LoadType type, JsonElement array) {
        // Always returns a non-null list. A JSONException or a null parse result yields an empty
        // list.
        List<ContributionItem> list = new ArrayList<>();
        try {
            ArrayList<ContributionItem> tempList = JsonUtil.fromJsonArray(array, ContributionItem.class);
            if (tempList != null) {
                list.addAll(tempList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        return new DefaultAdapterFactory();
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        return new CustomSingleQuickAdapter<ContributionItem, BaseViewHolder2, ContributionItemBinding>(new ArrayList<>(), R.layout.recyclerview_item_contribution, 16) {
            @Override
            protected void convert(BaseViewHolder2 helper, ContributionItem item, ContributionItemBinding binding, int position) {
                // A null item is skipped, so its recycled row keeps its previous contents.
                if (item != null) {
                    // An exception while binding one row is printed, and that row keeps whatever
                    // was bound before the failure.
                    try {
                        String nickName = item.getNickname();
                        long rank = item.getRank();
                        long hot = item.getDevoteVote();
                        String headUrl = item.getUserAvatar();
                        BitmapUtil.loadImage(getActivity(), headUrl, binding.avatarImage, R.drawable.default_avatar_image, R.drawable.default_avatar_image);

                        // Only a positive rank is shown, so a rank of 3 shows "3" while 0 or a
                        // negative rank shows blank text.
                        if (rank > 0)
                            binding.rankText.setText(rank + "");
                        else
                            binding.rankText.setText("");
                        // Unlike rank, a vote count of zero is shown as "0"; only a negative count
                        // is blanked.
                        if (hot >= 0)
                            binding.voteText.setText(hot + "");
                        else
                            binding.voteText.setText("");
                        // The nickname is cleared when empty so a recycled row never shows the
                        // previous user's name.
                        if (!TextUtils.isEmpty(nickName))
                            binding.nicknameText.setText(nickName);
                        else
                            binding.nicknameText.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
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
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected View createEmptyView() {
        // Inflated with no parent.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fans_empty_view, null);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Single-column vertical list.
        return new LinearLayoutManager(getActivity());
    }
}
