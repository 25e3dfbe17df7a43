/*
 * Shows a dialog of three swipeable tip pages, for the redo, patrol and police patrol tasks,
 * opening at a page chosen by the caller. initListener builds the pager, fills its adapter and
 * creates one indicator dot per page. initOther then adds a page listener that recolours those
 * dots, which needs the dots already made. The dismiss button closes the dialog, and onKey closes
 * it on Back and consumes every key it receives.
 */
package com.jaldaren.kwei.ui.activity.task;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseDialog;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.obnotix.yp.R;

import java.util.ArrayList;

public class TaskTipsDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    /**
     * Holds the icon resource, title and body text for one tip page.
     */
    class TipItem {
        int iconRes;
        String title;
        String content;

        public TipItem(int iconRes, String title, String content) {
            this.iconRes = iconRes;
            this.title = title;
            this.content = content;
        }
    }

    private ViewPager viewPager;
    /**
     * Page to show first; the three items added make 0 to 2 the meaningful range.
     */
    private int initialIndex;
    /**
     * Index of the page whose dot is yellow; it is kept in step with the pager by onPageSelected.
     */
    private int currentPage;
    private ADPagerAdapter pagerAdapter;
    private ImageView[] dotViews;

    public TaskTipsDialog(Context context, int initialIndex) {
        super(context);
        this.initialIndex = initialIndex;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_task_tips);
    }

    @Override
    protected void initListener() {
        viewPager = (ViewPager) findViewById(R.id.hvp_pager);
        pagerAdapter = new ADPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        ArrayList<TipItem> items = new ArrayList<>();
        items.add(new TipItem(R.drawable.icon_task_tips_1, context.getString(R.string.redo_task), "核实任务需要您对已发生的事情复查核实，完成后会获得现金奖励哦！"));
        items.add(new TipItem(R.drawable.icon_task_tips_2, context.getString(R.string.patrol_task), "巡查任务需要您在指定的任务区域上传城市问题，完成越多奖励越多哦！"));
        items.add(new TipItem(R.drawable.icon_task_tips_3, context.getString(R.string.police_patrol_task), "巡逻任务需要您在指定的任务区域内，按要求完成签到、上传治安问题等任务，完成后会获取现金奖励哦！"));

        pagerAdapter.setItems(items);
        viewPager.setCurrentItem(initialIndex);
        // currentPage is set directly because setCurrentItem before the page listener exists does
        // not update it.
        currentPage = initialIndex;

        addIndicatorDots();
    }

    private void addIndicatorDots() {
        LinearLayout linear = (LinearLayout) findViewById(R.id.linear);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each dot gets 2.5dp of horizontal and 1dp of vertical margin, converted to pixels for
        // this screen.
        layoutParams.setMargins(DensityUtil.dipToPx(context, 2.5f), DensityUtil.dipToPx(context, 1),
                DensityUtil.dipToPx(context, 2.5f), DensityUtil.dipToPx(context, 1));

        // One dot per item, so the three tips give three dots.
        dotViews = new ImageView[pagerAdapter.getItemCount()];
        for (int i = 0; i < pagerAdapter.getItemCount(); i++) {
            dotViews[i] = new ImageView(context);
            if (i == currentPage) {
                dotViews[i].setImageResource(R.drawable.icon_point_yellow);
            } else {
                dotViews[i].setImageResource(R.drawable.icon_point_grey);
            }

            linear.addView(dotViews[i], layoutParams);
        }
    }

    @Override
    protected void initOther() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Every dot is repainted, not just the old and new ones, so selecting page 2
                // leaves dots 0 and 1 grey and dot 2 yellow.
                for (int i = 0; i < pagerAdapter.getItemCount(); i++) {
                    if (i == currentPage) {
                        dotViews[i].setImageResource(R.drawable.icon_point_yellow);
                    } else {
                        dotViews[i].setImageResource(R.drawable.icon_point_grey);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.dismiss)
    void onDismiss() {
        dismiss();
    }

    @Override
    protected void initLast() {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }

        // Returning true consumes every key event, not only Back.
        return true;
    }

    /**
     * Builds each tip page from its TipItem and removes it when the pager drops it.
     */
    public class ADPagerAdapter extends PagerAdapter {


        /*---------------------------Data Setter Getter-------------------------*/
        private ArrayList<TipItem> items;

        /**
         * notifyDataSetChanged makes the already attached pager read the new count.
         */
        public void setItems(ArrayList<TipItem> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        public TipItem getItem(int position) {
            // Before setItems runs there is no list, so null is returned.
            if (null == items) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page counts as the same object only when it is the view that instantiateItem
            // returned.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching so layout params come from the container, then added
            // explicitly below.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_task_tips_pager_item, container, false);
            ImageView niv = (ImageView) view.findViewById(R.id.niv_main);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView content = (TextView) view.findViewById(R.id.content);

            TipItem item = getItem(position);
            // The icon is set as background, so it is stretched to the image view's bounds.
            niv.setBackgroundResource(item.iconRes);
            title.setText(item.title);
            content.setText(item.content);

            // The page view itself is returned as the key object, which is why isViewFromObject
            // compares against the view.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Gives the same count as getCount and is used to size and loop over the dots.
         */
        public int getItemCount() {
            return null == items ? 0 : items.size();
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state across a save and restore.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    }
}
