/*
 * Shows a paged two-column staggered grid of videos. Each row is sized from the video's width and
 * height and shows the cover, category, popularity and uploader data. getObservable forwards the
 * paging values, and parseData turns the JSON array into VideoItem items. A tap, when the network
 * check passes, opens the details screen with request code 100. A RESULT_OK return for that code
 * triggers onRefresh, which reloads the list.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.model.VideoItem;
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
import com.jaldaren.kwei.beautiful_dalian.util.NetworkUtil;
import com.jaldaren.kwei.beautiful_dalian.util.ScreenUtil;
import com.jaldaren.kwei.beautiful_dalian.util.Tools;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewItemTopicBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

/**
 * 精选的Item
 *
 */
public class ChoiceFragment extends BaseApiRefreshableFragment<VideoItem> {

    @Override
    public Observable<ApiResponse> getObservable(ApiService apiService, int page, int pageSize){
        // page and pageSize are passed through unchanged from the base class.
        return apiService.getChoiceList(page,pageSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public List<VideoItem> parseData(LoadType loadType, JsonElement jsonArray) {
        // A null list from JsonUtil.toList gives an empty result. A JSONException is printed and
        // also gives an empty list.
        List<VideoItem> list = new ArrayList<>();
        try {
           ArrayList<VideoItem> myAttetion =
                    JsonUtil.toList(jsonArray,VideoItem.class);
            if (myAttetion!=null) {

                list.addAll(myAttetion);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public BaseQuickAdapter2 createAdapter(){
        // The adapter starts with an empty list and is filled by the base class.
        return new CustomSingleQuickAdapter<VideoItem, BaseViewHolder2,
                BdRecyclerviewItemTopicBinding>(new ArrayList<>(),
                R.layout.bd_recyclerview_item_topic, 14) {

            @Override
            protected void bindItem(BaseViewHolder2 holder, final
            VideoItem item,BdRecyclerviewItemTopicBinding binding ,int position) {
                // Every user info lookup sits inside the try. A null user info is skipped, and
                // any other exception is printed.
                if (item!=null){
                    try {
                        // Both values are null when the item has no user info. The empty-text
                        // branches below then clear the nickname and hide the rid.
                        String userRid = item.getUserInfo() != null ? item.getUserInfo().getUserRid() : null;
                        String nickname = item.getUserInfo() != null ? item.getUserInfo().getNickname() : null;
                        if (!TextUtils.isEmpty(nickname)) {
                            binding.nicknameText.setText(nickname);
                        } else {
                            binding.nicknameText.setText("");
                        }
                        // The rid view is hidden rather than left blank when empty, and shown
                        // again on rebinding because rows are recycled.
                        if (!TextUtils.isEmpty(userRid)) {
                            binding.ridText.setVisibility(View.VISIBLE);
                            binding.ridText.setText(item.getUserInfo().getUserRid());
                        }else {
                            binding.ridText.setVisibility(View.GONE);
                        }
                        // A negative popularity is shown as 0. For example, -3 displays "0" and 42
                        // displays "42".
                        if (item.getPopularity()>=0){
                            binding.popularityText.setText(String.valueOf(item.getPopularity()));
                        }else{
                            binding.popularityText.setText(String.valueOf(0));
                        }

                        binding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The details screen opens only when checkNetworkAndToast returns
                                // true. The user id extra is added only when user info exists.
                                if (NetworkUtil.checkNetworkAndToast(getActivity())) {
                                    Intent intent = new Intent(getActivity(), ProductionDetailsActiivty.class);
                                    intent.putExtra("INTENT_KEY_VIDEO_ID", item.getVideoId());
                                    if (item.getUserInfo() != null) {
                                        intent.putExtra("INTENT_KEY_USER_ID", item.getUserInfo().getUserId());
                                    }
                                    // Request code 100 is the value onActivityResult matches to
                                    // trigger a refresh.
                                    startActivityForResult(intent, 100);
                                }
                            }
                        });

                        // An empty category hides the label. A non-empty one re-shows it for
                        // recycled rows.
                        if (TextUtils.isEmpty(item.getCateName())){
                            binding.categoryText.setVisibility(View.GONE);
                        }else {
                            binding.categoryText.setVisibility(View.VISIBLE);
                            binding.categoryText.setText(item.getCateName());
                        }
                        // The same error shape is passed for both image-state arguments, so a
                        // missing or failed cover shows that shape.
                        BitmapUtil.loadImage(getActivity(),item.getThumbnail(),binding.
                                        coverImage,
                                R.drawable.shape_image_load_error,
                                R.drawable.shape_image_load_error,
                                5);

                        // Without user info the default avatar is set directly instead of calling
                        // the loader.
                        if (item.getUserInfo() == null) {
                            binding.avatarImage.setImageResource(R.drawable.default_avatar_image);
                        } else {
                            BitmapUtil.loadImageSimple(getActivity(),item.getUserInfo()
                                            .getUserAvatar(),binding.avatarImage,
                                    R.drawable.default_avatar_image,
                                    R.drawable.default_avatar_image);
                        }

                        // two columns: each item takes half the screen width
                        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
                        // The halved width is the column width. On a 1080-pixel screen each column
                        // is 540 pixels wide.
                        screenWidth /=2;
                        ViewGroup.LayoutParams layoutParams = binding.getRoot()
                                .getLayoutParams();
                        int width = item.getVWidth();
                        int height = item.getVHeight();
                        // Tools.calculateImageHeight takes the video's width, height and the
                        // column width. Its result becomes the row height, so each cell follows
                        // its video's proportions in the staggered grid.
                        int imageHeight = Tools.calculateImageHeight(width, height, screenWidth);
                        layoutParams.height = imageHeight;
                        // setLayoutParams is called after the height is changed so the row is laid
                        // out again with the new height.
                        binding.getRoot().setLayoutParams(layoutParams);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        };
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first. Only RESULT_OK with request code 100 reloads the list. Other codes or
        // a cancelled result do nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected View getEmptyView() {
        // Inflated without a parent, and shown when no videos are returned.
        return LayoutInflater.from(getActivity()).inflate(R.layout
                .fragment_recommend_empty_view, null);
    }

    @Override
    protected View getFooterView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two vertical columns, matching the halved screen width used for row sizing in bindItem.
        return new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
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
}
