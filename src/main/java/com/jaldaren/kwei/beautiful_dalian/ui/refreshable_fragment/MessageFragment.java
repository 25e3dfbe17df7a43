/*
 * Shows the user's messages as a paged list, and for like and comment messages checks the linked
 * video before opening it. The refreshable base class receives the page request, a parser from
 * JSON to MessageItem, a linear layout manager, the row adapter and an empty view. The other view
 * hooks return null. Tapping a row calls openMessageTarget, which shows a loading dialog and asks
 * the server for the video's status. It then either starts the details screen or explains that the
 * work cannot be shown.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.beautiful_dalian.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CommentAdapter;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.enums.MessageType;
import com.jaldaren.kwei.beautiful_dalian.model.MessageItem;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.DateFormatUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.widget.DialogHelper;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewItemMessageBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

/**
 * 消息
 */
public class MessageFragment extends BaseApiRefreshableFragment<MessageItem> {

    /**
     * Passes the page number and page size from the base class straight to getMessages. The log
     * line marks each request.
     */
    @Override
    public Observable<ApiResponse> requestPage(ApiService apiService, int page, int pageSize) {
        LogUtil.logDebug(TAG,"callApi======================================");
        return apiService.getMessages(page, pageSize);
    }

    /**
     * This override, like onResume and onViewCreated below, only calls the super method and writes
     * a debug line marking the lifecycle step.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.logDebug(TAG,"onActivityCreated======================================");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logDebug(TAG,"onResume==========================================");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.logDebug(TAG,"onViewCreated==========================================");
    }

    /**
     * Returns a new list on every call and never null. A null from JsonUtil.toList gives an empty
     * list. A JSONException also gives an empty list, because addAll runs only after toList
     * returns.
     */
    @Override
    public List<MessageItem> parseList(LoadType loadType, JsonElement data) {
        List<MessageItem> messageItems = new ArrayList<>();

        try {
            ArrayList<MessageItem> list = JsonUtil.toList(data, MessageItem.class);

            if (list != null) {
                messageItems.addAll(list);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return messageItems;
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
     * Each row binds one MessageItem to the bd_recyclerview_item_message layout, and the adapter
     * starts with an empty list.
     */
    @Override
    public BaseQuickAdapter2 createAdapter() {
        final CustomSingleQuickAdapter<MessageItem, BaseViewHolder2, BdRecyclerviewItemMessageBinding> customSingleQuickAdapter =
                new CustomSingleQuickAdapter<MessageItem, BaseViewHolder2, BdRecyclerviewItemMessageBinding>(new ArrayList<MessageItem>(),
                        R.layout.bd_recyclerview_item_message, 7) {
                    @Override
                    protected void convert(final BaseViewHolder2 holder, final MessageItem bean, final BdRecyclerviewItemMessageBinding binding, int pos) {

                        // The whole bind is wrapped in a catch for Exception, so a failure while
                        // binding one row is printed instead of escaping the adapter.
                        try {

                            if(bean != null){
                                String content = bean.getContent();//消息内容
                                long createTime = bean.getCreateTime();//消息创建时间

                                // Empty content clears the text, so a recycled view shows no
                                // earlier message.
                                if(!TextUtils.isEmpty(content)){
                                    binding.tvContent.setText(content);
                                }else{
                                    binding.tvContent.setText("");
                                }
                                // The time is written only when createTime is positive. Zero or a
                                // negative value clears the text.
                                if(createTime > 0){
                                    binding.tvTime.setText(DateFormatUtil.formatDashDateMinute(createTime));
                                }else{
                                    binding.tvTime.setText("");
                                }
                            }

                            // Only OFFICIAL_ACTIVITY gets the activity label and the system icon.
                            // Every other type, including likes, comments and official notices,
                            // gets the inform label and the information icon. Each icon call
                            // passes the same drawable as placeholder and error image, so the icon
                            // looks the same while it loads or if loading fails.
                            if(bean.getMsgType() == MessageType.OFFICIAL_ACTIVITY.getmId()){//官方活动
                                binding.tvType.setText(getString(R.string.mine_my_message_activity));
                                BitmapUtil.loadResourceImage(getActivity(),
                                        R.drawable.bd_system_image, binding.ivIcon, R.drawable.bd_system_image, R.drawable.bd_system_image);
                            }else{//用户评论or点赞or官方消息
                                binding.tvType.setText(getString(R.string.mine_my_message_inform));
                                BitmapUtil.loadResourceImage(getActivity(),
                                        R.drawable.bd_information_image, binding.ivIcon, R.drawable.bd_information_image, R.drawable.bd_information_image);
                            }

                            // A new listener is set on each bind and replaces the one left by the
                            // row's previous item, so a recycled row opens only the message it now
                            // shows.
                            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only like and comment messages react to a tap. Official
                                    // activities and any other type ignore it.
                                    if(bean.getMsgType() == MessageType.GIVE_THE_THUMBS_UP.getmId() || bean.getMsgType() == MessageType.USER_COMMENT.getmId()){//点赞或评论消息
                                        openMessageTarget(bean);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

        return customSingleQuickAdapter;
    }

    /**
     * Uses the message's extra value as the video id. The loading dialog is dismissed in both
     * onError and handleResponse, so it closes whichever way the request ends. onCompleted does
     * nothing.
     */
    private void openMessageTarget(final MessageItem messageItem){
        showLoadingDialog("");
        Observer observer = new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ThrottledToastUtil.showToast(getActivity(), getString(R.string.failed));
            }

            @Override
            public void onNext(Object o) {
                ApiResponse response = (ApiResponse) o;
                handleResponse(response);
            }

            public void handleResponse(ApiResponse response) {
                dismissLoadingDialog();
                // The result is read as an Integer. Only 1 opens the details screen. Any other
                // number shows the tips dialog with the mine_not_show_work text.
                Integer result = JsonUtil.fromJson(response.getResult(),Integer.class);
                if(result == 1){
                    Intent intent = new Intent(getActivity(), ProductionDetailsActiivty.class);
                    // The extra value goes under the video id key and the message's user id under
                    // the user id key, the same keys the search screen uses to open this activity.
                    intent.putExtra("INTENT_KEY_VIDEO_ID",messageItem.getExtra());//视频id
                    intent.putExtra("INTENT_KEY_USER_ID",messageItem.getUserId());
                    startActivity(intent);
                }else{
                    DialogHelper.showBaseDialog(getContext(), getString(R.string.tips), getString(R.string.mine_not_show_work),
                            getString(R.string.cancel), getString(R.string.get_it), false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the right button (get_it) dismisses the dialog here.
                                    // The left case (cancel) does nothing in this listener.
                                    switch (which) {
                                        case R.id.right://确定
                                            dialog.dismiss();
                                            break;
                                        case R.id.left:
                                            break;
                                    }
                                }
                            }).show();
                }
            }
        };

        // The status request for this one video is run through executeTaskWithRetry, with the
        // observer above handling its outcome.
        executeTaskWithRetry(client.getVideoStatus(messageItem.getExtra()), observer);
    }

    /**
     * Header, footer and item decoration all return null. The only extra view supplied is the
     * empty view inflated from fragment_message_empty_view without a parent.
     */
    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected View createEmptyView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_message_empty_view, null);
    }

    @Override
    protected View createFooterView() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }
}
