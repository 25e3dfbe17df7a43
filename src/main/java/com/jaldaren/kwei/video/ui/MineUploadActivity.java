package com.jaldaren.kwei.video.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.base.BaseDataBindActivity;
import com.jaldaren.kwei.video.base.BaseRefreshableListFragment;
import com.jaldaren.kwei.video.enums.AuditStatus;
import com.jaldaren.kwei.video.model.UserProfile;
import com.jaldaren.kwei.video.widget.tab_view.PagerTab;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ActivityMineUploadBinding;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class MineUploadActivity extends BaseDataBindActivity<ActivityMineUploadBinding>
        implements View.OnClickListener, ViewPager.OnPageChangeListener {

    protected String[] titles;
    protected List<BaseRefreshableListFragment> fragments = new ArrayList<>();
    private int currentIndex;
    private final AuditStatus[] statuses = new AuditStatus[]{
            AuditStatus.IN_AUDIT,
            AuditStatus.HAVE_PASSED,
            AuditStatus.NOT_PASS};

    private int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_upload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        subscribeUploads();
        buildTabs();
        binding.setClick(this);
        currentIndex = getIntent().getIntExtra("intent_key_current_index", 0);
        PagerTab tab = (PagerTab) findViewById(R.id.tabs);
        if (binding.viewPager.getAdapter() == null) {
            binding.viewPager.setAdapter(new MyViewPager(getSupportFragmentManager()));
            binding.viewPager.setOnPageChangeListener(this);
            binding.viewPager.setCurrentItem(currentPage);
            tab.setSmoothScroll(false);
            tab.setViewPager(binding.viewPager);
            tab.setOnPageChangeListener(this);
        }

        if (currentIndex >= 0 && currentIndex <= statuses.length - 1 && currentIndex != currentPage) {
            binding.titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.viewPager.setCurrentItem(currentIndex);
                }
            }, 1000);

        }

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void subscribeUploads() {
        Observer<ApiResponse> observer = new Observer<ApiResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                handleResponse(apiResponse);
            }

            public void handleResponse(ApiResponse response) {
                if (response.isSuccess()) {

                }
            }
        };

        executeWithAutoRetry(uiHelper.clearUploadUnread(), observer);
    }

    private void buildTabs() {
        titles = new String[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            titles[i] = statuses[i].getmName();
            BaseRefreshableListFragment<UserProfile> fragment = new UploadFragment();
            Bundle bundle = new Bundle();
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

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


    @Override
    protected void onStart() {
        super.onStart();
        mIsStarted = false;
    }
}
