/*
 * Shows a paged, refreshable list of contribution entries for one cropsId, which is read from the
 * fragment arguments in onCreateView. loadPage sends that id with the base class's page index and
 * size, and parseResponse turns each result array into ContributionItem objects. Each row shows
 * the avatar, rank, formatted vote count and nickname.
 */
package com.jaldaren.kwei.video.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.jaldaren.kwei.video.model.ContributionItem;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.CountFormatter;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ContributionItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

public class ContributionFragment extends BaseApiRefreshableFragment<ContributionItem> implements View.OnClickListener {
    /**
     * Holds the "INTENT_KEY_CROPSID_ID" argument, or 0 when it is missing. It is sent with every
     * page request.
     */
    private int cropsId;

    @Override
    public Observable<ApiResponse> loadPage(VideoApi videoApi, int pageIndex, int pageSize) {
        return videoApi.getContributionList(cropsId, pageIndex, pageSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before the base view creation. getArguments() must be non-null here.
        cropsId = getArguments().getInt("INTENT_KEY_CROPSID_ID", 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public List<ContributionItem> parseResponse(LoadType loadType, JsonElement result) {
        // The result is never null: it is empty when the parser returns null.
        List<ContributionItem> items = new ArrayList<>();
        try {
            // keeps the JSONException handler valid when the parser declares no checked exception
            if (false) {
                throw (JSONException) null;
            }
            ArrayList<ContributionItem> contributionItemList = JsonUtil.fromJsonArray(result, ContributionItem.class);
            if (contributionItemList != null) {
                items.addAll(contributionItemList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        // 16 is the data binding variable id of the item
        return new CustomSingleQuickAdapter<ContributionItem, BaseViewHolder2, ContributionItemBinding>(new ArrayList<>(),
                R.layout.recyclerview_item_contribution, 16) {
            @Override
            protected void convert(BaseViewHolder2 helper, final ContributionItem item, ContributionItemBinding binding, int position) {
                // A null item skips binding entirely, leaving the row as it was last bound.
                if (item != null) {
                    try {
                        String nickname = item.getNickname();
                        long rank = item.getRank();
                        long vote = item.getDevoteVote();
                        String avatarUrl = item.getUserAvatar();
                        BitmapUtil.loadImage(getActivity(), avatarUrl, binding.avatarImage, R.drawable.default_avatar_image, R.drawable.default_avatar_image);
                        // The rank is always written, so a rank of 0 shows as "0".
                        binding.rankText.setText("" + rank);
                        // A vote count of 0 or more goes through CountFormatter. A negative count
                        // shows "0".
                        if (vote >= 0) {
                            binding.voteText.setText(CountFormatter.format(vote, getActivity()));
                        } else {
                            binding.voteText.setText("0");
                        }
                        // An empty or null nickname clears the text, so a recycled row does not
                        // keep the previous name.
                        if (!TextUtils.isEmpty(nickname)) {
                            binding.nicknameText.setText(nickname);
                        } else {
                            binding.nicknameText.setText("");
                        }
                        binding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } catch (Exception e) {
                        // An exception here only logs. Fields set before it keep their new values.
                        e.printStackTrace();
                    }

                }
            }

        };
    }

    @Override
    protected View createEmptyView() {
        // Inflated with no parent, for the base class to show when there are no entries.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hit_empty_view, null);
        return emptyView;
    }

    @Override
    protected View createHeaderView() {
        // Null header, footer and decoration leave the list with rows only.
        return null;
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
        // Rows are stacked in a single vertical column.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        return new DefaultAdapterFactory();
    }

    @Override
    public void onClick(View v) {

    }
}
