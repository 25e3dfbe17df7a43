/*
 * Shows a ranked list from getHitList, with a header holding a back button and a footer showing
 * the user's own rank. Each requestData call also runs subscribeMyRank, which sends
 * client.getMyRank() and fills the footer through showMyRank, or hides the footer on error. Each
 * row shows a badge image for ranks 1 to 3 or a padded number otherwise, plus the avatar,
 * nickname, score with a ticket suffix and an up, down or flat arrow set by applyRankChange. The
 * footer fields are assigned in createFooterView and used by the rank callbacks, so those
 * callbacks rely on the footer already existing. Tapping a row opens ProductionDetailsActiivty,
 * and the list is refreshed when the fragment is shown again or when a result with request code 18
 * and RESULT_OK arrives.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.model.HitRankItem;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.enums.RankType;
import com.jaldaren.kwei.beautiful_dalian.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CommentAdapter;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewItemOutHitListBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

public class HitListFragment extends BaseApiRefreshableFragment<HitRankItem> implements View.OnClickListener {

    /**
     * Back button in the header; its clicks go to onClick, which finishes the activity.
     */
    private RelativeLayout backLayout;
    /**
     * The footer views below are assigned in createFooterView and written by showMyRank and the
     * rank observer's onError.
     */
    private TextView myRankingsView;
    private TextView flatChangeView;
    private RelativeLayout footerTitleLayout;

    @Override
    protected View createEmptyView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hit_empty_view, null);
    }

    @Override
    protected View createHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bd_fragment_head_hit_list, null);
        backLayout = (RelativeLayout) headerView.findViewById(R.id.rl_left);
        // This fragment is the listener, so onClick handles the header's rl_left.
        backLayout.setOnClickListener(this);
        return headerView;
    }

    private void subscribeMyRank(){
        // On error, a toast is shown and the footer title is hidden. On success, the response goes
        // to showMyRank, which shows the footer only after the result parses.
        Observer<ApiResponse> myRankObserver = new Observer<ApiResponse>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ThrottledToastUtil.showToast(getContext(), getString(R.string.get_my_rank_failed));
                footerTitleLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                showMyRank(apiResponse);
            }
        };

        // The rank request and its observer are handed to the base class's executeTaskWithRetry,
        // separately from the list request.
        executeTaskWithRetry(client.getMyRank(), myRankObserver);
    }

    private void showMyRank(ApiResponse apiResponse){
        // A failed response or a null result only shows a toast; unlike onError, the footer's
        // visibility is left as it was.
        if(apiResponse.isSuccess() && apiResponse.getResult() != null){
            try {
                // If parsing or any step below throws, the trace is printed and the footer keeps
                // its previous state and text.
                HitRankItem hitRankItem = JsonUtil.fromJson(apiResponse.getResult(), HitRankItem.class);
                footerTitleLayout.setVisibility(View.VISIBLE);
                // A null rank appends my_ranking_not to the my_ranking label; otherwise the number
                // is appended, so rank 7 gives the my_ranking text followed by "7".
                if(hitRankItem.getRank() == null){
                    myRankingsView.setText(getString(R.string.my_ranking) + getString(R.string.my_ranking_not));
                }else{
                    myRankingsView.setText(getString(R.string.my_ranking) + hitRankItem.getRank());
                }

                // MY_RANK makes an unchanged rank use the white flat icon rather than the grey one
                // used in rows.
                applyRankChange(flatChangeView, hitRankItem.getRankFloat(), RankType.MY_RANK);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            ThrottledToastUtil.showToast(getContext(), getString(R.string.get_my_rank_failed));
        }
    }

    @Override
    protected View createFooterView() {
        // The footer is inflated with no parent; the three views it holds are kept in fields for
        // the rank callbacks.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.bd_fragment_foot_buttom_hit_list, null);
        footerTitleLayout = (RelativeLayout) footerView.findViewById(R.id.rl_foot_buttom_title);
        flatChangeView = (TextView) footerView.findViewById(R.id.iv_flat_change);
        myRankingsView = (TextView) footerView.findViewById(R.id.tv_my_rankings);
        return footerView;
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
        //更新myRank
        subscribeMyRank();
        return apiService.getHitList(currentPage, pageSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public List<HitRankItem> parseData(LoadType loadType, JsonElement data) {
        // loadType is ignored. A JSONException or a null list from toList yields an empty list
        // rather than null.
        List<HitRankItem> addList = new ArrayList<>();
        try {
            ArrayList<HitRankItem> commentEntities = JsonUtil.toList(data, HitRankItem.class);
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
        // Each row is inflated from bd_recyclerview_item_out_hit_list with its generated binding
        // class; the adapter starts with an empty list.
        return new CustomSingleQuickAdapter<HitRankItem, BaseViewHolder2, BdRecyclerviewItemOutHitListBinding>(new ArrayList<HitRankItem>(), R.layout.bd_recyclerview_item_out_hit_list, 6) {
            @Override
            protected void convert(BaseViewHolder2 helper, final HitRankItem item, final BdRecyclerviewItemOutHitListBinding itemBinding, int position) {

                // A null item leaves the recycled row unchanged; an exception partway through
                // leaves the later views with old values.
                if(item != null){
                    try {
                        //排名
                        if(item.getRank() != null){
                            // A non-null rank is unboxed to long for the badge-or-number choice.
                            showRankBadge(itemBinding.rankBadgeView, itemBinding.rankView, item.getRank());
                        }else{
                            // The badge view is hidden here, so a recycled row loses the previous
                            // item's badge.
                            itemBinding.rankBadgeView.setVisibility(View.GONE);
                            itemBinding.rankBadgeView.setBackgroundResource(0);
                            // With no rank, the mine_null text is shown in place of a number.
                            itemBinding.rankView.setText(getString(R.string.mine_null));
                            itemBinding.rankView.setVisibility(View.VISIBLE);
                        }

                        //头像
                        loadAvatar(itemBinding.avatarView, item.getUserAvatar());

                        //昵称
                        if(item.getNickname() != null){
                            itemBinding.nicknameView.setText(item.getNickname());
                        }else{
                            itemBinding.nicknameView.setText("");
                        }

                        //票数
                        if(item.getScore() != null){
                            // A score of 120 shows as "120" followed by the ranking_ticket text.
                            itemBinding.scoreView.setText(item.getScore() + getString(R.string.ranking_ticket));
                        }else{
                            // A null score shows the ranking_item_zero text followed by the ticket
                            // text.
                            itemBinding.scoreView.setText(getString(R.string.ranking_item_zero) + getString(R.string.ranking_ticket));
                        }

                        //升降
                        applyRankChange(itemBinding.scoreView, item.getRankFloat(), RankType.RANK);

                        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The item's image id is sent under the video-id key and its user
                                // id under the user-id key.
                                Intent productIntent = new Intent(getActivity(), ProductionDetailsActiivty.class);
                                productIntent.putExtra("INTENT_KEY_VIDEO_ID", item.getImgId());
                                productIntent.putExtra("INTENT_KEY_USER_ID", item.getUserId());
                                startActivity(productIntent);
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyRankChange(TextView flatChangeView, float rankFloat, RankType rankType){
        if(rankFloat > 0){
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bd_icon_rank_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            flatChangeView.setCompoundDrawables(null, null, drawable, null);
        }else if(rankFloat < 0){
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bd_icon_rank_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            flatChangeView.setCompoundDrawables(null, null, drawable, null);
        }else{
            if(rankType == RankType.RANK){
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bd_icon_rank_flat_grey);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                flatChangeView.setCompoundDrawables(null, null, drawable, null);
            }else if(rankType == RankType.MY_RANK){
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bd_icon_rank_flat_white);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                flatChangeView.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * The rank is cast to int before matching. Ranks 1 to 3 show only the badge image. Any other
     * rank hides the badge and shows the number, prefixed with ranking_item_zero when it is below
     * 10: rank 5 gives that prefix plus "5", while rank 12 gives "12". Zero and negative ranks
     * also take the prefix.
     */
    private void showRankBadge(ImageView rankBadgeView, TextView rankView, long rank) {
        switch ((int) rank) {
            case 1:
                rankBadgeView.setVisibility(View.VISIBLE);
                rankBadgeView.setBackgroundResource(R.drawable.bd_icon_rank_one);
                rankView.setVisibility(View.GONE);
                break;
            case 2:
                rankBadgeView.setVisibility(View.VISIBLE);
                rankBadgeView.setBackgroundResource(R.drawable.bd_icon_rank_two);
                rankView.setVisibility(View.GONE);
                break;
            case 3:
                rankBadgeView.setVisibility(View.VISIBLE);
                rankBadgeView.setBackgroundResource(R.drawable.bd_icon_rank_three);
                rankView.setVisibility(View.GONE);
                break;
            default:
                rankBadgeView.setVisibility(View.GONE);
                // Resource id 0 removes the badge background, so a recycled row does not keep a
                // medal image.
                rankBadgeView.setBackgroundResource(0);
                rankView.setText(rank < 10 ? getString(R.string.ranking_item_zero) + rank : String.valueOf(rank));
                rankView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void loadAvatar(ImageView avatarView, String avatarUrl) {
        // The default_avatar_image drawable is passed for both of the last two drawable arguments.
        BitmapUtil.loadImageSimple(getActivity(), avatarUrl, avatarView, R.drawable.default_avatar_image, R.drawable.default_avatar_image);
    }

    @Override
    public void onClick(View v) {
        // Only the header's back area is handled; a click on any other view does nothing.
        if(v.getId() == R.id.rl_left){
            getActivity().finish();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list reloads each time the fragment becomes visible again, and through requestData
        // this also fetches the user's rank again.
        if(!hidden){
            refreshData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 18 with RESULT_OK triggers a reload; any other result is ignored.
        if(requestCode == 18 && resultCode == Activity.RESULT_OK){
            refreshData();
        }
    }
}
