/*
 * Lists the signed-in user's uploaded videos for one review state and renders each row according
 * to that state. examineType is read from the fragment arguments in onCreateView. loadPage then
 * uses it to choose which list the server returns, and every row's binding and click handler use
 * it again. parseResponse turns each JSON page into UserProfile items and yields an empty list
 * when parsing fails. A row click either shows a toast or, for state 1 only, opens
 * UserVideoDetailsActiivty with the video id, user id and orientation.
 */
package com.jaldaren.kwei.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.common.util.ImageLoader;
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
import com.jaldaren.kwei.video.model.UserProfile;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.DateUtil;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LayoutUtil;
import com.jaldaren.kwei.video.util.TextSpanUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.MyProfileBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

public class UploadFragment extends BaseApiRefreshableFragment<UserProfile> {

    /**
     * Only onCreateView writes this, from the argument "INTENT_KEY_EXAMINE_KEY" with a default of
     * 0, so it stays fixed for the life of the fragment instance. Keeping one value means the
     * server filter and the per-row review display always agree.
     */
    private int examineType;

    @Override
    public Observable<ApiResponse> loadPage(VideoApi api, int page, int pageSize) {
        // Sends examineType as it stands when the page is requested, so the rows returned belong
        // to the same review state that convert and the click handler branch on.
        return api.getUploadList(examineType, page, pageSize);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle. The value is stored before super.onCreateView runs, so anything the base view
        // setup triggers already sees the right state.
        examineType = getArguments().getInt("INTENT_KEY_EXAMINE_KEY", 0);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public List<UserProfile> parseResponse(LoadType loadType, JsonElement result) {
        List<UserProfile> data = new ArrayList<>();
        try {

            // A page holding a three-element array yields three items. A null result adds nothing,
            // and a JSONException is printed and also leaves the list empty, so callers always get
            // a non-null list.
            ArrayList<UserProfile> mySelfVideoList = JsonUtil.fromJsonArray(result, UserProfile.class);
            if (mySelfVideoList != null) {
                data.addAll(mySelfVideoList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }


    @Override
    public BaseQuickAdapter2 createAdapter() {
        // The adapter starts with an empty list, and each row is inflated from
        // recyclerview_item_upload_list.
        BaseQuickAdapter2 adapter = new CustomSingleQuickAdapter<UserProfile, BaseViewHolder2, MyProfileBinding>(new ArrayList<UserProfile>(),
                R.layout.recyclerview_item_upload_list,
                27) {
            @Override
            protected void convert(BaseViewHolder2 helper, UserProfile item, MyProfileBinding binding, int position) {
                // A null item skips all binding, so the row keeps whatever its recycled views last
                // showed.
                if (item != null) {
                    // Assumes getVideoList() and its getUserInfo() are present. Nickname, avatar,
                    // thumbnail, time and click extras all read through them.
                    String nickName = item.getVideoList().getUserInfo().getNickname();
                    String keywords = item.getCropsName();
                    String videoDesc = item.getVideoList().getVideoDesc();
                    // When the nickname is empty, the name view is not written at all.
                    if (!TextUtils.isEmpty(nickName)) {
                        binding.name.setText(nickName);
                    }
                    BitmapUtil.loadImage(getActivity(), item.getVideoList().getUserInfo().getUserAvatar(), binding.myPortrait, R.drawable.default_avatar_image, R.drawable.default_avatar_image);
                    ImageView iv_myvideos_thumb = binding.childPortrait;
                    ImageLoader.loadImage(getActivity(), item.getVideoList().getThumbnail(), iv_myvideos_thumb);
                    binding.time.setText(DateUtil.formatDate(item.getVideoList().getCreateTime()));
                    //视频描述
                    if (!TextUtils.isEmpty(videoDesc)) {
                        // The video_des string is prefixed to the description before highlightHead
                        // styles it. An empty description clears the text, so a recycled row does
                        // not keep an earlier description.
                        binding.declaration.setText(TextSpanUtil.highlightHead(getString(R.string.video_des) + videoDesc));
                    } else {
                        binding.declaration.setText("");
                    }
                    // The crops label is shown only for a non-empty crop name and is removed from
                    // layout (GONE) otherwise.
                    if (!TextUtils.isEmpty(keywords)) {
                        binding.crops.setText(keywords);
                        binding.crops.setVisibility(View.VISIBLE);
                    } else {
                        binding.crops.setVisibility(View.GONE);
                    }
                    //分别处理三种审核逻辑
                    switch (examineType) {
                        case 0://待审核
                            binding.review.setVisibility(View.GONE);
                            break;
                        case 1://通过
                            binding.review.setVisibility(View.GONE);
                            break;
                        case 2://拒绝显示拒绝理由
                            // getReviewMsg() is turned into text with toString(). For example, a
                            // message "blurry" becomes the mine_upload_reason string followed by
                            // "blurry".
                            String refusReason = item.getReviewMsg() != null ? item.getReviewMsg().toString() : null;
                            if (refusReason != null) {
                                binding.review.setVisibility(View.VISIBLE);
                                binding.review.setText(getString(R.string.mine_upload_reason) + refusReason);
                            } else {
                                binding.review.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            binding.review.setVisibility(View.GONE);
                    }
                    // The listener captures this row's item and reads examineType when the click
                    // happens.
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent videoSamplePreachingIntent = new Intent();
                            // Only state 1 sets this flag, so states 0 and 2 show at most a toast,
                            // and any other value does nothing.
                            boolean isStartAcrivity = false;
                            switch (examineType) {//分别处理三种点击逻辑
                                case 0:
                                    ThrottledToastUtil.showToast(getActivity(), getString(R.string.mine_upload_audit));
                                    break;
                                case 1:
                                    videoSamplePreachingIntent.setClass(getActivity(), UserVideoDetailsActiivty.class);
                                    // The orientation comes from the video's height and width
                                    // through LayoutUtil. The extras keys match those that
                                    // UserVideoDetailsActiivty reads in createContentFragment and
                                    // writes in launch.
                                    boolean isVertical = LayoutUtil.isVertical(item.getVideoList().getVHeight(), item.getVideoList().getVWidth());
                                    videoSamplePreachingIntent.putExtra("INTENT_KEY_IS_VERTICAL_VIDEO", isVertical);
                                    videoSamplePreachingIntent.putExtra("INTENT_KEY_VIDEO_ID", item.getVideoList().getVideoId());
                                    videoSamplePreachingIntent.putExtra("INTENT_KEY_USER_ID", item.getVideoList().getUserInfo().getUserId());
                                    isStartAcrivity = true;
                                    break;
                                case 2:
                                    ThrottledToastUtil.showToast(getActivity(), getString(R.string.mine_upload_failed));
                                    break;
                            }
                            if (isStartAcrivity) {
                                startActivity(videoSamplePreachingIntent);
                            }
                        }
                    });
                }
            }
        };
        return adapter;
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected View createEmptyView() {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        View EmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_upload_empty_view, null);
        return EmptyView;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Shows the rows as a single vertical list.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        return new DefaultAdapterFactory();
    }

    @Override
    protected View createFooterView() {
        return null;
    }
}
