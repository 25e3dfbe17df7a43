/*
 * Shows a ranked list of clans fetched in one request from api.getHitList(), inside the
 * refreshable list supplied by BaseApiRefreshableFragment. On a refresh or first load,
 * parseResponse moves the first entry into a header card and removes it, so the adapter's convert
 * binds only the remaining entries as rows. The header and each row show up to three members, each
 * with a formatted popularity, an avatar and a rank badge, through the shared helpers
 * setPopularity, loadAvatar and setRankBadge. parseResponse writes to header views that only
 * createHeaderView assigns, so the header must be built before the first response is parsed. A row
 * tap opens ClanFightActivity for a result, and the list is refreshed when that activity returns
 * RESULT_OK or when the fragment is shown again.
 */
package com.jaldaren.kwei.video.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.video.base.adapter.AdapterFactory;
import com.jaldaren.kwei.video.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.base.adapter.DefaultAdapterFactory;
import com.jaldaren.kwei.video.enums.LoadType;
import com.jaldaren.kwei.video.model.HitList;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.CountFormatter;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.HitListItemBinding;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

public class HitListFragment extends BaseApiRefreshableFragment<HitList>implements View.OnClickListener {
    private ImageView ivHeadPortrait;
    private TextView tvHeadTitle;
    private TextView tvHeadTotal;
    private ImageView ivHeadPortraitOne;
    private ImageView ivHeadPortraitTwo;
    private ImageView ivHeadPortraitThree;
    private TextView tvHeadContributionOne;
    private TextView tvHeadContributionTwo;
    private TextView tvHeadContributionThree;
    private LinearLayout llHeadOne;
    private LinearLayout llHeadTwo;
    private LinearLayout llHeadThree;
    private RelativeLayout rlHeadItem;
    private RelativeLayout rlLeft;
    private ImageView ivHeadFlagOne;
    private ImageView ivHeadFlagTwo;
    private ImageView ivHeadFlagThree;
    /**
     * Instance constants that serve both as list indexes and as switch case labels. Because they
     * are final ints set from constants, Java treats them as constant expressions, which case
     * labels require.
     */
    private final int ZERO = 0;
    private final int ONE = 1;
    private final int TWO = 2;
    private final int THREE = 3;

    @Override
    public Observable<ApiResponse> loadPage(VideoApi api, int page, int pageSize) {
        // The page and pageSize arguments are ignored, so every load sends the same request and
        // gets back the whole list.
        return api.getHitList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View createHeaderView() {
        // Inflated with a null parent, so the header root has no parent LayoutParams until the
        // list attaches it. Each view looked up here is kept in a field because parseResponse
        // fills it later.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_head_hit_list,null);
        ivHeadPortrait = (ImageView)headerView.findViewById(R.id.iv_head_portrait);
        tvHeadTitle = (TextView)headerView.findViewById(R.id.tv_head_title);
        tvHeadTotal = (TextView)headerView.findViewById(R.id.tv_head_total);
        ivHeadPortraitOne = (ImageView)headerView.findViewById(R.id.iv_head_portrait_one);
        ivHeadPortraitTwo = (ImageView)headerView.findViewById(R.id.iv_head_portrait_two);
        ivHeadPortraitThree = (ImageView)headerView.findViewById(R.id.iv_head_portrait_three);
        ivHeadFlagOne = (ImageView)headerView.findViewById(R.id.iv_head_flag_one);
        ivHeadFlagTwo = (ImageView)headerView.findViewById(R.id.iv_head_flag_two);
        ivHeadFlagThree = (ImageView)headerView.findViewById(R.id.iv_head_flag_three);
        tvHeadContributionOne = (TextView)headerView.findViewById(R.id.tv_head_contribution_one);
        tvHeadContributionTwo = (TextView)headerView.findViewById(R.id.tv_head_contribution_two);
        tvHeadContributionThree = (TextView)headerView.findViewById(R.id.tv_head_contribution_three);
        llHeadOne = (LinearLayout)headerView.findViewById(R.id.ll_head_one);
        llHeadTwo = (LinearLayout)headerView.findViewById(R.id.ll_head_two);
        llHeadThree = (LinearLayout)headerView.findViewById(R.id.ll_head_three);
        rlHeadItem = (RelativeLayout)headerView.findViewById(R.id.rl_head_item);
        rlLeft = (RelativeLayout)headerView.findViewById(R.id.rl_left);
        // Only the back area uses the fragment-wide onClick, which closes the hosting activity.
        // The header card gets its own listener in parseResponse.
        rlLeft.setOnClickListener(this);
        return headerView;
    }

    @Override
    protected View createFooterView() {
        return null;
    }

    @Override
    public List<HitList> parseResponse(LoadType lt, JsonElement data) {

        List<HitList> result = new ArrayList<>();
        try {
            List<HitList> res = JsonUtil.fromJsonArray(data, HitList.class);
            if(res != null) {
                // On a fresh load the first entry fills the header and is left out of the list
                if(!res.isEmpty() && (lt.equals(LoadType.REFRESH) || lt.equals(LoadType.FIRST_TIME_LOAD))){
                    final HitList hitList = res.get(ZERO);
                    if(hitList != null){
                        // Only a GONE header is shown here. If the first entry is null, the header
                        // keeps its current state, but that entry is still removed below.
                        if(rlHeadItem.getVisibility() == View.GONE){
                            rlHeadItem.setVisibility(View.VISIBLE);
                        }
                        if(hitList.getCropsList() != null){
                            loadAvatar(ivHeadPortrait,hitList.getCropsList().getLeaderAvatar());
                            // A null or empty clan name gives a blank title. Without a clan
                            // object, the avatar loader gets an empty URL and the title is
                            // cleared.
                            tvHeadTitle.setText(TextUtils.isEmpty(hitList.getCropsList().getCropsName())?"":hitList.getCropsList().getCropsName());
                        }else{
                            loadAvatar(ivHeadPortrait,"");
                            tvHeadTitle.setText("");
                        }
                        // A negative popularity clears the total instead of formatting it. A zero
                        // or positive count gets the localized prefix string in front of
                        // CountFormatter's output.
                        if (hitList.getPopularity() >= 0) {
                            tvHeadTotal.setText(getString(R.string.hit_popularity_total) +
                                    CountFormatter.format(hitList.getPopularity(),getActivity()));
                        }else{
                            tvHeadTotal.setText("");
                        }

                        // A new listener replaces the old one on every fresh load, and it captures
                        // this load's first entry. It uses plain startActivity, so returning from
                        // the clan screen does not trigger the RESULT_OK refresh that row taps
                        // get.
                        rlHeadItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(getActivity(),"wh_hit_category_01_click");
                                if(hitList.getCropsList() != null){
                                    Intent intent = new Intent(getActivity(), ClanFightActivity.class);
                                    intent.putExtra("INTENT_KEY_CROPSID_ID",hitList.getCropsId());
                                    intent.putExtra("INTENT_KEY_CROPSID_BACKGROUND",hitList.getCropsList().getCropsAvatar());
                                    startActivity(intent);
                                }else {
                                    ThrottledToastUtil.showToast(getActivity(),getString(R.string.failed));
                                }
                            }
                        });
                        // All three slots are hidden before filling, so slots left over from an
                        // earlier refresh with more members disappear. Slots are then shown again
                        // only for member counts of 1 to 3.
                        llHeadOne.setVisibility(View.GONE);
                        llHeadTwo.setVisibility(View.GONE);
                        llHeadThree.setVisibility(View.GONE);
                        if(hitList.getMembers()!= null){
                            int size = hitList.getMembers().size();
                            // The outer switch is on the member count, not on i, so each pass sets
                            // the same visibility and only the inner switch on i chooses a slot.
                            // Members are placed in reverse slot order. With three members, index
                            // 0 goes to slot three, 1 to slot two and 2 to slot one. With two
                            // members, index 0 goes to slot two and 1 to slot one. A list of four
                            // or more falls to the default branch, so every slot stays hidden.
                            for (int i = 0; i < size; i++) {
                                switch (size) {
                                    case ZERO: {
                                        llHeadTwo.setVisibility(View.GONE);
                                        llHeadOne.setVisibility(View.GONE);
                                        llHeadThree.setVisibility(View.GONE);
                                    }
                                    break;
                                    case ONE: {
                                        llHeadOne.setVisibility(View.VISIBLE);
                                        llHeadTwo.setVisibility(View.GONE);
                                        llHeadThree.setVisibility(View.GONE);
                                        switch (i) {
                                            case ZERO: {
                                                // The inner case falls through into default, which
                                                // only breaks, so the single member fills slot one.
                                                setPopularity(tvHeadContributionOne, hitList.getMembers().get(i).getUPopularity());
                                                loadAvatar(ivHeadPortraitOne, hitList.getMembers().get(i).getUserAvatar());
                                                setRankBadge(ivHeadFlagOne, hitList.getMembers().get(i).getRank());
                                            }
                                            default:
                                                break;
                                        }
                                    }
                                    break;
                                    case TWO: {
                                        llHeadTwo.setVisibility(View.VISIBLE);
                                        llHeadOne.setVisibility(View.VISIBLE);
                                        llHeadThree.setVisibility(View.GONE);
                                        switch (i) {
                                            case ZERO: {
                                                setPopularity(tvHeadContributionTwo, hitList.getMembers().get(i).getUPopularity());
                                                loadAvatar(ivHeadPortraitTwo, hitList.getMembers().get(i).getUserAvatar());
                                                setRankBadge(ivHeadFlagTwo, hitList.getMembers().get(i).getRank());
                                            }
                                            break;
                                            case ONE: {
                                                setPopularity(tvHeadContributionOne, hitList.getMembers().get(i).getUPopularity());
                                                loadAvatar(ivHeadPortraitOne, hitList.getMembers().get(i).getUserAvatar());
                                                setRankBadge(ivHeadFlagOne, hitList.getMembers().get(i).getRank());
                                            }
                                            break;
                                            default:
                                                break;
                                        }
                                    }
                                    break;
                                    case THREE: {
                                        llHeadTwo.setVisibility(View.VISIBLE);
                                        llHeadOne.setVisibility(View.VISIBLE);
                                        llHeadThree.setVisibility(View.VISIBLE);
                                        switch (i) {
                                            case ZERO: {
                                                setPopularity(tvHeadContributionThree, hitList.getMembers().get(i).getUPopularity());
                                                loadAvatar(ivHeadPortraitThree, hitList.getMembers().get(i).getUserAvatar());
                                                setRankBadge(ivHeadFlagThree, hitList.getMembers().get(i).getRank());
                                            }
                                            break;
                                            case ONE: {
                                                setPopularity(tvHeadContributionTwo, hitList.getMembers().get(i).getUPopularity());
                                                loadAvatar(ivHeadPortraitTwo, hitList.getMembers().get(i).getUserAvatar());
                                                setRankBadge(ivHeadFlagTwo, hitList.getMembers().get(i).getRank());
                                            }
                                            break;
                                            case TWO: {
                                                setPopularity(tvHeadContributionOne, hitList.getMembers().get(i).getUPopularity());
                                                loadAvatar(ivHeadPortraitOne, hitList.getMembers().get(i).getUserAvatar());
                                                setRankBadge(ivHeadFlagOne, hitList.getMembers().get(i).getRank());
                                            }
                                            break;
                                            default:
                                                break;
                                        }
                                    }
                                    break;
                                    default:
                                        break;
                                }
                            }
                        }

                    }

                    // Removing index 0 keeps the header's clan from appearing again as the first
                    // row.
                    res.remove(ZERO);
                }

                result.addAll(res);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        // Supplies the default adapter factory from the base adapter package.
        return new DefaultAdapterFactory();
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        // The adapter starts with an empty list that the base class fills with parseResponse's
        // results. Each row is inflated from the given layout and bound through the generated
        // HitListItemBinding.
        return new CustomSingleQuickAdapter<HitList, BaseViewHolder2, HitListItemBinding>(new ArrayList<HitList>(), R.layout.recyclerview_item_out_hit_list, 18) {
            @Override
            protected void convert(BaseViewHolder2 helper, final HitList item, HitListItemBinding binding, final int position) {
                if(item != null){
                    try {
                        if(item.getCropsList() != null){
                            // Row avatar and name follow the same rules as the header. A missing
                            // clan loads an empty URL with the default avatar drawables, and a
                            // null or empty name is shown as blank text.
                            BitmapUtil.loadImage(getActivity(), item.getCropsList().getLeaderAvatar(), binding.ivLeaderAvatar, R.drawable.default_avatar_image, R.drawable.default_avatar_image);

                            if (!TextUtils.isEmpty(item.getCropsList().getCropsName())) {
                                binding.tvCropsName.setText(item.getCropsList().getCropsName());
                            } else {
                                binding.tvCropsName.setText("");
                            }
                        }else{
                            BitmapUtil.loadImage(getActivity(), "", binding.ivLeaderAvatar, R.drawable.default_avatar_image, R.drawable.default_avatar_image);
                            binding.tvCropsName.setText("");
                        }

                        // Negative popularity blanks the total. Otherwise the prefix string is
                        // joined with the formatted count, as in the header.
                        if (item.getPopularity() >= 0) {
                            binding.tvPopularityTotal.setText(getString(R.string.hit_popularity_total) +
                                    CountFormatter.format(item.getPopularity(),getActivity()));
                        }else {
                            binding.tvPopularityTotal.setText("");
                        }

                        // Rows are recycled, so all member slots are reset first. Otherwise a row
                        // that once showed three members would keep its extra slots when rebound
                        // to a clan with fewer.
                        binding.llMemberOne.setVisibility(View.GONE);
                        binding.llMemberTwo.setVisibility(View.GONE);
                        binding.llMemberThree.setVisibility(View.GONE);
                        if(item.getMembers() != null){
                            int size = item.getMembers().size();
                            // Uses the same count-driven layout as the header. Members are placed
                            // in reverse slot order, with index 0 in the highest visible slot.
                            // Four or more members leave every slot hidden.
                            for (int i = 0; i < size; i++) {
                                switch (size) {
                                    case ZERO: {
                                        binding.llMemberOne.setVisibility(View.GONE);
                                        binding.llMemberTwo.setVisibility(View.GONE);
                                        binding.llMemberThree.setVisibility(View.GONE);
                                    }
                                    break;
                                    case ONE: {
                                        binding.llMemberOne.setVisibility(View.VISIBLE);
                                        binding.llMemberTwo.setVisibility(View.GONE);
                                        binding.llMemberThree.setVisibility(View.GONE);
                                        switch (i) {
                                            case ZERO: {
                                                setPopularity(binding.tvContributionOne, item.getMembers().get(i).getUPopularity());
                                                loadAvatar(binding.ivPortraitOne, item.getMembers().get(i).getUserAvatar());
                                                setRankBadge(binding.ivFlagOne, item.getMembers().get(i).getRank());
                                            }
                                            default:
                                                break;
                                        }
                                    }
                                    break;
                                    case TWO: {
                                        binding.llMemberOne.setVisibility(View.VISIBLE);
                                        binding.llMemberTwo.setVisibility(View.VISIBLE);
                                        binding.llMemberThree.setVisibility(View.GONE);
                                        switch (i) {
                                            case ZERO: {
                                                setPopularity(binding.tvContributionTwo, item.getMembers().get(i).getUPopularity());
                                                loadAvatar(binding.ivPortraitTwo, item.getMembers().get(i).getUserAvatar());
                                                setRankBadge(binding.ivFlagTwo, item.getMembers().get(i).getRank());
                                            }
                                            break;
                                            case ONE: {
                                                setPopularity(binding.tvContributionOne, item.getMembers().get(i).getUPopularity());
                                                loadAvatar(binding.ivPortraitOne, item.getMembers().get(i).getUserAvatar());
                                                setRankBadge(binding.ivFlagOne, item.getMembers().get(i).getRank());
                                            }
                                            break;
                                            default:
                                                break;
                                        }
                                    }
                                    break;
                                    case THREE: {
                                        binding.llMemberOne.setVisibility(View.VISIBLE);
                                        binding.llMemberTwo.setVisibility(View.VISIBLE);
                                        binding.llMemberThree.setVisibility(View.VISIBLE);
                                        switch (i) {
                                            case ZERO: {
                                                setPopularity(binding.tvContributionThree, item.getMembers().get(i).getUPopularity());
                                                loadAvatar(binding.ivPortraitThree, item.getMembers().get(i).getUserAvatar());
                                                setRankBadge(binding.ivFlagThree, item.getMembers().get(i).getRank());
                                            }
                                            break;
                                            case ONE: {
                                                setPopularity(binding.tvContributionTwo, item.getMembers().get(i).getUPopularity());
                                                loadAvatar(binding.ivPortraitTwo, item.getMembers().get(i).getUserAvatar());
                                                setRankBadge(binding.ivFlagTwo, item.getMembers().get(i).getRank());
                                            }
                                            break;
                                            case TWO: {
                                                setPopularity(binding.tvContributionOne, item.getMembers().get(i).getUPopularity());
                                                loadAvatar(binding.ivPortraitOne, item.getMembers().get(i).getUserAvatar());
                                                setRankBadge(binding.ivFlagOne, item.getMembers().get(i).getRank());
                                            }
                                            break;
                                            default:
                                                break;
                                        }
                                    }
                                    break;
                                    default:
                                        break;
                                }
                            }
                        }

                        // The listener captures this bind's item and position. Positions 0 to 3
                        // each send their own analytics event, and higher positions send none.
                        // Without a clan object, the tap only shows a throttled failure toast.
                        binding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(item.getCropsList() != null){
                                    // Logs the bound position under logTag, a field this class
                                    // inherits.
                                    LogUtil.log(logTag, position + "");
                                    switch (position) {
                                        case 0:
                                            MobclickAgent.onEvent(getActivity(),"wh_hit_category_02_click");
                                            break;
                                        case 1:
                                            MobclickAgent.onEvent(getActivity(),"wh_hit_category_03_click");
                                            break;
                                        case 2:
                                            MobclickAgent.onEvent(getActivity(),"wh_hit_category_04_click");
                                            break;
                                        case 3:
                                            MobclickAgent.onEvent(getActivity(),"wh_hit_category_05_click");
                                            break;
                                    }
                                    Intent intent = new Intent(getActivity(), ClanFightActivity.class);
                                    intent.putExtra("INTENT_KEY_CROPSID_ID", item.getCropsId());
                                    intent.putExtra("INTENT_KEY_CROPSID_BACKGROUND", item.getCropsList().getCropsAvatar());
                                    // Request code 18 must stay equal to the check in
                                    // onActivityResult, which refreshes the list when this
                                    // activity finishes with RESULT_OK.
                                    startActivityForResult(intent, 18);
                                }else {
                                    ThrottledToastUtil.showToast(getActivity(),getString(R.string.failed));
                                }

                            }
                        });
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Ranks 1, 2 and 3 show their matching badge drawable as the view's background. Any other
     * rank, including 0 or a negative value, hides the badge and clears the background with
     * resource 0. Recycled slots therefore never keep an earlier member's badge.
     */
    private void setRankBadge(ImageView iv, int rank) {
        switch (rank) {
            case 1: {
                iv.setVisibility(View.VISIBLE);
                iv.setBackgroundResource(R.drawable.hh_rank_per_1);
            }
            break;
            case 2: {
                iv.setVisibility(View.VISIBLE);
                iv.setBackgroundResource(R.drawable.hh_rank_per_2);
            }
            break;
            case 3: {
                iv.setVisibility(View.VISIBLE);
                iv.setBackgroundResource(R.drawable.hh_rank_per_3);
            }
            break;
            default:
                iv.setVisibility(View.GONE);
                iv.setBackgroundResource(0);
                break;
        }
    }

    /**
     * Shared by the header and the rows. A negative count clears the text, and zero or more is
     * shown through CountFormatter with the activity context.
     */
    private void setPopularity(TextView tv, long popularity) {
        if (popularity >= 0) {
            tv.setText(CountFormatter.format(popularity,getActivity()));
        }else{
            tv.setText("");
        }
    }

    /**
     * Passes the default avatar drawable for both of BitmapUtil's drawable arguments, so a missing
     * or failed URL falls back to the same image. The header and row slots all load through here,
     * except the row's leader avatar, which calls BitmapUtil directly with the same arguments.
     */
    private void loadAvatar(ImageView imageView,String url) {
        BitmapUtil.loadImage(getActivity(), url, imageView, R.drawable.default_avatar_image, R.drawable.default_avatar_image);
    }

    @Override
    protected View createEmptyView() {
        // Inflated with a null parent, in the same way as the header.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hit_empty_view,null);
        return emptyView;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // A vertical LinearLayoutManager lays the rows out in a single column.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onClick(View v) {
        // rl_left is the only view registered with this listener, so any other id does nothing.
        switch (v.getId()){
            case R.id.rl_left:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the list whenever the fragment goes from hidden to shown, so the ranking is
        // fetched again each time it returns to view.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the row taps started with request code 18 reach this refresh, and only when that
        // activity reports RESULT_OK. A cancelled return leaves the list unchanged.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }
}
