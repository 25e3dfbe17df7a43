package com.jaldaren.kwei.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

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
import com.jaldaren.kwei.video.enums.NotifyType;
import com.jaldaren.kwei.video.model.MessageInfo;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.DateUtil;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.RecyclerviewItemMessageBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

public class MessageFragment extends BaseApiRefreshableFragment<MessageInfo> {


    @Override
    public Observable<ApiResponse> loadPage(VideoApi api, int pageIndex, int pageSize) {
        LogUtil.d(logTag, "callApi======================================");
        return api.getMessageList(pageIndex, pageSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtil.d(logTag, "onActivityCreated======================================");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(logTag, "onResume==========================================");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(logTag, "onViewCreated==========================================");
    }


    @Override
    public List<MessageInfo> parseResponse(LoadType loadType, JsonElement result) {

        List<MessageInfo> dataList = new ArrayList<>();

        try {
            ArrayList<MessageInfo> list = JsonUtil.fromJsonArray(result, MessageInfo.class);
            if (list != null) {
                dataList.addAll(list);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {

        CustomSingleQuickAdapter<MessageInfo, BaseViewHolder2, RecyclerviewItemMessageBinding> adapter
                = new CustomSingleQuickAdapter<MessageInfo, BaseViewHolder2, RecyclerviewItemMessageBinding>(
                new ArrayList<MessageInfo>(),
                R.layout.recyclerview_item_message, 20) {
            @Override
            protected void convert(BaseViewHolder2 helper, final MessageInfo item, RecyclerviewItemMessageBinding binding, int position) {
                try {
                    if (item != null) {
                        String content = item.getContent();
                        long createTime = item.getCreateTime();
                        if (!TextUtils.isEmpty(content)) {
                            binding.tvContent.setText(content);
                        } else {
                            binding.tvContent.setText("");
                        }

                        if (createTime > 0) {
                            binding.tvTime.setText(DateUtil.formatDateTime(createTime));
                        } else {
                            binding.tvTime.setText("");
                        }
                    }

                    // 显示头像
                    BitmapUtil.loadImage(getActivity(),
                            R.drawable.hh_system_image,
                            binding.ivAvatar,
                            R.drawable.hh_system_image,
                            R.drawable.hh_system_image);

                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (item.getMsgType() == NotifyType.LIKE_SUCCEED.getmId()
                                    || item.getMsgType() == NotifyType.COMMENT_SUCCEED.getmId()) {
                                Intent intent = new Intent(getActivity(),
                                        VideoCommentListActiivty.class);
                                intent.putExtra("INTENT_KEY_VIDEO_ID", item.getExtra());
                                startActivity(intent);
                            }

                        }
                    });

                } catch (Exception e) {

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
    protected View createFooterView() {
        return null;
    }

    @Override
    protected View createEmptyView() {
        View view = null;
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_message_empty_view, null);
        return view;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        return new DefaultAdapterFactory();
    }
}
