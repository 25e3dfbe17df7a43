/*
 * Shows a paged ranking list for one cropsId, read from the fragment arguments in onCreateView.
 * getObservable sends cropsId with the page values, and parseData turns the JSON array into
 * ClanFightRank rows. Each row binds rank, avatar, nickname, popularity and rid, and has a share
 * button and a video button. The share button fetches share info through loadShareInfo and passes
 * it to ClanFightActivity.shareContent when that activity hosts the fragment. refreshData lets
 * outside callers reload the list.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.model.ClanFightRank;
import com.jaldaren.kwei.beautiful_dalian.model.ShareInfo;
import com.jaldaren.kwei.beautiful_dalian.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CommentAdapter;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ClanFightActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NumberFormatUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NetworkUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewItemClanFightBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

/**
 * 群殴Item
 *
 */
public class ClanFightFragment extends BaseApiRefreshableFragment<ClanFightRank> {

    /**
     * Read once in onCreateView. It is 0 when "INTENT_KEY_CROPSID_ID" is missing, and it is sent
     * with every list request.
     */
    private int cropsId;

    @Override
    public Observable<ApiResponse> getObservable(ApiService apiService, int page, int pageSize){
        // cropsId must already be set when this runs, because it is read here on each page
        // request.
        return apiService.getClanFightList(cropsId, page, pageSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // getArguments() must be non-null, or this throws before the base view is created.
        cropsId = getArguments().getInt("INTENT_KEY_CROPSID_ID", 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public List<ClanFightRank> parseData(LoadType loadType, JsonElement jsonArray) {
        // A null list gives an empty result. A JSONException is printed and also gives an empty
        // list.
        List<ClanFightRank> list = new ArrayList<>();
        try {
           ArrayList<ClanFightRank> myResultsExtract =
                   JsonUtil.toList(jsonArray,ClanFightRank.class);
            if (myResultsExtract!=null) {

                list.addAll(myResultsExtract);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public BaseQuickAdapter2 createAdapter(){
        return new CustomSingleQuickAdapter<ClanFightRank, BaseViewHolder2,
                BdRecyclerviewItemClanFightBinding>(new ArrayList<>(),
                R.layout.bd_recyclerview_item_clan_fight, 9) {

            @Override
            protected void bindItem(BaseViewHolder2 holder, final
            ClanFightRank item,BdRecyclerviewItemClanFightBinding binding ,int position) {
                // All lookups come first, so a null user info throws before any listener is set.
                // The catch then clears the row's listeners and texts.
                try {
                    long rank = item.getRank();
                    long uPopularity = item.getUserInfo().getUPopularity();
                    String nickname = item.getUserInfo().getNickname();
                    String userRid = item.getUserInfo().getUserRid();
                    final long userId = item.getUserId();
                    // userId is copied into a final local so the listener shares the id of the row
                    // it was bound with.
                    binding.ivShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtil.checkNetworkAndToast(getActivity())) {
                                loadShareInfo(userId);
                            }
                        }
                    });
                    binding.ivVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request is started on the host activity, so the result for code
                            // 100 goes to that activity's onActivityResult, not to this fragment.
                            Intent intent = new Intent(getActivity(), ProductionDetailsActiivty.class);
                            intent.putExtra("INTENT_KEY_VIDEO_ID", item.getVideoId());
                            intent.putExtra("INTENT_KEY_USER_ID", item.getUserId());
                            getActivity().startActivityForResult(intent, 100);
                        }
                    });
                    // Only rank 1 shows the gradient view, with degree 2. Every other rank hides
                    // it, which also clears it from recycled rows.
                    if (rank==1){
                        binding.gradientRankView.setVisibility(View.VISIBLE);
                        binding.gradientRankView.setDegree(2);
                    }else{
                        binding.gradientRankView.setVisibility(View.GONE);
                    }
                    BitmapUtil.loadImageSimple(getActivity(),item.getUserInfo().getUserAvatar(),
                            binding.ivPortrait,
                            R.drawable.default_avatar_image,
                            R.drawable.default_avatar_image);
                    // Only a positive rank writes tvNumber. Likewise, an empty nickname or a null
                    // rid leaves those views with whatever text they already held.
                    if (rank>0){
                        binding.tvNumber.setText(String.valueOf(rank));
                    }
                    if (!TextUtils.isEmpty(nickname)){
                        binding.tvNickName.setText(nickname);
                    }

                    // Popularity of 0 or more is passed to NumberFormatUtil.formatCount. A
                    // negative value shows the label followed by "0".
                    if (uPopularity>=0){
                        binding.tvPopularity.setText(getString(R.string.mine_popularity)+
                                NumberFormatUtil.formatCount(uPopularity, getActivity()));
                    }else {
                        binding.tvPopularity.setText(getString(R.string.mine_popularity)+
                                String.valueOf(0));
                    }
                    if (userRid!=null){
                        binding.tvRoomId.setText(userRid);
                    }
                }catch (Exception e){
                    // Any failure, such as null user info on the lookups above, clears both
                    // listeners and resets every field, so a recycled row shows no stale data or
                    // click targets.
                    e.printStackTrace();
                    binding.ivShare.setOnClickListener(null);
                    binding.ivVideo.setOnClickListener(null);
                    binding.gradientRankView.setVisibility(View.GONE);
                    binding.ivPortrait.setImageResource(R.drawable.default_avatar_image);
                    binding.tvNumber.setText("");
                    binding.tvNickName.setText("");
                    binding.tvPopularity.setText("");
                    binding.tvRoomId.setText("");
                }
            }
        };
    };

    @Override
    protected View getEmptyView() {
        // Inflated without a parent, and shown when the ranking is empty.
        return LayoutInflater.from(getActivity()).inflate(R.layout
                .fragment_hit_empty_view, null);
    }

    @Override
    protected View getFooterView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected AdapterFactory getAdapterFactory() {
        // A new CommentAdapter is returned on every call.
        return new CommentAdapter();
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    /**
     * A public wrapper so code outside the fragment can trigger the base class reload.
     */
    public void refreshData(){
        onRefresh();
    }




    /**
     * Requests share data for one user. The observer turns a successful result into a shareContent
     * call on the host activity, and shows a toast for each failure case.
     */
    private void loadShareInfo(long  userId){
        Observer<ApiResponse> observer = new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Toasts use the application instance from MainApp.getInstance() as their context
                // instead of getActivity().
                ThrottledToastUtil.showToast(MainApp.getInstance(),getString(R.string.failed));
            }

            @Override
            public void onNext(ApiResponse r) {
                // Requires both a success flag and a non-null result. A parsed ShareInfo is used
                // only when the host activity is a ClanFightActivity. Otherwise nothing happens. A
                // null ShareInfo shows the failure toast, and a parse exception is printed without
                // a toast.
                if (r.isSuccess() && r.getResult() != null) {
                    try {
                        ShareInfo shareInfo = JsonUtil.fromJson(r.getResult(), ShareInfo.class);
                        if (shareInfo!=null) {
                            String des = shareInfo.getDes();
                            String imageCover = shareInfo.getImageCover();
                            String title = shareInfo.getTitle();
                            String url = shareInfo.getUrl();
                            if (getActivity() instanceof ClanFightActivity){
                                ((ClanFightActivity) getActivity()).shareContent(title,des,
                                        imageCover, url);
                            }
                        }else {
                            ThrottledToastUtil.showToast(MainApp.getInstance(),getString(R.string.failed));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    // Any other response shows the server's message. getMessage() must be non-null
                    // here.
                    ThrottledToastUtil.showToast(MainApp.getInstance(),r.getMessage().toString());
                }

            }
        };
        // The request is built from the base class's client field and run through
        // executeTaskWithRetry with the observer above.
        executeTaskWithRetry(ClanFightFragment.this.client.getShareInfo(userId),observer);
    }
}
