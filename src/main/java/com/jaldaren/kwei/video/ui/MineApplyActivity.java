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
import com.jaldaren.kwei.video.model.ApplyInfo;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.MineApplyTabBinding;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class MineApplyActivity extends BaseDataBindActivity<MineApplyTabBinding> implements ViewPager.OnPageChangeListener
        , Observer {

    protected String[] titles;
    protected List<BaseRefreshableListFragment> fragments = new ArrayList<>();
    private final AuditStatus[] statuses = new AuditStatus[]{
            AuditStatus.IN_AUDIT,
            AuditStatus.HAVE_PASSED,
            AuditStatus.NOT_PASS};

    private int currentPage = 0;

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {

        handleResult((ApiResponse) o);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.setClick(this);
        buildTabs();
        subscribeApplies();

        if (binding.viewPager.getAdapter() == null) {
            binding.viewPager.setAdapter(new MyViewPager(getSupportFragmentManager()));
            binding.viewPager.setOnPageChangeListener(this);
            binding.viewPager.setCurrentItem(currentPage);
            binding.tabs.setSmoothScroll(false);
            binding.tabs.setViewPager(binding.viewPager);
            binding.tabs.setOnPageChangeListener(this);
        }

    }

    private void subscribeApplies() {
        executeWithAutoRetry(uiHelper.clearApplyUnread(), this);
    }

    private void buildTabs() {
        titles = new String[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            titles[i] = statuses[i].getmName();
            BaseRefreshableListFragment<ApplyInfo> fragment = new ApplyFragment();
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

    public void handleResult(ApiResponse response) {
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
