/*
 * Shows the apply records for one examine key in a refreshable vertical list. The base class calls
 * getObservable to fetch the data, passes the returned element to parseData, and hands the items
 * to the adapter that createAdapter builds. examineKey is read from the fragment arguments in
 * onCreateView before the base view is created. getObservable reads that field. Tapping a row
 * shows a loading dialog, fetches a detail record through executeTaskWithRetry, and opens it in a
 * dialog, or shows a failure toast.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.beautiful_dalian.enums.LoadType;
import com.jaldaren.kwei.beautiful_dalian.model.ApplyItem;
import com.jaldaren.kwei.beautiful_dalian.model.ApplyRecord;
import com.jaldaren.kwei.beautiful_dalian.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.AdapterFactory;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.util.DateFormatUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.widget.DialogHelper;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewItemApplyListBinding;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;

/**
 *申请Item
 *
 */
public class ApplyFragment extends BaseApiRefreshableFragment<ApplyItem> {

    /**
     * Sent with every list request. It is 0 when the argument "INTENT_KEY_EXAMINE_KEY" is absent.
     */
    private int examineKey;

    /**
     * page and pageSize are ignored, so every refresh or load-more asks for the same data for this
     * examineKey.
     */
    @Override
    public Observable<ApiResponse> getObservable(ApiService apiService, int page, int pageSize){
        return apiService.getApplyList(examineKey);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // getArguments() must be non-null here. A fragment created without arguments throws before
        // the base view exists.
        examineKey = getArguments().getInt("INTENT_KEY_EXAMINE_KEY", 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * The whole element is deserialized as one ApplyItem, not as an array, so the returned list
     * holds zero or one item. A null parse result or any exception gives an empty list, and the
     * exception is only printed.
     */
    @Override
    public List<ApplyItem> parseData(LoadType loadType, JsonElement jsonArray) {
        List<ApplyItem> list = new ArrayList<>();
        try {
            ApplyItem applyItems = JsonUtil.fromJson(jsonArray,ApplyItem.class);
            if (applyItems!=null) {
                list.add(applyItems);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public BaseQuickAdapter2 createAdapter(){
        // The adapter starts with an empty list. The base class fills it from parseData results.
        return new CustomSingleQuickAdapter<ApplyItem, BaseViewHolder2,
                BdRecyclerviewItemApplyListBinding>(new ArrayList<>(),
                R.layout.bd_recyclerview_item_apply_list, 8) {

            @Override
            protected void bindItem(BaseViewHolder2 holder, final
            ApplyItem item,BdRecyclerviewItemApplyListBinding binding ,int position) {
                // Any exception while binding is printed and leaves the row partly filled instead
                // of failing the list.
                try {
                    if (item!=null){
                        // A positive createTime appends the formatted date to the label. Zero or a
                        // negative value shows the bare label.
                        if (item.getCreateTime()>0){
                            binding.tvCreateTime.setText(getString(R.string.apply_create_time)+DateFormatUtil.formatChineseDate(item.getCreateTime()));
                        }else{
                            binding.tvCreateTime.setText(getString(R.string.apply_create_time));
                        }

                        // Status 0 hides the review time. Every other status value reaches the
                        // next branch, which shows the label plus the formatted reviewTime.
                        if (item.getStatus()==0){
                            binding.tvReviewTime.setVisibility(View.GONE);
                        }else if (item.getStatus()>0 || item.getStatus()<=2){
                            binding.tvReviewTime.setVisibility(View.VISIBLE);
                            binding.tvReviewTime.setText(getString(R.string.apply_create_review)
                                            +DateFormatUtil.formatDashDateMinuteSuffix(item.getReviewTime()));
                        }
                        // The listener is set on each bind, so a recycled row always carries the
                        // listener for its current item.
                        binding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoadingDialog("");
                                Observer<ApiResponse> observer = new Observer<ApiResponse>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On a failed request the toast is shown and the loading
                                        // dialog opened in onClick is closed.
                                        ThrottledToastUtil.showToast(getActivity(),getString(R.string.failed));
                                        dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onNext(ApiResponse apiResponse) {
                                        // The dialog is dismissed before the result is checked, so
                                        // every onNext path closes it. A failed response, a null
                                        // result or a null parsed ApplyRecord each end in the same
                                        // failure toast.
                                        dismissLoadingDialog();
                                        if (apiResponse.isSuccess() && apiResponse.getResult() != null) {
                                            ApplyRecord applyRecord = JsonUtil.fromJson(apiResponse.getResult(), ApplyRecord.class);
                                            if (applyRecord!=null) {
                                                DialogHelper.showApplyDialog(getActivity(),applyRecord);
                                            }else {
                                                ThrottledToastUtil.showToast(getActivity(),getString(R.string.failed));
                                            }
                                        }else{
                                            ThrottledToastUtil.showToast(getActivity(),getString(R.string.failed));
                                        }
                                    }
                                };
                                // The request goes through the base class's executeTaskWithRetry,
                                // and the observer above receives its result.
                                executeTaskWithRetry(client.getApplyDetail(),observer);
                            }
                        });

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    };

    @Override
    protected View getEmptyView() {
        // Inflated with no parent. The base class decides where the view is placed.
        return LayoutInflater.from(getActivity()).inflate(R.layout
                .fragment_apply_empty_view, null);
    }

    /**
     * No footer, item decoration, header or adapter factory is supplied. Each of these getters
     * returns null.
     */
    @Override
    protected View getFooterView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A new LinearLayoutManager is created on every call, giving a vertical single-column
        // list.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected AdapterFactory getAdapterFactory() {
        return null;
    }
}
