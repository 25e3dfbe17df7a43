/*
 * Hosts a swipeable set of tabs, one HomeFragment per crop returned by the server, together with a
 * draggable check-in button and toolbar actions. onActivityCreated requests the crop list with
 * this fragment as its observer. handleCropsResult clears and refills cropsBriefs and fragments,
 * then setupTabs builds the pager adapter over those two lists. The adapter takes pages from one
 * list and titles from the other, so both must keep the same length and order. onPageSelected
 * keeps currentPosition in step with the pager, and the button's touch listener turns short,
 * nearly still touches into onClick calls.
 */
package com.jaldaren.kwei.video.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.base.BaseFragment;
import com.jaldaren.kwei.video.base.BaseRefreshableListFragment;
import com.jaldaren.kwei.video.model.CropsBrief;
import com.jaldaren.kwei.video.model.GiftBean;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.NetworkUtil;
import com.jaldaren.kwei.video.widget.popup.RechargePopupWindow;
import com.jaldaren.kwei.video.widget.tab_view.PagerTab;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.SignTabsBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observer;

/**
 * This fragment is the observer for the crop request as well as the page-change and click
 * listener, so all three callback sets share the fields below.
 */
public class TopicFragment extends BaseFragment<SignTabsBinding> implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		Observer<ApiResponse> {
	/**
	 * Crop summaries from the last successful response; entry i gives the page title for
	 * fragments.get(i).
	 */
	private ArrayList<CropsBrief> cropsBriefs = new ArrayList<>();
	//home fragment for every tabs
	private BaseRefreshableListFragment homeFragment;
	//user can drag,this is used for record drag event
	private int downX, downY, lastY, slidedDistance, parentHeight, buttonHeight;
	/**
	 * Kept so that a new popup is not built while one is already showing, and so the gift callback
	 * can dismiss it.
	 */
	private RechargePopupWindow rechargePopup;

	/** 手指接触屏幕的时间点,用于判断用户的点击事件 */
	private long downTime;

	/**
	 * Pages served by MyViewPager, rebuilt together with cropsBriefs on each successful crop
	 * response.
	 */
	protected List<BaseRefreshableListFragment> fragments = new ArrayList<>();
	// fragment relative variables
	protected int currentPosition = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LogUtil.debug(logTag, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		// The crop request starts before the click and touch handlers are attached; its results
		// arrive later through onNext.
		loadCrops();
		binding.setClick(this);
			setupTouchListener();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_video_topic;
	}

	/**
	 * Lets the user drag the check-in image up and down inside signContainer by changing its top
	 * and bottom margins. The listener returns true, so it takes the whole gesture, and clicks are
	 * produced by hand in ACTION_UP.
	 */
	private void setupTouchListener() {
		binding.ivSign.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Heights are read on the first touch, after layout, and kept; a value still
					// at zero is read again on the next touch.
					if (parentHeight == 0) {
						parentHeight = binding.signContainer.getHeight();
						LogUtil.debug(logTag, "签到按钮的父容器高度:"
								+ parentHeight);
					}
					if (buttonHeight == 0) {
						buttonHeight = binding.ivSign.getHeight();
						LogUtil.debug(logTag, "签到按钮高度:"
								+ buttonHeight);
					}

					// The start time and raw screen coordinates are saved for the tap test in
					// ACTION_UP; raw coordinates are used because the view itself moves while it
					// is dragged.
					downTime = System.currentTimeMillis();
					// 获取到手指处的横坐标和纵坐标
					lastY = (int) event.getRawY();
					// record first touch point
					downX = (int) event.getRawX();
					LogUtil.debug(logTag, "mActionDownX:"
							+ downX);
					downY = (int) event.getRawY();
					LogUtil.debug(logTag, "mActionDownY:"
							+ downY);

					LogUtil.debug(logTag, "=============================ACTION_DOWN"
							+ ",mLastY" + lastY);
					break;
				case MotionEvent.ACTION_MOVE:
					LogUtil.debug(logTag, "=============================ACTION_MOVE");
					LogUtil.debug(logTag, "event.getRawY()=============================" + event.getRawY());
					// dy is measured from the last accepted position, so each move event adds only
					// the change since the previous accepted one.
					int dy = (int) event.getRawY() - lastY;
					LogUtil.debug(logTag, "dY=============================" + dy);

					// Total travel from the down point; it is only logged here.
					slidedDistance = (int) event.getRawY()
							- downY;
					LogUtil.debug(logTag, "mSlidedDistance=============================" + slidedDistance);
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v
							.getLayoutParams();
					int left = layoutParams.leftMargin;
					int top = layoutParams.topMargin;
					int right = layoutParams.rightMargin;
					int bottom = layoutParams.bottomMargin;
					LogUtil.debug(logTag, "left:" + left + ",top:" + top
							+ ",right:" + right + ",bottom" + bottom);

					// Raising the top margin and lowering the bottom margin by the same dy moves
					// the button without changing its size.
					top += dy;
					bottom -= dy;

					// Allowed tops run from 0 to parentHeight minus buttonHeight, which keeps the
					// button inside its container; for a 1200 px container and a 150 px button
					// that is 0 to 1050. If the difference is zero or negative, 500 is used
					// instead.
					int maxDistance = ((parentHeight - buttonHeight) <= 0 ? 500
							: (parentHeight - buttonHeight));
					// A move past either limit is dropped and lastY is left alone, so the next dy
					// is measured from the last accepted point and dragging picks up again once
					// the finger comes back into range.
					if (top >= 0 && top <= maxDistance) {
						layoutParams.setMargins(left, top, right, bottom);
						LogUtil.debug(logTag, ""+ top
								+ "=============================MOVE");
						v.setLayoutParams(layoutParams);
						lastY = (int) event.getRawY();
					}

					break;
				case MotionEvent.ACTION_UP:

					LogUtil.debug(logTag, "MotionEvent.ACTION_UP");

					LogUtil.debug(logTag, "MotionEvent.ACTION_UP,event.getRawX():"
							+ event.getRawX());

					LogUtil.debug(logTag, "MotionEvent.ACTION_UP,event.getRawY():"
							+ event.getRawY());

					// A touch counts as a click only if it lasted at most 500 ms and moved less
					// than 6 px on each axis; 300 ms with a 4 px shift is a click, while a 20 px
					// drag is not.
					long touchTime = System.currentTimeMillis() - downTime;

					float distanceX = Math.abs(event.getRawX() - downX);
					float distanceY = Math.abs(event.getRawY() - downY);

					LogUtil.debug(logTag, "MotionEvent.ACTION_UP,touchTime:"
							+ touchTime);

					LogUtil.debug(logTag, "MotionEvent.ACTION_UP,distanceX:"
							+ distanceX);
					LogUtil.debug(logTag, "MotionEvent.ACTION_UP,distanceY:"
							+ distanceY);

					// 短时间且几乎没有移动时视为点击
					if (touchTime <= 500 && distanceX < 6 && distanceY < 6) {
						// Passes the image view itself, so onClick takes its iv_sign branch and
						// opens SignInActivity.
						onClick(v);
					}

					break;
				}
				// Returning true keeps the MOVE and UP events of this gesture coming to this
				// listener.
				return true;
			}
		});
		
	}

	
	private void loadCrops() {
		// The fragment itself is the observer, so the crop response is handled by onNext and
		// onError below.
		executeWithAutoRetry(helper.getCrops(), this);
	}

	@Override public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		LogUtil.debug(logTag, "onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCompleted() {
		LogUtil.debug(logTag, "onCompleted()");
	}

	@Override
	public void onError(Throwable e) {
		// Errors are only logged, and no tabs are built.
		LogUtil.debug(logTag, "onError(Throwable e)");
	}

	@Override
	public void onNext(ApiResponse apiRsp) {
		handleCropsResult(apiRsp);
	}

	/**
	 * The lists are cleared only for a successful response with a result, so a failed request
	 * keeps earlier tabs. A JSONException thrown after the clears leaves both lists empty, and
	 * setupTabs is skipped.
	 */
	public void handleCropsResult(ApiResponse apiRsp) {
		LogUtil.debug(logTag, "onNext(QDongNetInfo qDongNetInfo)");
		if(apiRsp.isSuccess() && apiRsp.getResult() != null) {
			try {
				cropsBriefs.clear();
				fragments.clear();
				cropsBriefs.addAll(JsonUtil.fromJsonArray(apiRsp.getResult(),
					CropsBrief.class));
				// fill in the tabs here
				setupTabs();
			} catch (JSONException e) {
				LogUtil.debug(logTag,e.getMessage());
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Any exception thrown by a click action is caught and logged, such as
		// fragments.get(currentPosition) when there are no pages.
		try {
			switch (v.getId()) {
			case R.id.rl_left:
				getActivity().finish();
				break;
			case R.id.rl_right:
				// Actions that need the network are skipped without a message when NetworkUtil
				// reports no connection.
				if(NetworkUtil.isNetworkAvailable(getActivity())){
					fetchGiftsAndShowPopup();
				}
				break;
			case R.id.rl_search:
				if(NetworkUtil.isNetworkAvailable(getActivity())){
					// Records an analytics event before the search screen opens.
					com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "wh_search_bar_click");
					startActivity(new Intent(getActivity(), SearchActivity.class));
				}
				break;
			case R.id.iv_sign:
                if(NetworkUtil.isNetworkAvailable(getActivity())){
                    startActivity(new Intent(getActivity(), SignInActivity.class));
                }
				break;
			case R.id.rl_activity_rules:
				if(NetworkUtil.isNetworkAvailable(getActivity())){
					// The two extras carry the page address and its title under the keys given
					// here.
					Intent intent = new Intent(getActivity(), BannerWebActivity.class);
					intent.putExtra("INTENT_KEY_BANNER_RUL",
							"https://app.example/references/index_activity_rules.html");
					intent.putExtra("INTENT_KEY_TITLE",
							getString(R.string.video_upload_rlus));
					startActivity(intent);
				}
				break;
			case R.id.rl_to_top:
				// currentPosition follows onPageSelected, so this targets the page the pager
				// shows, and it scrolls only if that fragment is visible.
				BaseRefreshableListFragment fragment = fragments.get(currentPosition);
				LogUtil.debug(logTag, "返回顶部,fragment.isVisible()?" + fragment.isVisible());
				if(fragment.isVisible()){
					fragment.scrollToPosition(0);
				}
				break;
			}
		} catch (Exception e) {
			LogUtil.debug(logTag,e.getMessage());
			e.printStackTrace();
		}
		
	}

	/**
	 * 从网络获取礼物列表,然后显示在界面
	 */
	private void fetchGiftsAndShowPopup() {
		// Fetches the gift list and shows it in a RechargePopupWindow. The loading indicator is
		// hidden in onError or at the start of handleResult.
		showLoading("");
		Observer<ApiResponse> observer = new Observer<ApiResponse>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				ThrottledToastUtil.showToast(getActivity(),
						getString(R.string.failed));
				hideLoading();
			}

			@Override
			public void onNext(ApiResponse apiRsp) {
				handleResult(apiRsp);
			}

			public void handleResult(ApiResponse apiRsp) {
				hideLoading();
				try {
					if (!apiRsp.isSuccess()) {
						ThrottledToastUtil.showToast(getActivity(),
								getString(R.string.failed));
					} else if (apiRsp.getResult() != null) {
						ArrayList<GiftBean> giftBeans = JsonUtil.fromJsonArray(
								apiRsp.getResult(), GiftBean.class);
						LogUtil.debug(logTag, giftBeans.toString());

						// A popup is built only when none exists or the last one has closed, so
						// repeated taps while it shows do not stack popups.
						if (rechargePopup == null || !rechargePopup.isShowing()) {
							rechargePopup = new RechargePopupWindow(
									getActivity(), giftBeans,
									new RechargePopupWindow.RechargeCallback() {
										@Override
										public void onGiftSelected(Object obj) {
											if (rechargePopup != null && rechargePopup.isShowing()) {
												rechargePopup.dismiss();
											}
											// The popup passes the chosen item as Object; it is
											// cast back to GiftBean and sent to PayActivity with
											// request code 101, which onActivityResult checks for.
											GiftBean gift = (GiftBean) obj;
											// 跳到支付页面
											Intent intent = new Intent(getActivity(), PayActivity.class);
											intent.putExtra("INTENT_KEY_GIFTBEAN", gift);
											startActivityForResult(intent, 101);
										}

										@Override
										public void onClose() {

										}
									});
							// Shown over the host window's decor view, centered horizontally with
							// no offset.
							rechargePopup
									.showAtLocation(getActivity().getWindow()
											.getDecorView(), Gravity.CENTER_HORIZONTAL,
											0, 0);
						}
					} else {
						ThrottledToastUtil.showToast(getActivity(),
								getString(R.string.failed));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		executeWithAutoRetry(helper.getGifts(), observer);
	}

	/**
	 * Builds one HomeFragment per crop, in list order, each carrying its crops id, so fragments
	 * and cropsBriefs match index by index.
	 */
	private void setupTabs() {
		LogUtil.debug(logTag, "mCropsBeans.size():"
				+ cropsBriefs.size());
		if (cropsBriefs.size() > 0) { // iterate over the crops
			for (int i = 0; i < cropsBriefs.size(); i++) {
				CropsBrief cropsBrief = cropsBriefs.get(i);
				// 为每个资源创建Fragment
				homeFragment = new HomeFragment();
				//传递数据给Fragment
				Bundle bundle = new Bundle();
				bundle.putInt("INTENT_KEY_CROPS_ID",
						cropsBrief.getCropsId());
				homeFragment.setArguments(bundle);
				//保存到列表里，用于ViewPager
				fragments.add(homeFragment);
			}

			// When the pager has no adapter yet, it gets one over fragments and this fragment as
			// page listener, and the inflated PagerTab is bound to the pager without smooth
			// scrolling.
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tabs, null, false);
			PagerTab mTabs = (PagerTab) v.findViewById(R.id.tabs);
			// 只在还没有adapter时设置
			if (binding.viewPager.getAdapter() == null) {
				//fill in the pager with adapter & listener
				binding.viewPager.setAdapter(new MyViewPager(
						getChildFragmentManager()));
				binding.viewPager.setOnPageChangeListener(this);
				binding.viewPager.setCurrentItem(currentPosition);
				mTabs.setSmoothScroll(false);
				mTabs.setViewPager(binding.viewPager);
				mTabs.setOnPageChangeListener(this);
			}
			binding.tabsContainer.addView(v);
		}
	}

	/**
	 * Adapter that reads straight from the fragment's lists: the count comes from fragments and
	 * the titles from cropsBriefs, so both lists must hold the same number of entries.
	 */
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
			return cropsBriefs.get(position).getCropsName();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		LogUtil.debug(logTag, "POSITION:" + position);
		// Saved for the rl_to_top action in onClick.
		currentPosition = position;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}


	// 支付成功
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 101 matches the PayActivity launch in the gift callback; a successful
		// result is only logged.
		if(resultCode == Activity.RESULT_OK && requestCode == 101){
			LogUtil.debug(logTag, "充值成功");
		}
	}
}
