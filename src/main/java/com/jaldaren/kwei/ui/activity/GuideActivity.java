/*
 * First-launch guide. A ViewPager shows three images, with one dot indicator per page, and the dot
 * of the selected page uses the big drawable. Only the last page shows the enter button, which
 * opens MainActivity, clears the first-launch flag through userManager and finishes. A single
 * Baidu location fix is also requested when the screen starts.
 */
package com.jaldaren.kwei.ui.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.obnotix.yp.R;

import java.util.ArrayList;

public class GuideActivity extends BaseLocationActivity {

    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    /**
     * Index of the selected page. It starts at 0, so the first dot is drawn big when the
     * indicators are created.
     */
    private int currentPage;
    private ImageView[] indicatorViews;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_guide);
    }

    @Override
    protected void initViews() {
    }

    /**
     * The adapter gets its image ids before createIndicators runs, because the number of dots
     * comes from pagerAdapter.getCount, which is 0 while the list is unset.
     */
    @Override
    public void initListeners() {
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
        viewPager = (ViewPager) findViewById(R.id.hvp_pager);

        pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        ArrayList<Integer> resIds = new ArrayList<Integer>();
        resIds.add(R.drawable.bg_user_guid_1);
        resIds.add(R.drawable.bg_user_guid_2);
        resIds.add(R.drawable.bg_user_guid_3);
        pagerAdapter.setImageResIds(resIds);
        createIndicators();
    }

    /**
     * Adds one 25 by 25 px ImageView with 7 px margins per page to the linear container. With
     * three images that makes three dots, and the one at currentPage is big.
     */
    private void createIndicators() {
        LinearLayout linear = (LinearLayout) findViewById(R.id.linear);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
        params.setMargins(7, 7, 7, 7);
        indicatorViews = new ImageView[pagerAdapter.getCount()];
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            indicatorViews[i] = new ImageView(context);
            if (i == currentPage) {
                indicatorViews[i].setImageResource(R.drawable.topic_banner_big);
            } else {
                indicatorViews[i].setImageResource(R.drawable.topic_banner_small);
            }
            linear.addView(indicatorViews[i], params);
        }
    }

    /**
     * Uses viewPager and indicatorViews, so both must already be set up by initListeners.
     */
    @Override
    public void initData() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    if (i == currentPage) {
                        indicatorViews[i].setImageResource(R.drawable.topic_banner_big);
                    } else {
                        indicatorViews[i].setImageResource(R.drawable.topic_banner_small);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initOthers() {
        // Clears the inherited checkPermission flag before asking for a single location fix.
        checkPermission = false;
        locateOnceByBaidu();
    }

    @Override
    public void onLocationReceived(BDLocation bdLocation) {

    }

    class GuidePagerAdapter extends PagerAdapter {

        private ArrayList<Integer> imageResIds;

        public GuidePagerAdapter() {

        }

        /**
         * Replaces the list and notifies the pager so it recounts its pages.
         */
        public void setImageResIds(ArrayList<Integer> imageResIds) {
            this.imageResIds = imageResIds;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reports zero pages until setImageResIds has been called.
            return imageResIds != null ? imageResIds.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is identified by its inflated view, which instantiateItem returns as the key.
            return view.equals(object);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Inflates a page with imageResIds[pos] as its background. The enter button is visible
         * only when pos is getCount() - 1, which is page 2 with three images. Tapping it opens
         * MainActivity, marks the first launch as done and finishes, so the guide leaves the back
         * stack.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            View view = getLayoutInflater().inflate(R.layout.layout_guide_pager_item, container, false);
            ((ImageView) view.findViewById(R.id.niv_main)).setBackgroundResource(imageResIds.get(pos));
            container.addView(view, 0);
            view.findViewById(R.id.btn_enter).setVisibility(pos != getCount() - 1 ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityOf(MainActivity.class);
                    userManager.setFirstLaunch(false);
                    finish();
                }
            });
            return view;
        }
    }

}
