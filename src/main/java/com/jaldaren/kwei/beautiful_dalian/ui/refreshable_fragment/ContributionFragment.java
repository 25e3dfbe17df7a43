/*
 * Shows a paged list of contribution entries for one id taken from the fragment arguments, built
 * on the refreshable list base class. onCreateView stores the id in cropsId before calling super,
 * and requestData sends it with the page and size to getContributionList. parseData turns the JSON
 * of each response into ContributionItem objects, and the adapter from createAdapter binds each
 * one to a row showing avatar, rank, formatted vote count and nickname. The header, bottom view
 * and item decoration factories return null, and rows are laid out by a vertical
 * LinearLayoutManager.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.jaldaren.kwei.beautiful_dalian.util.NumberFormatUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewItemContributionBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

public class ContributionFragment extends BaseApiRefreshableFragment<ContributionItem> implements View.OnClickListener {

    /**
     * Id sent with every contribution-list request; it is read from the "INTENT_KEY_CROPSID_ID"
     * argument and is 0 when that key is absent.
     */
    private int cropsId;

    @Override
    protected View createEmptyView() {
        // Reuses the hit-list empty layout; it is inflated with no parent, so layout parameters on
        // its root element are not applied.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hit_empty_view, null);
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
        // The same adapter factory type is returned by FansFragment and HitListFragment.
        return new CommentAdapter();
    }

    @Override
    public Observable<ApiResponse> requestData(ApiService apiService, int currentPage, int pageSize) {
        // The page and size come from the base class unchanged; this method only builds the
        // Observable and does not subscribe to it.
        return apiService.getContributionList(cropsId, currentPage, pageSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The id is stored before super.onCreateView, so it is already set while the base class
        // builds the view.
        cropsId = getArguments().getInt("INTENT_KEY_CROPSID_ID", 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public List<ContributionItem> parseData(LoadType loadType, JsonElement data) {
        // loadType is ignored, and a fresh list is returned on every call. If parsing throws
        // JSONException or toList returns null, the result is an empty list rather than null.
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
        // The adapter starts with an empty list, and each row is inflated from
        // bd_recyclerview_item_contribution with its generated binding class.
        return new CustomSingleQuickAdapter<ContributionItem, BaseViewHolder2, BdRecyclerviewItemContributionBinding>(new ArrayList<ContributionItem>(), R.layout.bd_recyclerview_item_contribution, 4) {
            @Override
            protected void convert(BaseViewHolder2 helper, final ContributionItem item, final BdRecyclerviewItemContributionBinding itemBinding, int position) {

                // A null item leaves the recycled row's views exactly as the previous binding left
                // them.
                if(item != null){
                    // If anything below throws, the trace is printed and the remaining steps are
                    // skipped, so views set before the failure show the new item while later ones
                    // keep the old values.
                    try {
                        String nickName = item.getNickname();
                        long rank = item.getRank();
                        long devoteVote = item.getDevoteVote();
                        String userAvatar = item.getUserAvatar();

                        // The avatar is loaded from the item's URL, with default_avatar_image
                        // passed for both of the last two drawable arguments.
                        BitmapUtil.loadImageSimple(getActivity(), userAvatar, itemBinding.avatarView, R.drawable.default_avatar_image, R.drawable.default_avatar_image);

                        // The rank is shown as-is, including 0 or negative values; FansFragment
                        // blanks those instead.
                        itemBinding.rankView.setText(rank + "");
                        // A count of 0 or more goes through formatCount with the activity as
                        // context, and a negative count is shown as "0".
                        if(devoteVote >= 0){
                            itemBinding.voteView.setText(NumberFormatUtil.formatCount(devoteVote, getActivity()));
                        }else{
                            itemBinding.voteView.setText("0");
                        }

                        // An empty or null nickname clears the view's text, so a recycled row
                        // does not keep the previous item's nickname.
                        if(!TextUtils.isEmpty(nickName)){
                            itemBinding.nicknameView.setText(nickName);
                        }else{
                            itemBinding.nicknameView.setText("");
                        }

                        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
    }

}
