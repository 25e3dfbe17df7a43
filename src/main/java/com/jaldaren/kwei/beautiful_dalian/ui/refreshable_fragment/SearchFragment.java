/*
 * Searches submissions by keyword and lists the matching users, each row opening that user's video
 * when one exists. The keyword and an index value are read from the fragment arguments in
 * onCreateView and sent with the page and page size to search. setKeyword replaces the keyword and
 * refreshes. Empty results and refresh or load-more errors are reported with dialogs, since no
 * empty view is supplied. Returning from the details screen, started with request code 1002,
 * refreshes the list.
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
import com.jaldaren.kwei.beautiful_dalian.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CommentAdapter;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.model.SearchItem;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.widget.DialogHelper;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewItemSearchBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

/**
 * 搜索投稿
 */
public class SearchFragment extends BaseApiRefreshableFragment<SearchItem> {

    /**
     * The keyword can be replaced through setKeyword, while index is set only from the arguments.
     */
    private String keyword;//搜索关键词
    private int index;

    @Override
    public Observable<ApiResponse> requestPage(ApiService apiService, int page, int pageSize) {
        return apiService.search(index,keyword,page,pageSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Both fields are read before super.onCreateView runs, so getArguments must not be null here.
     * A missing index argument reads as 0, and a missing keyword reads as null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        keyword = getArguments().getString("set_argument_user_serial");
        index = getArguments().getInt("INTENT_KEY_IS_FINAL_TABLE");
        LogUtil.logError(TAG,"index:"+index);
        LogUtil.logError(TAG,"key_word:"+keyword);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Refresh and load-more failures share showErrorDialog.
     */
    @Override
    protected void onRefreshError(boolean allowUpdate, ApiResponse response) {
        showErrorDialog(allowUpdate, response);
    }

    @Override
    protected void onLoadMoreError(boolean allowUpdate, ApiResponse response) {
        showErrorDialog(allowUpdate, response);
    }

    /**
     * The server's message is shown in a dialog only when allowUpdate is false. When it is true,
     * nothing is shown here.
     */
    private void showErrorDialog(boolean allowUpdate, ApiResponse response) {
        if (!allowUpdate) {
            DialogHelper.showEmptyDialog(getActivity(), response.getMessage().toString(), null).show();
        }
    }

    /**
     * A null or empty result shows the home_search_dialog_hit dialog and returns an empty list.
     * loadType is not checked, so any empty result shows the dialog. A JSONException returns an
     * empty list without a dialog.
     */
    @Override
    public List<SearchItem> parseList(LoadType loadType, JsonElement data) {
        List<SearchItem> searchItems = new ArrayList<>();
        try {
            final List<SearchItem> list = JsonUtil.toList(data, SearchItem.class);

            if(list != null && list.size() > 0){
                searchItems.addAll(list);
            }else{
                DialogHelper.showEmptyDialog(getActivity(),getString(R.string.home_search_dialog_hit),null).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return searchItems;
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
    public BaseQuickAdapter2 createAdapter() {
        // Rows bind SearchItem to the bd_recyclerview_item_search layout. A null bean leaves the
        // row unbound.
        final CustomSingleQuickAdapter<SearchItem, BaseViewHolder2, BdRecyclerviewItemSearchBinding> customSingleQuickAdapter =
                new CustomSingleQuickAdapter<SearchItem, BaseViewHolder2, BdRecyclerviewItemSearchBinding>(new ArrayList<SearchItem>(),
                        R.layout.bd_recyclerview_item_search, 11) {
                    @Override
                    protected void convert(final BaseViewHolder2 holder, final SearchItem bean, final BdRecyclerviewItemSearchBinding binding, int pos) {

                        if(bean != null){
                            // An empty nickname clears the text. The avatar uses bd_deafault_head
                            // as placeholder and error image. The try block lets a binding failure
                            // be printed while the click listener below is still set.
                            try {
                                String nickeName = bean.getNickname();
                                if (!TextUtils.isEmpty(nickeName)) {
                                    binding.tvNickname.setText(nickeName);
                                } else {
                                    binding.tvNickname.setText("");
                                }

                                BitmapUtil.loadImageSimple(getActivity(),
                                        bean.getUserAvatar(), binding.ivAvatar, R.drawable.bd_deafault_head, R.drawable.bd_deafault_head);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An imgId of 0 means the user has no video, so a dialog is
                                    // shown. Any other value opens the details screen with imgId
                                    // as the video id, together with the user id.
                                    if(bean.getImgId() == 0){
                                        DialogHelper.showEmptyDialog(getActivity(), getString(R.string.home_search_dialog_no_video),null).show();
                                    }else{
                                        //进入用户创作视频详情
                                        Intent intent = new Intent(getActivity(), ProductionDetailsActiivty.class);
                                        intent.putExtra("INTENT_KEY_VIDEO_ID",bean.getImgId());//视频id
                                        intent.putExtra("INTENT_KEY_USER_ID",bean.getUserId());
                                        startActivityForResult(intent,1002);
                                    }
                                }
                            });

                        }
                    }
                };
        return customSingleQuickAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 1002 triggers a refresh, whether the details screen was
        // cancelled or not.
        if(requestCode == 1002){
            refreshData();
            LogUtil.logError(TAG,"onActivityResult:(UserVideoDetailsActivity back to this refresh)");
        }
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    /**
     * No empty view is supplied, and an empty result is reported by the dialog in parseList.
     */
    @Override
    protected View createEmptyView() {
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

    /**
     * Only the keyword changes, the index read from the arguments stays as it was, and the list is
     * fetched again at once.
     */
    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        LogUtil.logError(TAG,"userSerial:"+keyword);
        refreshData();
    }
}
