/*
 * Shows a list of works fetched from the API, with a header view and an empty view that shows a
 * cached gif. requestPage supplies the rows and load-more is switched off. When this fragment sits
 * inside a TopicFragment, it also sizes the gif square to the screen width and switches the
 * parent's empty and content panels according to whether dataList holds any items. onHiddenChanged
 * triggers a refresh when the fragment is shown and the list is still empty.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.net.StorageUtils;
import com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment.TopicFragment;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.ScreenUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdRecyclerviewHeadviewSelectionBinding;
import com.obnotix.yp.binding.GifBinding;

import java.util.Random;

import rx.Observable;

/**
 * 精选
 */
public class SelectionFragment extends HomeFragment {

    /**
     * Bound in createHeaderView from the inflated header layout and kept so the header can be
     * reached after creation.
     */
    private BdRecyclerviewHeadviewSelectionBinding headBinding;
    /**
     * Assigned in createEmptyView and read right after to load the gif and resize its image view.
     */
    private GifBinding gifBinding;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.logDebug(TAG, "onHiddenChanged:" + hidden);
        // A reload happens only on the show transition and only while the list is still empty, so
        // a list that already has items is never refetched from here.
        if (!hidden && dataList.size() == 0) {
            refresh();
        }

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Returning false reports that this list does not page further when scrolled to its end.
        return false;
    }

    @Override
    public Observable<ApiResponse> requestPage(ApiService apiService, int position, int rows) {
        Random rd = new Random();
        // The first three arguments to getWorks are fixed; only the paging position and row count
        // come from the caller.
        return apiService.getWorks(1, 0, 1, position, rows);
    }

    @Override
    protected View createHeaderView() {
        // Inflated with a null parent, so the root's layout attributes from XML are not turned
        // into layout params here.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.bd_recyclerview_headview_selection, null);
        headBinding = DataBindingUtil.bind(root);

        return headBinding.getRoot();
    }

    @Override
    protected View createEmptyView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.bd_gif_container, null);
        gifBinding = DataBindingUtil.bind(root);
        // The Glide call is wrapped so that a failure to start the load is only logged, and the
        // empty view is still built and returned.
        try {
            // The image path is the GET_IMAGE_CACHE prefix joined with a fixed name.
            Glide.with(getActivity())
                    .load(StorageUtils.GET_IMAGE_CACHE + "2131558400")
                    .into(gifBinding.gifImage);
        } catch (Exception e) {
            LogUtil.logError("加载gif失败:", e.getMessage());
            e.printStackTrace();
        }

        // Only under a TopicFragment parent is the gif forced to a square with the screen width as
        // its side, e.g. a 1080 px wide screen gives a 1080 × 1080 view; under any other parent
        // the XML size stays.
        if (getParentFragment() instanceof TopicFragment) {
            TopicFragment fragment_ = (TopicFragment) this.getParentFragment();
            LogUtil.logDebug(TAG, "父级碎片:" + fragment_);
            int width = ScreenUtil.getScreenWidth(getActivity());
            LogUtil.logDebug(TAG, "GIF 重置宽度:" + width);
            LogUtil.logDebug(TAG, "GIF 重置高度:" + width);
            // The existing params object is changed and then set again, because setLayoutParams is
            // what requests a new layout pass.
            ViewGroup.LayoutParams layoutParams = gifBinding.gifImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;

            gifBinding.gifImage.setLayoutParams(layoutParams);
        }

        return gifBinding.getRoot();
    }


    @Override
    protected void updateEmptyStatus() {
        // The visibility switch acts on the parent's binding, so without a TopicFragment parent
        // this method changes nothing.
        if (getParentFragment() instanceof TopicFragment) {
            TopicFragment fragment_ = (TopicFragment) this.getParentFragment();
            LogUtil.logDebug(TAG, "父级碎片:" + fragment_);
            if (dataList.size() > 0) {
                // When items exist, emptyView becomes INVISIBLE and keeps its space. When the list
                // is empty, dataPanel becomes GONE and gives up its space.
                fragment_.getBinding().emptyView.setVisibility(View.INVISIBLE);
                fragment_.getBinding().contentView.setVisibility(View.VISIBLE);
                fragment_.getBinding().dataPanel.setVisibility(View.VISIBLE);
            } else {
                fragment_.getBinding().emptyView.setVisibility(View.VISIBLE);
                fragment_.getBinding().contentView.setVisibility(View.INVISIBLE);
                fragment_.getBinding().dataPanel.setVisibility(View.GONE);
            }
        }
    }
}
