/*
 * Hosts a HotRecommendFragment list in its container and scrolls that list back to the top when
 * rl_to_top is tapped. The child fragment is created and attached in onActivityCreated, and
 * onClick relies on listFragment having been set there.
 */
package com.jaldaren.kwei.video.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jaldaren.kwei.video.base.BaseFragment;
import com.jaldaren.kwei.video.base.BaseRefreshableListFragment;
import com.jaldaren.kwei.video.util.LogUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ContainerBinding2;

public class RecommendFragment extends BaseFragment<ContainerBinding2> implements View.OnClickListener {

    private FragmentManager childFragmentManager;
    private FragmentTransaction transaction;
    private BaseRefreshableListFragment listFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.debug(logTag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        binding.setClick(this);
        childFragmentManager = getChildFragmentManager();
        // Uses the child fragment manager, so the list lives inside this fragment; replace swaps
        // out anything already in ll_container rather than stacking a second list.
        transaction = childFragmentManager.beginTransaction();
        listFragment = new HotRecommendFragment();
        transaction.replace(R.id.ll_container, listFragment);
        transaction.commit();

        int size = listFragment.getDataList().size();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.debug(logTag, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Any exception from scrolling is caught and ignored, so a tap that cannot scroll does
        // nothing.
        try {
            if (v.getId() == R.id.rl_to_top) {
                // Scrolls the hosted list to position 0.
                listFragment.scrollToPosition(0);
                LogUtil.debug(logTag, "onClick action to fragment top");
            }
        } catch (Exception e) {
        }
    }
}
