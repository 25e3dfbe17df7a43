/*
 * Shows a rental-resident event from eventDetail.event.residentinfo on the base detail screen.
 * onBindListeners adds only the banner dot listener. onBeforeBindData picks the header from the
 * first file's path, then fills the tenant fields and the street and address lines. The remaining
 * lifecycle hooks only delegate to the base class.
 */
package com.jaldaren.kwei.ui.activity.discover.police;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.ui.activity.discover.police.base.BaseEventDetailActivity;
import com.obnotix.yp.R;

public class RentalInfoEventDetailActivity extends BaseEventDetailActivity {

    @Override
    protected void onPrepareData() {
        super.onPrepareData();
    }

    @Override
    protected void onInitViewData() {
        super.onInitViewData();
    }

    @Override
    protected void onInitAdapters() {
        super.onInitAdapters();
    }

    @Override
    protected void onBindListeners() {
        super.onBindListeners();
        banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dot at position % pointSize becomes 14×5 dp and the rest 5×5 dp, each with a
                // 5 dp right margin. Example: with 4 dots and page 6, 6 % 4 = 2, so the third dot
                // is the wide one. With no dots nothing runs.
                int pointSize = pointViews.size();
                for (int i = 0; i < pointSize; i++) {
                    pointViews.get(i).setBackgroundResource(R.drawable.shape_circle_point_white);
                    LinearLayout.LayoutParams params;
                    if (i == position % pointSize) {
                        params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 5));
                    } else {
                        params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
                    }
                    params.rightMargin = DensityUtil.dip2px(context, 5);
                    pointViews.get(i).setLayoutParams(params);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
    }

    @Override
    protected void onBeforeBindData() {
        super.onBeforeBindData();
        // No files or an empty first path keeps an opaque title bar. Otherwise the bar is cleared,
        // the status bar made translucent and the banner built.
        if (eventDetail.event.residentinfo.files == null || eventDetail.event.residentinfo.files.isEmpty() || TextUtils.isEmpty(eventDetail.event.residentinfo.files.get(0).filepath)) {
            updateTitleBar(1, llTitle.getMeasuredHeight(), "详  情");
            setTranslucentStatus(false);
        } else {
            updateTitleBar(0, 0, "");
            setTranslucentStatus(true);
            initBanner();
        }

        // 填充租户信息
        mTvUserType.setText(eventDetail.event.residentinfo.reportuserrole);
        // The role line is hidden when reportuserrole is empty. The other tenant fields are set
        // exactly as given, with no fallback text, so an empty value leaves a blank field. The
        // rental block is then made visible.
        mTvUserType.setVisibility(TextUtils.isEmpty(eventDetail.event.residentinfo.reportuserrole) ? View.GONE : View.VISIBLE);
        tvLeaseeName.setText(eventDetail.event.residentinfo.residentusername);
        tvLeaseePhoneNum.setText(eventDetail.event.residentinfo.residentusertel);
        tvLeaseeVisitTime.setText(eventDetail.event.residentinfo.visitingtime);
        tvLeaseePeopleNum.setText(eventDetail.event.residentinfo.residentcount);
        tvEventDescOthers.setText(eventDetail.event.residentinfo.otherdescription);
        mLayoutRentalInfo.setVisibility(View.VISIBLE);

        // 填充其他信息
        mTvEventDes.setText(eventDetail.event.residentinfo.otherdescription);
        mTvEventDes.setVisibility(View.GONE);
        // An empty street or address is shown as the literal fallback text. Unlike the clue
        // screens, this one never changes mLayoutLocAdd's visibility.
        mTvPos.setText(TextUtils.isEmpty(eventDetail.event.residentinfo.districtstreet) ? "无" : eventDetail.event.residentinfo.districtstreet);
        mTvLocAdd.setText(TextUtils.isEmpty(eventDetail.event.residentinfo.addressinfo) ? "无" : eventDetail.event.residentinfo.addressinfo);
    }


}
