/*
 * Lists the user's vote items with their source, and lets the user go sign in for complimentary
 * votes or buy more. The refreshable base class gets a request that ignores paging and fetches
 * getGifts, a parser into VoteItem and a row adapter. The list is requested again on every
 * onResume. A buy tap calls buyVotes, which fetches the gift list from the same endpoint, parses
 * it into GiftBean objects and shows a RechargePopup. Choosing an item there closes the popup and
 * starts PayActivity with that GiftBean.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.jaldaren.kwei.beautiful_dalian.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CommentAdapter;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.enums.YesNoFlag;
import com.jaldaren.kwei.beautiful_dalian.model.GiftBean;
import com.jaldaren.kwei.beautiful_dalian.model.VoteItem;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.PayActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.SignInActivity;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.widget.popup.RechargePopup;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewItemVotesListBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

/**
 * 剩余票数
 */
public class RemainingVotesFragment extends BaseApiRefreshableFragment<VoteItem> {

    /**
     * page and pageSize are ignored, so every page request asks for the same gift list.
     */
    @Override
    public Observable<ApiResponse> requestPage(ApiService apiService, int page, int pageSize) {
        return apiService.getGifts();
    }

    /**
     * Only calls the super method and adds nothing of its own.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Never returns null. A null from JsonUtil.toList or a JSONException both give an empty list,
     * and a parse failure never leaves a partial list.
     */
    @Override
    public List<VoteItem> parseList(LoadType loadType, JsonElement data) {
        List<VoteItem> voteItems = new ArrayList<>();

        try {
            ArrayList<VoteItem> list = JsonUtil.toList(data, VoteItem.class);

            if (list != null) {
                voteItems.addAll(list);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return voteItems;
    }

    /**
     * Header, footer, list header and item decoration all return null. The empty view is inflated
     * from fragment_hit_empty_view without a parent.
     */
    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected View createEmptyView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hit_empty_view, null);
    }

    @Override
    protected View createFooterView() {
        return null;
    }

    @Override
    protected View createListHeader() {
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

    /**
     * Calling refreshData on every resume fetches the list again whenever the fragment comes back,
     * including after the sign-in or payment screen started from a row closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Rows use the bd_recyclerview_item_votes_list layout with an initially empty list. A null
     * bean leaves the row unbound.
     */
    @Override
    public BaseQuickAdapter2 createAdapter() {
        final CustomSingleQuickAdapter<VoteItem, BaseViewHolder2, BdRecyclerviewItemVotesListBinding> customSingleQuickAdapter =
                new CustomSingleQuickAdapter<VoteItem, BaseViewHolder2, BdRecyclerviewItemVotesListBinding>(new ArrayList<VoteItem>()
                        , R.layout.bd_recyclerview_item_votes_list, 30) {
                    @Override
                    protected void convert(final BaseViewHolder2 holder, final VoteItem bean, final BdRecyclerviewItemVotesListBinding binding, int pos) {

                        if(bean != null){
                            String img = bean.getImg();//礼物图片
                            String name = bean.getName();//礼物名字
                            int amount = bean.getAmount();//票数

                            // Positions 0 and 1 show the recommend marker, and position 2 onward
                            // hides it. Both branches set visibility, so a recycled row never
                            // keeps a marker from its old position.
                            if(pos < 2){//推荐
                                binding.recommendView.setVisibility(View.VISIBLE);
                            }else{
                                binding.recommendView.setVisibility(View.GONE);
                            }

                            // A defaultVote equal to YES means complimentary votes, and the button
                            // opens SignInActivity. NO means gift votes, and the button calls
                            // buyVotes. A value matching neither leaves the label, button text and
                            // click listener untouched.
                            if(bean.getDefaultVote() == YesNoFlag.YES.getmId()){
                                binding.tvVoteSource.setText(getString(R.string.votes_complimentary));
                                binding.btnAction.setText(getString(R.string.bd_go_sign));
                                binding.btnAction.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), SignInActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }else if(bean.getDefaultVote() == YesNoFlag.NO.getmId()){
                                binding.tvVoteSource.setText(getString(R.string.votes_gift));
                                binding.btnAction.setText(getString(R.string.votes_go_to_buy));
                                binding.btnAction.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                       buyVotes();
                                    }
                                });
                            }
                            // The gift area shows only for a positive amount. For example, an
                            // amount of 3 shows the votes_x string followed by "3". A null image
                            // URL or an empty name clears the old image or text.
                            if(amount > 0){
                                binding.giftLayout.setVisibility(View.VISIBLE);
                                if(img != null){
                                    Glide.with(getActivity()).load(img).into(binding.ivGift);
                                } else {
                                    Glide.with(getActivity()).load((String) null).into(binding.ivGift);
                                }

                                if (!TextUtils.isEmpty(name)) {
                                    binding.tvGiftName.setText(name);
                                } else {
                                    binding.tvGiftName.setText("");
                                }

                                binding.tvVoteCount.setText(getString(R.string.votes_x) + amount);
                            }else{
                                binding.giftLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                };
        return customSingleQuickAdapter;
    }


    /**
     * Holds the most recently built popup. buyVotes checks it so that a second response does not
     * open another popup over one still showing.
     */
    private RechargePopup rechargePopup;

    /**
     * Shows a loading dialog first. handleResponse dismisses it before checking the response, and
     * onError dismisses it after the failure toast. onCompleted does nothing.
     */
    private void buyVotes() {
        showLoadingDialog("");
        Observer observer = new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrottledToastUtil.showToast(getActivity(), getString(R.string.failed));
                dismissLoadingDialog();
            }

            @Override
            public void onNext(Object o) {
                ApiResponse response = (ApiResponse) o;
                handleResponse(response);
            }

            public void handleResponse(ApiResponse response) {
                dismissLoadingDialog();
                try {
                    // An unsuccessful response and a successful one with a null result both end
                    // with the failure toast and no popup.
                    if (!response.isSuccess()) {
                        ThrottledToastUtil.showToast(getActivity(), getString(R.string.failed));
                    } else {
                        if (response.getResult() == null) {
                            ThrottledToastUtil.showToast(getActivity(), getString(R.string.failed));
                        } else {
                            ArrayList<GiftBean> availableItems = JsonUtil.toList(response.getResult(), GiftBean.class);
                            LogUtil.logError(TAG, availableItems.toString());

                            // A new popup is built only when none exists yet or the last one is no
                            // longer showing. While one is visible, the new gift list is not
                            // shown.
                            if (rechargePopup == null || !rechargePopup.isShowing()) {
                                rechargePopup = new RechargePopup(getActivity(), getString(R.string.votes_buy), availableItems, new RechargePopup.RechargeListener() {
                                    @Override
                                    public void onSelect(Object item) {
                                        // The popup is dismissed before PayActivity starts, and
                                        // the chosen item is cast to GiftBean because the popup
                                        // was built from a GiftBean list.
                                        if (rechargePopup != null && rechargePopup.isShowing()) {
                                            rechargePopup.dismiss();
                                        }
                                        GiftBean selected = (GiftBean) item;

                                        Intent intent = new Intent(getActivity(), PayActivity.class);
                                        intent.putExtra("INTENT_KEY_GIFTBEAN", selected);
                                        startActivity(intent);

                                    }

                                    @Override
                                    public void onClose() {
                                    }
                                });

                                // The popup is anchored to the activity's decor view with
                                // CENTER_HORIZONTAL gravity and no offset.
                                rechargePopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception while parsing or building the popup is printed and the failure
                    // toast is shown. The loading dialog has already been dismissed by then.
                    e.printStackTrace();
                    ThrottledToastUtil.showToast(getActivity(), getString(R.string.failed));
                }
            }
        };
        // Uses the same getGifts endpoint that requestPage calls, run through
        // executeTaskWithRetry.
        executeTaskWithRetry(client.getGifts(), observer);
    }

}
