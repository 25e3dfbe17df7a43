/*
 * Family page with two swipeable tabs, one for popularity and one for contribution. Both are list
 * fragments created from the same family id taken from the intent. A FragmentPagerAdapter backs
 * the pager, and it writes each instance it actually uses back into the fragments list and the two
 * typed fields. Page changes and the activity result with request code 100 go through those
 * fields, so they reach the fragment that is on screen. The page also loads the family background
 * image and returns RESULT_OK to whichever screen started it.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaren.kwei.beautiful_dalian.base.BaseRefreshableListFragment;
import com.jaldaren.kwei.beautiful_dalian.base.BaseVote_ShareActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.ClanFightFragment;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.ContributionFragment;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.widget.tab_view.PagerTab;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.TabPagerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 所在家族
 */

public class ClanFightActivity extends BaseVote_ShareActivity<TabPagerBinding> implements ViewPager.OnPageChangeListener {

    /**
     * Indexed by tab position: 0 is ClanFightFragment and 1 is ContributionFragment. The adapter
     * reads from this list and also replaces entries in it.
     */
    protected List<BaseRefreshableListFragment> fragments = new ArrayList<>();
    protected String[] titles;
    private int cropsId;
    private String background;
    private PagerTab pagerTab;
    private ClanFightFragment clanFightFragment;
    private ContributionFragment contributionFragment;
    /**
     * Last selected tab index; it is also the page shown when the adapter is first attached.
     */
    private int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.bd_activity_clan_fight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK up front, so the calling screen receives RESULT_OK however this
        // page is closed.
        setResult(RESULT_OK);
        binding.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        cropsId = intent.getIntExtra("INTENT_KEY_CROPSID_ID", 0);
        background = intent.getStringExtra("INTENT_KEY_CROPSID_BACKGROUND");
        //加载家族图片背景
        BitmapUtil.loadImageWithCache(this, background, binding.cropsBackground, R.drawable.shape_hit_image_load_error_rect,
                R.drawable.shape_hit_image_load_error_rect);

        pagerTab = (PagerTab) findViewById(R.id.tabs);
        titles = new String[]{getString(R.string.hit_clan_popularity), getString(R.string.hit_clan_contribution)};
        // titles always holds two entries here, so the fragments are always created before the
        // adapter reads the list.
        if (titles.length != 0) {
            initFragments();
        }

        // Guards against attaching a second adapter and second set of listeners if the pager
        // already has an adapter.
        if (binding.clanPager.getAdapter() == null) {
            binding.clanPager.setAdapter(new MyViewPager(getSupportFragmentManager()));
            binding.clanPager.setOnPageChangeListener(this);
            binding.clanPager.setCurrentItem(currentPage);
            pagerTab.setSmoothScroll(false);
            // The tab strip is bound to the pager and also gets this activity as its page
            // listener.
            pagerTab.setViewPager(binding.clanPager);
            pagerTab.setOnPageChangeListener(this);

        }

    }

    /**
     * Public entry point that the child fragments can call; it passes the arguments straight to
     * the base class's image share.
     */
    public void shareContent(String title, String description, String targetUrl, String imageUrl) {
        shareWithImage(title, description, targetUrl, imageUrl);
    }

    private void initFragments() {
        // Both fragments share a single Bundle, so each one reads the same family id under the
        // same key.
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_KEY_CROPSID_ID", cropsId);
        clanFightFragment = new ClanFightFragment();
        clanFightFragment.setArguments(bundle);
        contributionFragment = new ContributionFragment();
        contributionFragment.setArguments(bundle);
        fragments.add(clanFightFragment);
        fragments.add(contributionFragment);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Tells the newly selected tab it is visible. Positions other than 0 and 1 are ignored.
     */
    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
        switch (position) {
            case 0:
                clanFightFragment.onTabSelected();
                break;
            case 1:
                contributionFragment.onTabSelected();
                break;
        }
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
        public Object instantiateItem(ViewGroup container, int position) {
            BaseRefreshableListFragment fragment = (BaseRefreshableListFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            if (position == 0) {
                clanFightFragment = (ClanFightFragment) fragment;
            } else if (position == 1) {
                contributionFragment = (ContributionFragment) fragment;
            }
            return fragment;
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
    public void onActivityResult(final int reqCode, final int resultCode, final Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only request code 100 triggers a refresh, and only of the popularity tab.
        if (reqCode == 100) {
            clanFightFragment.refresh();
        }
    }
}
