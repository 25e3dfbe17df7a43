/*
 * Shows the detail of one rental house record, reusing the base police event page and filling the
 * header banner, dot indicators and rental fields from eventDetail.event.residentinfo. The scroll
 * listener fades the title in over the first 300 pixels and switches the status bar and back icon
 * styles at 150. prepareBind and onDetailReady both read files.get(0), so the file list must hold
 * at least one entry. When verifyStatus is "0" or patrolVerifyStatus is "N", stored codes are
 * turned into text through UploadRentalHouseTaskActivity's lookups and the banner adapter gets
 * true; otherwise raw values are shown and it gets false.
 */
package com.jaldaren.kwei.ui.activity.me.upload.police;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldaren.kwei.common.ui.StatusBarHelper;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.ui.activity.me.upload.police.base.MyBasePoliceEventDetailActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadRentalHouseTaskActivity;
import com.jaldaren.kwei.ui.view.ObservableScrollView;
import com.obnotix.yp.R;

import java.util.ArrayList;

/**
 * Explain:出租屋详情页
 */
public class MyRentalInfoEventDetailActivity extends MyBasePoliceEventDetailActivity
{
  @Override
  protected void beforeInit()
  {
    super.beforeInit();
  }

  @Override
  protected void afterContentView()
  {
    super.afterContentView();
  }

  @Override
  protected void beforeInitViews()
  {
    super.beforeInitViews();
  }

  @Override
  protected void loadDetail()
  {
    super.loadDetail();
    // 滚动监听
    mScrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangedListener()
    {
      @Override
      public void onScrollChange(ObservableScrollView scrollView,
          int l, int t, int oldl, int oldt)
      {
        // The same fade as on the illegal event page: 150 and above selects the dark style, and
        // values over 300 are clamped so alpha tops out at 1.0 (for example, 225 gives 0.75).
        int scrollY = scrollView.getScrollY();
        // 根据偏移量设置头部alpha
        if (scrollY > 300)
        {
          applyDarkStatusStyle();
          scrollY = 300;
        } else if (150 <= scrollY && scrollY <= 300)
        {
          applyDarkStatusStyle();
        } else
        {
          applyLightStatusStyle();
        }

        llTitle.setAlpha(1.0f * scrollY / 300);
      }

      private void applyDarkStatusStyle()
      {
        // Uses a white background only when StatusBarHelper reports dark mode support and the gray
        // resource otherwise.
        int statusBarColor = StatusBarHelper.isDarkModeSupported()
            ? R.color.status_bar_color_common_white
            : R.color.status_bar_color_common_gray_for_lollipop;
        vStatusBar.setBackgroundResource(statusBarColor);

        // 状态栏深色字体
        StatusBarHelper.setDarkStatusIcon(getWindow(), true);
        // 返回键
        ivBack.setImageResource(R.drawable.icon_common_title_bar_back_black);
      }

      private void applyLightStatusStyle()
      {
        // Only the icons and the back arrow change; vStatusBar keeps the last background it was
        // given.
        StatusBarHelper.setDarkStatusIcon(getWindow(), false);
        // 返回键
        ivBack.setImageResource(R.drawable.icon_common_title_bar_back_white);
      }
    });

    // 图片轮播滚动监听
    banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
      {
      }

      @Override
      public void onPageSelected(int position)
      {
        // position % size picks the wide dot. With 2 files the start item is 1073741824, which
        // gives 0, so the first dot is wide.
        int size = viewList.size();
        for (int i = 0; i < size; i++)
        {
          viewList.get(i).setBackgroundResource(R.drawable.shape_circle_point_white);
          LinearLayout.LayoutParams layoutParams;
          if (i == position % size)
          {
            layoutParams = new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 14.0F),
                DensityUtil.dipToPx(context, 5.0F));
          } else
          {
            layoutParams = new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 5.0F),
                DensityUtil.dipToPx(context, 5.0F));
          }
          layoutParams.rightMargin = DensityUtil.dipToPx(context, 5.0F);
          viewList.get(i).setLayoutParams(layoutParams);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state)
      {
      }
    });
  }

  @Override
  protected void prepareLoad()
  {
    super.prepareLoad();
  }

  @Override
  protected void prepareBind()
  {
    super.prepareBind();
    // 绑定出租屋信息到视图
    // 设置状态栏透明及title隐藏
    if (TextUtils.isEmpty(eventDetail.event.residentinfo.files.get(0).filepath))
    {
      // An empty first path leaves the banner unset and the status bar non-translucent.
      // files.get(0) above throws on an empty list, so at least one file is required.
      setTitleBarState(1.0f, llTitle.getMeasuredHeight(), "详  情");
      setTranslucentStatus(false);
    } else
    {
      // Only a non-empty first path builds the dots and the banner.
      setTitleBarState(0.0f, 0, "");
      setTranslucentStatus(true); // 设置状态栏透明
      // 图片滚动详情（数据）
      fillEventDetail();
    }

    // The role label is hidden when reportuserrole is empty, but it still receives text below.
    mTvUserType.setVisibility(TextUtils.isEmpty(eventDetail.event.residentinfo.reportuserrole) ? View.GONE : View.VISIBLE);
    tvLeaseeName.setText(TextUtils.isEmpty(eventDetail.event.residentinfo.residentusername) ?
        "无" : eventDetail.event.residentinfo.residentusername);// 姓名
    tvLeaseePhoneNum.setText(TextUtils.isEmpty(eventDetail.event.residentinfo.residentusertel) ?
        "无" : eventDetail.event.residentinfo.residentusertel);// 联系电话
    tvEventDescOthers.setText(TextUtils.isEmpty(eventDetail.event.residentinfo.otherdescription) ?
        "无" : eventDetail.event.residentinfo.otherdescription);// 其他信息
    mLayoutRentalInfo.setVisibility(View.VISIBLE);
    // Both branches fall back to "无" for an empty count or visit time. Only this branch converts
    // codes to text, and the role is converted or shown as is, with no empty check.
    if (TextUtils.equals(verifyStatus, "0") || TextUtils.equals(patrolVerifyStatus, "N"))
    {   // 用户身份文字化
      mTvUserType.setText(UploadRentalHouseTaskActivity.IdentityType.getIdentityFromNumber(eventDetail.event.residentinfo.reportuserrole));
      // 出租人数文字化
      tvLeaseePeopleNum.setText(TextUtils.isEmpty(eventDetail.event.residentinfo.residentcount) ?
          "无" : UploadRentalHouseTaskActivity.TenantNumberType.getTenantNumberFromNumber(eventDetail.event.residentinfo.residentcount));
      // 拜访时间文字化
      tvLeaseeVisitTime.setText(TextUtils.isEmpty(eventDetail.event.residentinfo.visitingtime) ?
          "无" : UploadRentalHouseTaskActivity.VisitTimeType.getVisitTimeFromNumber(eventDetail.event.residentinfo.visitingtime));// 拜访时间
    } else
    {
      mTvUserType.setText(eventDetail.event.residentinfo.reportuserrole);
      tvLeaseePeopleNum.setText(TextUtils.isEmpty(eventDetail.event.residentinfo.residentcount) ?
          "无" : eventDetail.event.residentinfo.residentcount);
      tvLeaseeVisitTime.setText(TextUtils.isEmpty(eventDetail.event.residentinfo.visitingtime) ?
          "无" : eventDetail.event.residentinfo.visitingtime);
    }
    // The description line is hidden. District/street falls back to "" rather than "无", unlike the
    // other fields.
    mTvEventDes.setVisibility(View.GONE);
    mTvPos.setText(TextUtils.isEmpty(eventDetail.event.residentinfo.districtstreet) ? "" :
        eventDetail.event.residentinfo.districtstreet);// 区县街道
    mTvLocAdd.setText(TextUtils.isEmpty(eventDetail.event.residentinfo.addressinfo) ?
        "无" : eventDetail.event.residentinfo.addressinfo);// 详细地址
  }

  @Override
  protected void onDetailReady()
  {
    super.onDetailReady();
    // Passes the first path with no emptiness check, relying on the non-empty list that
    // prepareBind already required.
    initTitleBar(eventDetail.event.residentinfo.files.get(0).filepath);
  }

  /**
   * Works like the illegal event version, but over residentinfo.files: one dot per file with the
   * first one wide, adapter data flagged by the two status checks, and a start item that is a
   * multiple of the file count so the first page matches the first dot.
   */
  protected void fillEventDetail()
  {
    // 创建底部指示器并设置轮播数据
    viewList = new ArrayList<>();
    for (int i = 0; i < eventDetail.event.residentinfo.files.size(); i++)
    {
      View view = new View(this);
      view.setBackgroundResource(R.drawable.shape_circle_point_white);
      LinearLayout.LayoutParams layoutParams = null;
      if (i == 0)
      {
        layoutParams =
            new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 14.0F),
                DensityUtil.dipToPx(context, 5.0F));
      } else
      {
        layoutParams =
            new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 5.0F),
                DensityUtil.dipToPx(context, 5.0F));
      }
      layoutParams.rightMargin = DensityUtil.dipToPx(context, 5.0F);
      view.setLayoutParams(layoutParams);
      viewList.add(view);
      mPointIndicator.addView(view);
    }
    final int pageNum = eventDetail.event.residentinfo.files.size();
    if (TextUtils.equals(verifyStatus, "0") || TextUtils.equals(patrolVerifyStatus, "N"))
    {
      bannerAdapter.setData(eventDetail.event.residentinfo.files, true);
    } else
    {
      bannerAdapter.setData(eventDetail.event.residentinfo.files, false);
    }
    // For example, with 4 files: 1073741823 % 4 = 3, the start item is 4 + 1073741823 - 3 =
    // 1073741824, and 1073741824 % 4 = 0.
    banner.setAdapter(bannerAdapter);
    // 从中间位置开始，便于无限轮播
    banner.setCurrentItem(pageNum + 1073741823 - 1073741823 % pageNum);
  }
}
