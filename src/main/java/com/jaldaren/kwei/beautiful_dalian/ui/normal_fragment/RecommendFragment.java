/*
 * A TopicFragment variant that shows one "selection" tab in place of the category list fetched by
 * the parent. It overrides the parent's hooks: the table flag returns 1, page reset sets 2,
 * addCates leaves a single category with id 0, and createFragments builds one SelectionFragment
 * per category. onActivityCreated adjusts the header and starts the looper. While the current
 * tab's list is empty, touch interception follows its own rule based on the header's margin.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaren.kwei.beautiful_dalian.base.CustomBaseFragment2;
import com.jaldaren.kwei.beautiful_dalian.model.CateInfo;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.SelectionFragment;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.HomeFragmentBinding;

/**
 * 精选
 */
public class RecommendFragment extends TopicFragment {

    @Override
    protected int getFinalTableFlag() {
        return 1;
    }

    @Override
    protected void resetPageNum() {
        // Resets to page 2, not 1.
        pageNum = 2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置易牌logo不可见,设置标题可见
        binding.ivSign.setVisibility(View.INVISIBLE);
        binding.tvTitle.setText(getString(R.string.bd_selection));
        binding.rlBlack.setVisibility(View.VISIBLE);
        // 设置按钮区域不可见
        binding.rlBestProduction.setVisibility(View.INVISIBLE);
        // Marked as shown before startLooper runs.
        mIsHidden = false;

        startLooper();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the current tab loads data only if it is visible and its list is
        // empty; any exception, such as an index outside fragments, is printed and ignored.
        if (!hidden) {// 如果是显示的
            // 获取当前页
            CustomBaseFragment2 fragment = null;
            try {
                fragment = fragments.get(currentIndex);
                if (fragment != null) {
                    if (fragment.isVisible()) {
                        int size = fragment.getListData().size();
                        if (size == 0) {// 可见且没有数据时加载
                            fragment.loadData();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 重写该方法,只增加精选一个标签
     *
     * @param response
     */
    @Override
    protected void addCates(ApiResponse response) {
        // Ignores the response entirely: clears cates and adds one entry with id 0, so exactly one
        // tab is built.
        CateInfo info = new CateInfo();
        info.setCateId(0);
        info.setCateName(getString(R.string.bd_total));
        cates.clear();
        cates.add(info);
    }

    /**
     * 重写该方法,创建分类的fragment
     *
     */
    @Override
    protected void createFragments() {
        for (int i = 0; i < cates.size(); i++) {
            CateInfo cate = cates.get(i);
            currentFragment = new SelectionFragment();
            Bundle intent = new Bundle();
            // The category id is passed to the page under "INTENT_KEY_CROPS_ID"; here it is always
            // 0.
            intent.putInt("INTENT_KEY_CROPS_ID", cate.getCateId());
            currentFragment.setArguments(intent);
            fragments.add(currentFragment);
        }
    }

    /**
     * 重写该方法判断是否拦截事件
     */
    @Override
    protected boolean shouldInterceptTouch(boolean result) {
        // When the visible current tab has an empty list, the parent intercepts if the header's
        // topMargin is beyond ±10 or the incoming result is true. For example, a margin of -25
        // returns true, while -4 with false returns false without consulting super. In every other
        // case super decides.
        CustomBaseFragment2 mFragment = fragments.get(this.currentIndex);
        CustomBaseFragment2 fragment = null;
        if (mFragment != null) {
            if (mFragment.isVisible()) {
                fragment = mFragment;
                if (fragment.getListData().size() == 0) {// 数据集合为0，则处于显示动画阶段
                    LogUtil.logDebug(TAG, "fragment.getmListData().size()==0,正在展示GIF动画,此时拦截事件.父容器消费滑动事件");
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.llHead
                            .getLayoutParams();
                    int topMargin = params.topMargin;
                    LogUtil.logError(TAG, "此时head的params.topMargin:" + topMargin);
                    if (Math.abs(params.topMargin) > 10 || result) {// 隐藏过程
                        // 告诉父容器拦截
                        return true;
                    }// 否则是完全展示阶段
                } else {// 否则交给父类判断
                    result = super.shouldInterceptTouch(result);
                }
            } else {
                result = super.shouldInterceptTouch(result);
            }

        } else {
            result = super.shouldInterceptTouch(result);
        }
        return result;
    }

}
