/*
 * "My applications" screen with one tab per review status, each tab holding an ApplyFragment
 * filtered by that status id. The statuses array is the single source for the tabs: buildTabs
 * walks it to fill titles and fragments in the same order, and the pager adapter reads both lists
 * by position. The activity also acts as the observer for an apply request started on creation;
 * each result is cast to ApiResponse and passed to onMessageReceived, while completion and errors
 * are ignored.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.base.BaseRefreshableListFragment;
import com.jaldaren.kwei.beautiful_dalian.enums.ReviewStatus;
import com.jaldaren.kwei.beautiful_dalian.model.ApplyItem;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.ApplyFragment;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.MineApplyBinding;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 我的报名
 */

public class MineApplyActivity extends BaseDataBindActivity<MineApplyBinding> implements ViewPager.OnPageChangeListener,
        Observer {
    protected List<BaseRefreshableListFragment> fragments = new ArrayList<>();
    protected String[] titles;
    /**
     * Order here sets the tab order: passed first, then not passed. Adding a status adds a tab
     * with no other change needed.
     */
    private final ReviewStatus[] statuses = {
            ReviewStatus.HAVE_PASSED,
            ReviewStatus.NOT_PASS
    };
    private int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.bd_activity_mine_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setClick(this);
        // Must run before the adapter is created, because getCount and getPageTitle read the lists
        // it fills.
        buildTabs();
        subscribeApplies();
        // The adapter and listeners are attached only if the pager has no adapter yet.
        if (binding.minePager.getAdapter() == null) {
            binding.minePager.setAdapter(new MyViewPager(getSupportFragmentManager()));
            binding.minePager.setOnPageChangeListener(this);
            binding.minePager.setCurrentItem(currentPage);
            binding.tabLayout.setSmoothScroll(false);
            binding.tabLayout.setViewPager(binding.minePager);
            binding.tabLayout.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onNext(Object result) {
        // Every emitted value is assumed to be an ApiResponse; any other type would throw
        // ClassCastException.
        ApiResponse response = (ApiResponse) result;
        onMessageReceived(response);
    }

    private void subscribeApplies() {
        executeTaskWithRetry(client.applyRequest(), this);
    }

    public void onMessageReceived(ApiResponse apiResponse) {
    }

    private void buildTabs() {
        // titles and fragments stay the same length and in the same order, because the same index
        // fills both.
        titles = new String[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            titles[i] = statuses[i].getmName();
            BaseRefreshableListFragment<ApplyItem> fragment = new ApplyFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its status id under the same key, which it reads to choose which
            // applications to list.
            bundle.putInt("INTENT_KEY_EXAMINE_KEY", statuses[i].getmId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
    }

    public class MyViewPager extends FragmentPagerAdapter {
        public MyViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
