/*
 * Shows the user's uploads in a pager with one page per review status and a tab strip above it.
 * onCreate first builds one UploadFragment per status, giving each its status id through its
 * arguments. It then wires the adapter, listeners and tabs, and may finally jump to a page named
 * by the launching intent. fragments, pageTitles and statuses share one order and length, so
 * position i always stands for statuses[i]. An upload-info request is also started on create.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.model.ShowCase;
import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.base.BaseRefreshableListFragment;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.enums.ReviewStatus;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.UploadFragment;
import com.jaldaren.kwei.beautiful_dalian.widget.tab_view.PagerTab;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.MineUploadBinding;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class MineUploadActivity extends BaseDataBindActivity<MineUploadBinding> implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Filled once by buildTabs in statuses order. The adapter reads it by position, so it must be
     * filled before the adapter is set.
     */
    protected List<BaseRefreshableListFragment> fragments = new ArrayList<>();
    protected String[] pageTitles;
    /**
     * Fixes the page order: position 0 is HAVE_PASSED and position 1 is NOT_PASS. Adding a status
     * here adds a page, a title and a fragment.
     */
    private final ReviewStatus[] statuses = new ReviewStatus[]{
            ReviewStatus.HAVE_PASSED,
            ReviewStatus.NOT_PASS};
    private int currentIndex;

    /**
     * Follows the selected page through onPageSelected; it is still 0 while onCreate runs.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeUploads();
        // Must run before the adapter is created below, because getCount, getItem and getPageTitle
        // read the lists it fills.
        buildTabs();
        binding.setClick(this);
        currentIndex = getIntent().getIntExtra("intent_key_current_index", 0);
        PagerTab tabs = (PagerTab)this.findViewById(R.id.tabs);
        // Keeps the adapter, listeners and tab binding from being set up twice if the pager
        // already has an adapter.
        if (binding.uploadPager.getAdapter() == null) {
            binding.uploadPager.setAdapter(new MyViewPager(getSupportFragmentManager()));
            binding.uploadPager.setOnPageChangeListener(this);
            binding.uploadPager.setCurrentItem(currentPage);
            tabs.setSmoothScroll(false);
            tabs.setViewPager(binding.uploadPager);
            tabs.setOnPageChangeListener(this);
        }

        // Jumps only for an index inside the status range that differs from the current page. For
        // example, an extra of 1 moves the pager to the NOT_PASS page after 1000 ms. An extra of 5
        // or -1 is ignored, and the pager stays on page 0.
        if (currentIndex >= 0 && currentIndex <= statuses.length - 1 && currentIndex != currentPage) {
            binding.tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.uploadPager.setCurrentItem(currentIndex);

                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void subscribeUploads() {

        Observer observer = new Observer<ApiResponse>() {
            @Override
            public void onNext(ApiResponse apiResponse) {
                if (apiResponse.isSuccess()) {

                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }
        };
        executeTaskWithRetry(client.getUploadInfo(), observer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bd_activity_mine_upload;
    }

    private void buildTabs() {
        pageTitles = new String[statuses.length];

        for (int i = 0; i < statuses.length; i++) {
            pageTitles[i] = statuses[i].getmName();
            BaseRefreshableListFragment<ShowCase> fragment = new UploadFragment();
            Bundle bundle = new Bundle();
            // The status id under "INTENT_KEY_EXAMINE_KEY" is the only thing that makes each
            // fragment instance differ.
            bundle.putInt("INTENT_KEY_EXAMINE_KEY", statuses[i].getmId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsStarted = false;
    }

    /**
     * Serves the prebuilt fragments and titles by position, returning the same instance each time
     * instead of creating new ones.
     */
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
            return pageTitles[position];
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
