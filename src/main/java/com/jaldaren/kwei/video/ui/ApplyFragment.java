/*
 * Shows one application entry in a refreshable list and opens its review record on tap. The base
 * fragment loads data through loadPage, which sends the examineKey read from the fragment
 * arguments in onCreateView, and hands the JSON to parseResponse, which turns the single ApplyInfo
 * object into a list of zero or one item. The adapter binds the create time and, for a non-zero
 * status, the review time. Tapping the row shows a loading indicator and requests the apply record
 * through the fragment's helper. It then either opens the apply dialog or shows a failure toast,
 * hiding the indicator on both paths.
 */
package com.jaldaren.kwei.video.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.base.BaseApiRefreshableFragment;
import com.jaldaren.kwei.video.base.adapter.AdapterFactory;
import com.jaldaren.kwei.video.base.adapter.BaseQuickAdapter2;
import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.model.ApplyInfo;
import com.jaldaren.kwei.video.model.ApplyRecord;
import com.jaldaren.kwei.video.enums.LoadType;
import com.jaldaren.kwei.video.util.DateUtil;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.widget.DialogUtils;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ItemApplyListBinding;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;

public class ApplyFragment extends BaseApiRefreshableFragment<ApplyInfo> {
    /**
     * Examine key sent with every load request; it stays 0 when the arguments do not contain it.
     */
    private int examineKey;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before the base view is created so that loadPage has the key; getArguments() must
        // be non-null here, otherwise this line throws.
        examineKey = getArguments().getInt("INTENT_KEY_EXAMINE_KEY", 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public List<ApplyInfo> parseResponse(LoadType loadType, JsonElement response) {
        List<ApplyInfo> summaries = new ArrayList<>();
        try {
            // The response is one JSON object, not an array, so the list holds at most one item; a
            // null parse result or any exception leaves it empty.
            ApplyInfo voteRecord = JsonUtil.fromJson(response, ApplyInfo.class);
            if (voteRecord != null) {
                summaries.add(voteRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summaries;
    }

    @Override
    public BaseQuickAdapter2 createAdapter() {
        return new CustomSingleQuickAdapter<ApplyInfo, BaseViewHolder2, ItemApplyListBinding>(new ArrayList(), R.layout.recyclerview_item_apply_list, 21) {
            @Override
            protected void convert(BaseViewHolder2 helper, final ApplyInfo item, ItemApplyListBinding dataBind, int position) {
                // Null rows return early, so they get neither text nor a click listener.
                if (item == null) {
                    return;
                }
                try {
                    // Without a positive create time only the label is shown; a create time of 0
                    // gives just the label text.
                    if (item.getCreateTime() > 0) {
                        dataBind.createTime.setText(getString(R.string.apply_create_time) + DateUtil.formatDateTime(item.getCreateTime()));
                    } else {
                        dataBind.createTime.setText(getString(R.string.apply_create_time));
                    }
                    // Status 0 hides the review time row.
                    if (item.getStatus()==0){
                        dataBind.reviewTime.setVisibility(View.GONE);
                    } else if (item.getStatus()>0||item.getStatus()<=2){
                        dataBind.reviewTime.setVisibility(View.VISIBLE);
                        dataBind.reviewTime.setText(getString(R.string.apply_create_review) + DateUtil.formatDateTime(item.getReviewTime()));
                    }
                    dataBind.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loading indicator shown here is hidden again in onError and in
                            // handleResponse, the two ways this request reports back.
                            showLoading("");
                            Observer<ApiResponse> observer = new Observer<ApiResponse>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ThrottledToastUtil.showToast(getActivity(), getString(R.string.failed));
                                    hideLoading();
                                }

                                @Override
                                public void onNext(ApiResponse apiResponse) {
                                    handleResponse(apiResponse);
                                }

                                public void handleResponse(ApiResponse apiResponse) {
                                    hideLoading();
                                    // Both a success flag and a non-null result are needed; any
                                    // other response, or a result that parses to null, shows the
                                    // same failure toast.
                                    if (apiResponse.isSuccess() && apiResponse.getResult() != null) {
                                        ApplyRecord applyRecord = JsonUtil.fromJson(apiResponse.getResult(), ApplyRecord.class);
                                        if (applyRecord != null) {
                                            DialogUtils.createApplyDialog(getActivity(),applyRecord);
                                        }else {
                                            ThrottledToastUtil.showToast(getActivity(), getString(R.string.failed));
                                        }
                                    } else {
                                        ThrottledToastUtil.showToast(getActivity(), getString(R.string.failed));
                                    }
                                }
                            };
                            // Qualified with ApplyFragment.this because the convert parameter
                            // named helper shadows the fragment's own field.
                            Observable<ApiResponse> observable = ApplyFragment.this.helper.getApplyRecord();
                            executeWithAutoRetry(observable, observer);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected View createEmptyView() {
        // Inflated with no parent, so the XML root's layout parameters are not applied at
        // inflation time.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_apply_empty_view, null);
    }

    @Override
    protected View createFooterView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public Observable<ApiResponse> loadPage(VideoApi api, int page, int pageSize) {
        // Page and page size are ignored, so every load, first or later, asks for the same apply
        // info by examineKey.
        return api.getApplyInfo(examineKey);
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        return null;
    }
}
