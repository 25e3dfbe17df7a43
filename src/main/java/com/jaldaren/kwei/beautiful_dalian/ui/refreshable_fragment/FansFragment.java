/*
 * Shows a paged list fetched with getFansList, which takes only the page and size, reusing the
 * ContributionItem model and the contribution row layout. The base class calls requestData and
 * hands each response to parseData, which returns the parsed items or an empty list. The adapter
 * from createAdapter binds each item to a row. Unlike ContributionFragment, rows blank a rank that
 * is not positive and a negative vote count, and votes are shown unformatted.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.model.ContributionItem;
import com.jaldaren.kwei.beautiful_dalian.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CommentAdapter;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewItemContributionBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

public class FansFragment extends BaseApiRefreshableFragment<ContributionItem>  {

    @Override
    protected View createEmptyView() {
        // Fans-specific empty layout, inflated with no parent, so layout parameters on its root
        // element are not applied.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fans_empty_view, null);
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected View createBottomView() {
        return null;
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
        return new CommentAdapter();
    }

    @Override
    public Observable<ApiResponse> requestData(ApiService apiService, int currentPage, int pageSize) {
        // No id is sent, unlike ContributionFragment; the page and size from the base class are
        // passed through unchanged.
        return apiService.getFansList(currentPage, pageSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public List<ContributionItem> parseData(LoadType loadType, JsonElement data) {
        // loadType is ignored. A JSONException or a null list from toList yields an empty list, so
        // callers never get null.
        List<ContributionItem> addList = new ArrayList<>();
        try {
            ArrayList<ContributionItem> commentEntities = JsonUtil.toList(data, ContributionItem.class);
            if (commentEntities != null) {
                addList.addAll(commentEntities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addList;

    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        // Uses the same row layout and binding class as ContributionFragment; the adapter starts
        // with an empty list.
        return new CustomSingleQuickAdapter<ContributionItem, BaseViewHolder2, BdRecyclerviewItemContributionBinding>(new ArrayList<ContributionItem>(), R.layout.bd_recyclerview_item_contribution, 4) {
            @Override
            protected void convert(BaseViewHolder2 helper, final ContributionItem item, final BdRecyclerviewItemContributionBinding itemBinding, int position) {

                // A null item leaves the recycled row unchanged.
                if(item != null){
                    // Any exception stops binding at that point, leaving the later views with the
                    // previous row's values.
                    try {
                        String nickName = item.getNickname();
                        long rank = item.getRank();
                        long devoteVote = item.getDevoteVote();
                        String userAvatar = item.getUserAvatar();

                        // The avatar is loaded from the item's URL, with default_avatar_image
                        // passed for both of the last two drawable arguments.
                        BitmapUtil.loadImageSimple(getActivity(), userAvatar, itemBinding.avatarView, R.drawable.default_avatar_image, R.drawable.default_avatar_image);

                        // Only positive ranks are written. For 0 or negative, rankView is cleared.
                        if(rank > 0){
                            itemBinding.rankView.setText(rank + "");
                        } else {
                            itemBinding.rankView.setText("");
                        }
                        // The raw vote count is shown without formatCount, so 12345 shows as
                        // "12345". For negative values, voteView is cleared.
                        if(devoteVote >= 0){
                            itemBinding.voteView.setText(devoteVote + "");
                        } else {
                            itemBinding.voteView.setText("");
                        }
                        // Both a null and an empty nickname clear the view, so a recycled row does
                        // not keep an old name.
                        if(!TextUtils.isEmpty(nickName)){
                            itemBinding.nicknameView.setText(nickName);
                        } else {
                            itemBinding.nicknameView.setText("");
                        }

                    }catch (Exception e){

                    }
                }
            }
        };
    }

}
