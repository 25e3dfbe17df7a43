/*
 * Shows a clan's background image above two tabbed pages, popularity and contribution, paged by a
 * ViewPager with a PagerTab strip. onCreate reads the clan id and background URL from the intent,
 * builds or reuses the two fragments with the id as their argument, and attaches the adapter once.
 * Selecting a page refreshes that page's fragment, and a return with request code 100 refreshes
 * the popularity page. The result is set to RESULT_OK as soon as the screen is created.
 */
package com.jaldaren.kwei.video.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaldaren.kwei.video.base.BaseRefreshableListFragment;
import com.jaldaren.kwei.video.base.BaseVote_ShareActivity;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.widget.tab_view.PagerTab;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ClanFightTabBinding;

import java.util.ArrayList;
import java.util.List;

public class ClanFightActivity extends BaseVote_ShareActivity<ClanFightTabBinding> implements ViewPager.OnPageChangeListener{
    private PagerTab tabs;
    protected String[] titles;
    /**
     * Pager pages in display order; index 0 must match titles[0] and index 1 titles[1].
     */
    protected List<BaseRefreshableListFragment> fragments = new ArrayList<>();
    private ClanFightFragment clanFightFragment;
    private ContributionFragment contributionFragment;
    /**
     * Selected page index, updated in onPageSelected and used as the first page when the adapter
     * is attached.
     */
    private int currentPage = 0;
    private int cropsId;
    private String background;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set at the start, so the caller receives RESULT_OK however this screen closes, including
        // by the back key.
        setResult(Activity.RESULT_OK);
        binding.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Defaults to 0 when the caller omits the id.
        cropsId =intent.getIntExtra("INTENT_KEY_CROPSID_ID",0);
        background = intent.getStringExtra("INTENT_KEY_CROPSID_BACKGROUND");
       BitmapUtil.loadImage(this, background, binding.backgroundImage, R.drawable.shape_hit_image_load_error_rect, R.drawable.shape_hit_image_load_error_rect);
        tabs = (PagerTab) findViewById(R.id.tabs);
        titles = new String[]{getString(R.string.hit_clan_popularity), getString(R.string.hit_clan_contribution)};
        if (titles.length != 0) {
            initFragments();
        }

        // The adapter and listeners are attached only while the pager has no adapter yet.
        if (binding.viewPager.getAdapter() == null) {
            binding.viewPager.setAdapter(new MyViewPager(getSupportFragmentManager()));
            // Both the pager and the tab strip report page changes to this activity.
            binding.viewPager.setOnPageChangeListener(this);
            binding.viewPager.setCurrentItem(currentPage);
            tabs.setSmoothScroll(false);
            tabs.setViewPager(binding.viewPager);
            tabs.setOnPageChangeListener(this);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clan_fight;
    }

    /**
     * Delegates straight to shareBitmap with the same four arguments in the same order.
     */
    public void share(String url, String txt, String mUrl, String desc) {
        shareBitmap(url,txt,mUrl,desc);
    }

    public class MyViewPager extends FragmentPagerAdapter {
        public MyViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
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


    /**
     * After recreation the fragment manager has already restored the pager fragments, so they are
     * looked up first and reused, and new ones are built only when none is found. This keeps both
     * fields pointing at the instances actually shown, so refresh() reaches the visible pages.
     */
    private void initFragments() {
        Bundle bundle = new Bundle();
        // One bundle is shared as the arguments of both newly built fragments.
        bundle.putInt("INTENT_KEY_CROPSID_ID",cropsId);
        Fragment restoredFight = findPagerFragment(0);
        if (restoredFight instanceof ClanFightFragment) {
            clanFightFragment = (ClanFightFragment) restoredFight;
        } else {
            clanFightFragment=new ClanFightFragment();
            clanFightFragment.setArguments(bundle);
        }
        Fragment restoredContribution = findPagerFragment(1);
        if (restoredContribution instanceof ContributionFragment) {
            contributionFragment = (ContributionFragment) restoredContribution;
        } else {
            contributionFragment=new ContributionFragment();
            contributionFragment.setArguments(bundle);
        }
        fragments.add(clanFightFragment);
        fragments.add(contributionFragment);
    }

    private Fragment findPagerFragment(int position) {
        // Matches the tag FragmentPagerAdapter gives its fragments, built from the pager's view id
        // and the page position, for example android:switcher:<id>:0 for the first page.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each selection reloads the chosen page; switching to position 1 refreshes the
        // contribution list.
        this.currentPage = position;
        switch (position) {
            case 0:
                clanFightFragment.refresh();
                break;
            case 1:
                contributionFragment.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Request code 100 refreshes the popularity page whatever the result code is.
        switch (requestCode) {
            case 100:
                clanFightFragment.refresh();
                break;
            default:
                break;
        }
    }
}
