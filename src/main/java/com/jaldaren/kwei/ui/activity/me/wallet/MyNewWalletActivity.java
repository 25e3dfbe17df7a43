/*
 * Hosts a tabbed pager of wallet detail pages, with a single page made by
 * MyWalletListFragment.newInstance under one title. initTabs fills two lists, titles and
 * fragments, kept aligned by index and read by position in the inner pager adapter, then ties the
 * PagerTab strip to the pager. It is called from initListeners, just before the title bar with the
 * back arrow is set.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.video.widget.tab_view.PagerTab;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;

public class MyNewWalletActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener {
    @BindView(R.id.pt_check)
    PagerTab ptCheck;
    @BindView(R.id.vp_check)
    ViewPager vpCheck;

    /**
     * titles.get(i) names the page fragments.get(i); both lists grow only in initTabs, so a second
     * call would add duplicate pages.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    FragmentPagerTabAdapter pagerAdapter;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_newwallet);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        initTabs();
        setLeftTitleBar("明  细", null,getDrawableById(R.drawable.icon_common_title_bar_back_black));
        vpCheck.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int i) {
                // Sets the pager to the page that was just selected; the activity's own listener
                // methods, which are registered with the tab strip, do nothing.
                vpCheck.setCurrentItem(i);
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOthers() {

    }

    protected void initTabs() {
        titles.add("现金红包");
        fragments.add(MyWalletListFragment.newInstance());
        // Each setup step is skipped when its view field is null.
        if (vpCheck != null) {
            pagerAdapter = new FragmentPagerTabAdapter(getSupportFragmentManager());
            vpCheck.setAdapter(pagerAdapter);
            vpCheck.setCurrentItem(0);
        }

        if (ptCheck != null) {
            ptCheck.setSmoothScroll(false);
            ptCheck.setViewPager(vpCheck);
            ptCheck.setOnPageChangeListener(this);
        }
        // ViewPager raises limits below 1 to 1, so one neighbouring page on each side is still
        // kept alive.
        vpCheck.setOffscreenPageLimit(0);
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    class FragmentPagerTabAdapter extends FragmentPagerAdapter {
        public FragmentPagerTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come straight from the list, so each position always returns the same fragment
            // instance.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }


    }
}
