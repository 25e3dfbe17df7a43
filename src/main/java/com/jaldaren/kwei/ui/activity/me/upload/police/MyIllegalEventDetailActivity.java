/*
 * Shows the detail of one reported illegal event. After the base detail activity has bound the
 * record, the first attached file decides whether the header shows a video player or an image
 * banner with dot indicators. Scrolling fades the title in over the first 300 pixels and swaps the
 * status bar and back icon styles. The thumbnail, the start button and the wifi hint button all
 * share one rule: a path not starting with "file" or "/" on a non-wifi network shows the hint
 * unless JCVideoPlayer.g is true. setupVideo writes into the paramMap created in beforeInitViews,
 * so that hook must have run before it.
 */
package com.jaldaren.kwei.ui.activity.me.upload.police;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaldaren.kwei.common.lib.imagecache.BitmapCache;
import com.jaldaren.kwei.common.ui.StatusBarHelper;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.storage.ListUtils;
import com.jaldaren.kwei.ui.activity.me.upload.police.base.MyBasePoliceEventDetailActivity;
import com.jaldaren.kwei.ui.view.ObservableScrollView;
import com.jaldaren.kwei.util.VideoFrameLoader;
import com.obnotix.yp.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Explain:违法事件详情页
 */
public class MyIllegalEventDetailActivity extends MyBasePoliceEventDetailActivity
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
    // A fresh map for each activity instance. setupVideo stores the single video path in it, and
    // every handler below reads the path back through JCUtils.getCurrentUrlFromMap.
    paramMap = new LinkedHashMap<>();
    // g is read through the class, so it is static; without this reset, a true value set by the
    // hint button on an earlier page would carry over.
    JCVideoPlayer.g = false; // 重新进入时恢复非wifi播放提示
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
        // Uses the view's own scroll offset rather than the t argument.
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

        // Worked values: 100 gives the light style and alpha 0.33; 150 switches to the dark style
        // at alpha 0.5; 450 is clamped to 300, so alpha stays at 1.0 instead of going past it.
        llTitle.setAlpha(1.0f * scrollY / 300);
      }

      private void applyDarkStatusStyle()
      {
        // Uses the white bar color only when StatusBarHelper reports dark mode support and the
        // gray resource otherwise, then switches the icons and back arrow to their dark variants.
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
        // Changes only the icons and the back arrow; vStatusBar keeps whatever background
        // applyDarkStatusStyle last gave it.
        StatusBarHelper.setDarkStatusIcon(getWindow(), false);
        // 返回键
        ivBack.setImageResource(R.drawable.icon_common_title_bar_back_white);
      }
    });

    // 开始播放点击
    mVideoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // When JCUtils.getCurrentUrlFromMap(paramMap, pageIndex) is empty, only a toast is shown and mVideoPlayer is left
        // untouched.
        if (TextUtils.isEmpty(JCUtils.getCurrentUrlFromMap(paramMap, pageIndex)))
        {
          Toast.makeText(getContext(), getResources().getString(R.string.no_url),
              Toast.LENGTH_SHORT).show();
          return;
        }
        // Only NORMAL starts playback here; AUTO_COMPLETE toggles the player UI, and any other
        // state ignores the tap.
        if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL)
        {
          // Sources starting with "file" or "/" never get the hint. Any other source shows it and
          // stops, unless JCUtils.isWifiConnected(getContext()) or JCVideoPlayer.g is true. The same test recurs in
          // the other handlers and in setupVideo.
          if (!JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file")
              && !JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/")
              && !JCUtils.isWifiConnected(getContext())
              && !JCVideoPlayer.g)
          {
            mLayoutWifiHint.setVisibility(View.VISIBLE);
            return;
          }
          // Reports the start event before calling startVideo, whereas the start button handler
          // calls startVideo first.
          mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_START_THUMB);
          mVideoPlayer.startVideo();
        } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE)
        {
          mVideoPlayer.onClickUiToggle();
        }
      }
    });

    // 继续观看视频（允许非wifi播放）
    mBtnWifiHint.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // This check skips the wifi test, so tapping the hint plays on any network. For such a
        // path while g is false it only requires some network connection; otherwise it shows a
        // throttled toast and leaves the hint visible.
        if (!JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file")
            && !JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/")
            && !JCVideoPlayer.g)
        {
          if (!NetworkUtils.isNetworkConnected(context))
          {
            ThrottledToastUtil.showToast(context, "网络不好，请稍后重试...", false);
            return;
          }
          // The hint is hidden only in this branch; for "file" or "/" paths, or when g is already
          // true, its visibility is left as it was.
          mLayoutWifiHint.setVisibility(View.GONE);
        }

        if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL)
        {
          mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_START_THUMB);
          mVideoPlayer.startVideo();
          // Setting g to true lets the later checks in this file pass, so no further hint appears
          // until beforeInitViews clears it.
          JCVideoPlayer.g = true;
        } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR)
        {
          mVideoPlayer.startVideo();
          // The ternary reads currentState after startVideo has run, so the event sent depends on
          // the state startVideo leaves behind, not on the ERROR state that chose this branch.
          mVideoPlayer.onEvent(mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR ? JCVideoPlayer.ON_CLICK_START_ERROR : JCVideoPlayer.ON_CLICK_START_ICON);
          JCVideoPlayer.g = true;
        } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE)
        {
          // Resumes the shared JCMediaManager player directly; unlike the other two branches, it
          // does not set g.
          mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_RESUME);
          JCMediaManager.instance().mediaPlayer.start();
          mVideoPlayer.onStatePlaying();
        }
      }
    });

    // 视频开始-暂停
    mVideoPlayer.startButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (TextUtils.isEmpty(JCUtils.getCurrentUrlFromMap(paramMap, pageIndex)))
        {
          Toast.makeText(getContext(), getResources().getString(R.string.no_url),
              Toast.LENGTH_SHORT).show();
          return;
        }
        // Branches only on the NORMAL, ERROR, PLAYING, PAUSE and AUTO_COMPLETE states; any other
        // mVideoPlayer.currentState makes the tap do nothing.
        if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL
            || mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR)
        {
          // NORMAL and ERROR share the wifi check; if it blocks, the hint is shown and nothing
          // starts.
          if (!JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file")
              && !JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/")
              && !JCUtils.isWifiConnected(getContext())
              && !JCVideoPlayer.g)
          {
            mLayoutWifiHint.setVisibility(View.VISIBLE);
            return;
          }
          mVideoPlayer.startVideo();
          // As in the hint handler, the event is chosen from the state after startVideo.
          mVideoPlayer.onEvent(mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR ? JCVideoPlayer.ON_CLICK_START_ERROR : JCVideoPlayer.ON_CLICK_START_ICON);
        } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING)
        {
          // Reports the pause, pauses the shared media player, then updates the player's UI state,
          // in that order.
          mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_PAUSE);
          JCMediaManager.instance().mediaPlayer.pause();
          mVideoPlayer.onStatePause();
        } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE)
        {
          // Resuming a paused video is checked again, so losing wifi while paused brings the hint
          // back.
          if (!JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file")
              && !JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/")
              && !JCUtils.isWifiConnected(getContext())
              && !JCVideoPlayer.g)
          {
            mLayoutWifiHint.setVisibility(View.VISIBLE);
            return;
          }
          mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_RESUME);
          JCMediaManager.instance().mediaPlayer.start();
          mVideoPlayer.onStatePlaying();
        } else if (mVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE)
        {
          // Restarting after AUTO_COMPLETE goes through no wifi check.
          mVideoPlayer.onEvent(JCVideoPlayer.ON_CLICK_START_AUTO_COMPLETE);
          mVideoPlayer.startVideo();
        }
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
        // Makes the dot at position % size the wide 14x5 dp one and resets the rest to 5x5 dp,
        // each with a 5 dp right margin. Positions are large: with 3 files, position 1073741827
        // gives 1073741827 % 3 = 1, the second dot.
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
    // 绑定事件信息到视图
    mTvEventDes.setText(TextUtils.isEmpty(eventDetail.event.clueinfo.description) ?
        "无" : eventDetail.event.clueinfo.description);// 事件描述
    // An empty position shows "无", as the description does, and the location address row is hidden
    // on this page.
    mTvPos.setText(TextUtils.isEmpty(eventDetail.event.clueinfo.position) ? "无" :
        eventDetail.event.clueinfo.position);// 区县街道
    mLayoutLocAdd.setVisibility(View.GONE);

    // 设置状态栏透明及title隐藏
    // 根据文件类型显示视频（2）或图片
    if (ListUtils.isEmpty(eventDetail.event.clueinfo.files))
    { // 没有上传图片/视频文件
      // With no files, the title bar state gets 1.0f and the 详  情 title, and neither the video nor
      // the banner is set up.
      setTitleBarState(1.0f, llTitle.getMeasuredHeight(), "详  情");
    } else
    {
      // Only the first file's filetype decides the header for the whole list. It must be a numeric
      // string, because Integer.parseInt throws NumberFormatException otherwise.
      if (Integer.parseInt(eventDetail.event.clueinfo.files.get(0).filetype) == 2)
      {   // 视频文件
        if (TextUtils.isEmpty(eventDetail.event.clueinfo.files.get(0).filepath)) // 没有文件
        {
          setTitleBarState(1.0f, llTitle.getMeasuredHeight(), "详  情");
          // A video record without a path hides the video layout and skips setupVideo, so paramMap
          // stays empty.
          setVideoLayoutVisible(false);
        } else
        { // 视频详情
          // With a path, the player layout is shown and setupVideo stores the path, picks a cover
          // and either starts playing or shows the wifi hint.
          setTitleBarState(0.0f, 0, "");
          setVideoLayoutVisible(true);
          setupVideo(eventDetail.event.clueinfo.files.get(0).filepath);
        }
      } else
      { // 图片文件
        // Only the first path is checked. If it is empty, the method returns before
        // fillEventDetail, so no dots or banner adapter are created.
        if (TextUtils.isEmpty(eventDetail.event.clueinfo.files.get(0).filepath))
        {
          setTitleBarState(1.0f, llTitle.getMeasuredHeight(), "详  情");
          setTranslucentStatus(false);
          return;
        }
        setTitleBarState(0.0f, 0, "");
        setTranslucentStatus(true); // 设置状态栏透明
        // 图片滚动详情（数据）
        fillEventDetail();
      }
    }
  }

  @Override
  protected void onDetailReady()
  {
    super.onDetailReady();
    // With no files, initTitleBar receives "" instead of a path, which avoids get(0) on an empty
    // list.
    initTitleBar(ListUtils.isEmpty(eventDetail.event.clueinfo.files) ?
        "" : eventDetail.event.clueinfo.files.get(0).filepath);
  }

  /**
   * Builds one indicator dot per file into mPointIndicator (the first 14x5 dp, the rest 5x5 dp),
   * gives the files to bannerAdapter and moves the banner to a far item so it can be swiped both
   * ways. In this class it is called only with a non-empty list, which matters because the start
   * item is computed modulo the file count.
   */
  protected void fillEventDetail()
  {
    // 创建底部指示器并设置轮播数据
    viewList = new ArrayList<>();
    for (int i = 0; i < eventDetail.event.clueinfo.files.size(); i++)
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
    final int pageNum = eventDetail.event.clueinfo.files.size();
    // The flag passed to setData is true only when verifyStatus is "0" or patrolVerifyStatus is
    // "N"; TextUtils.equals makes a null status simply compare false.
    if (TextUtils.equals(verifyStatus, "0") || TextUtils.equals(patrolVerifyStatus, "N"))
    {
      bannerAdapter.setData(eventDetail.event.clueinfo.files, true);
    } else
    {
      bannerAdapter.setData(eventDetail.event.clueinfo.files, false);
    }
    // The start item pageNum + 1073741823 - 1073741823 % pageNum is a multiple of pageNum, so
    // position % pageNum is 0 and the first image lines up with the wide first dot. For example,
    // with 3 files, 1073741823 % 3 = 0 and the start item is 1073741826.
    banner.setAdapter(bannerAdapter);
    // 从中间位置开始，便于无限轮播
    banner.setCurrentItem(pageNum + 1073741823 - 1073741823 % pageNum);
  }

  /**
   * Stores filePath in paramMap under "URL_KEY_DEFAULT", sets the cover from the cache or a
   * freshly loaded frame, then starts playing when the path begins with "file" or "/", wifi is
   * connected or g is true, and otherwise shows the wifi hint.
   */
  protected void setupVideo(String filePath)
  {
    // 视频配置
    paramMap.put("URL_KEY_DEFAULT", filePath);
    // paramMap must hold the path before it is handed to the player and before JCUtils.getCurrentUrlFromMap(paramMap,
    // pageIndex) is read below.
    mVideoPlayer.setUp(paramMap, pageIndex, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
    // 加载视频第一帧作为封面
    if (TextUtils.isEmpty(JCUtils.getCurrentUrlFromMap(paramMap, pageIndex)))
    {
      mVideoPlayer.thumbImageView.setImageBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon_pic_video_shade)));
    } else
    {
      // The cache key is the map's hashCode as text. For a LinkedHashMap that is the sum of its
      // entry hashes, so the same path under the same key gives the same cache key on a later
      // visit and reuses the stored frame.
      Bitmap bitmap = BitmapCache.getInstance().getBitmap(String.valueOf(paramMap.hashCode()));
      if (bitmap == null)
      {
        // Any path containing "http" anywhere goes to loadUrlFrame; all others, including "file"
        // and "/" paths, go to loadFileFrame.
        if (JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).contains("http"))
        {
          VideoFrameLoader.loadUrlFrame(
              JCUtils.getCurrentUrlFromMap(paramMap, pageIndex),
              new VideoFrameLoader.FrameCallback()
              {
                @Override
                public void onFrameLoaded(Bitmap bitmap)
                {
                  // A null frame caches nothing and leaves the current thumbnail in place, and
                  // onFrameError does nothing either; the file callback below behaves the same
                  // way.
                  if (bitmap != null)
                  {
                    BitmapCache.getInstance().putBitmap(String.valueOf(paramMap.hashCode()),
                        bitmap);
                    mVideoPlayer.thumbImageView.setImageBitmap(bitmap);
                  }
                }

                @Override
                public void onFrameError(String error)
                {
                }
              });
        } else
        {
          VideoFrameLoader.loadFileFrame(
              JCUtils.getCurrentUrlFromMap(paramMap, pageIndex),
              new VideoFrameLoader.FrameCallback()
              {
                @Override
                public void onFrameLoaded(Bitmap bitmap)
                {
                  if (bitmap != null)
                  {
                    BitmapCache.getInstance().putBitmap(String.valueOf(paramMap.hashCode()),
                        bitmap);
                    mVideoPlayer.thumbImageView.setImageBitmap(bitmap);
                  }
                }

                @Override
                public void onFrameError(String error)
                {
                }
              });
        }
      } else
      {
        mVideoPlayer.thumbImageView.setImageBitmap(bitmap);
      }
    }
    // 正式播放
    if (JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("file")
        || JCUtils.getCurrentUrlFromMap(paramMap, pageIndex).startsWith("/")
        || JCUtils.isWifiConnected(getContext())
        || JCVideoPlayer.g)
    {
      // This condition is the exact negation of the check in the click handlers, so automatic and
      // manual starts agree on when the hint appears.
      mVideoPlayer.startVideo();
    } else
    {
      mLayoutWifiHint.setVisibility(View.VISIBLE);
    }
  }
}
