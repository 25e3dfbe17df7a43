/*
 * Shows a paged, refreshable list of followed users. getObservable forwards the page and page size
 * from the base class, and parseData turns the returned JSON array into AttentionUser items. Each
 * row shows an avatar and nickname. A tap opens the details screen with the item's latest image
 * value and user id as extras.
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

import com.google.gson.JsonElement;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.model.AttentionUser;
import com.jaldaren.kwei.beautiful_dalian.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CommentAdapter;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewItemAttentionBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

/**
 * 关注的Item
 *
 */
public class AttentionFragment extends BaseApiRefreshableFragment<AttentionUser> {

    @Override
    public Observable<ApiResponse> getObservable(ApiService apiService, int page, int pageSize){
        // page and pageSize are passed through unchanged, so paging is driven entirely by the base
        // class.
        return apiService.getAttentionList(page,pageSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public List<AttentionUser> parseData(LoadType loadType, JsonElement jsonArray) {
        // JsonUtil.toList converts the element. A null list gives an empty result. A JSONException
        // is printed and also gives an empty list. Other exception types are not caught here.
        List<AttentionUser> list = new ArrayList<>();
        try {
            ArrayList<AttentionUser> myAttetion = JsonUtil.toList(jsonArray, AttentionUser.class);
            if (myAttetion != null) {
                list.addAll(myAttetion);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public BaseQuickAdapter2 createAdapter(){
        return new CustomSingleQuickAdapter<AttentionUser, BaseViewHolder2,
                BdRecyclerviewItemAttentionBinding>(new ArrayList<>(),
                R.layout.bd_recyclerview_item_attention, 2) {

            @Override
            protected void bindItem(BaseViewHolder2 holder, final AttentionUser item,BdRecyclerviewItemAttentionBinding binding ,int position) {
                try {
                    // A null item leaves the avatar and nickname views as they were, but the click
                    // listener below is still attached.
                    if (item!=null){
                        String nickname = item.getNickname();
                        String userAvatar = item.getUserAvatar();
                        // The same default drawable is passed for both image-state arguments, so a
                        // missing or failed avatar shows the default image.
                        BitmapUtil.loadImageSimple(getActivity(),userAvatar,
                                binding.ivPortrait,
                                R.drawable.default_avatar_image,
                                R.drawable.default_avatar_image);
                        // An empty nickname clears the text view.
                        if (!TextUtils.isEmpty(nickname)) {
                            binding.tvNickName.setText(nickname);
                        } else {
                            binding.tvNickName.setText("");
                        }

                    }

                    // The listener captures the final item parameter, so each row opens the user
                    // it was last bound to.
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The INTENT_KEY_VIDEO_ID extra carries getLatestImg(), and
                            // INTENT_KEY_USER_ID carries the user id. The details screen reads
                            // both keys.
                            Intent intent = new Intent(getActivity(), ProductionDetailsActiivty.class);
                            intent.putExtra("INTENT_KEY_VIDEO_ID",item.getLatestImg());
                            intent.putExtra("INTENT_KEY_USER_ID",item.getUserId());
                            startActivity(intent);
                        }
                    });


                }catch (Exception e){
                }
            }
        };
    };

    @Override
    protected View getEmptyView() {
        // Inflated without a parent, and shown by the base class when parseData yields no items.
        return LayoutInflater.from(getActivity()).inflate(R.layout
                .fragment_attention_empty_view, null);
    }

    @Override
    protected View getFooterView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A plain vertical list, one user per row.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected AdapterFactory getAdapterFactory() {
        // A new CommentAdapter instance is returned on every call.
        return new CommentAdapter();
    }

    @Override
    protected View getHeaderView() {
        return null;
    }
}
