/*
 * Shows one event's details. initViews reads the event id, the event-number flag and the get-type
 * from the launching Intent. initOthers asks EventListPresenter for the detail, which comes back
 * through showEventDetail; that stores it in eventDetail and fills the banner, labels,
 * verify-status list and praise/follow counters. Praise and follow taps go through
 * EventPraiseFollowPresenter, whose result callbacks update eventDetail's counts in place and keep
 * a followRequest or praiseRequest that onDestroy posts. Until a detail arrives eventDetail is
 * null, and the click handlers that read it return early.
 */
package com.jaldaren.kwei.ui.activity.discover;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.StatusBarHelper;
import com.jaldaren.kwei.common.ui.adapter.BannerAdapter;
import com.jaldaren.kwei.common.ui.lib.SwipeControllableViewPager;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.DistanceFormatter;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.BaseEventListOutEntity;
import com.jaldaren.kwei.entities.out.EventDetailOutEntity;
import com.jaldaren.kwei.entities.out.EventFollowOutEntity;
import com.jaldaren.kwei.entities.out.EventPraiseOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.presenter.LoginPresenter.UserTypeUtils;
import com.jaldaren.kwei.event.EventListPresenter;
import com.jaldaren.kwei.event.EventListView;
import com.jaldaren.kwei.event.EventPraiseFollowPresenter;
import com.jaldaren.kwei.ui.activity.VerifyStatusAdapter;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.event.EventFollowEvent;
import com.jaldaren.kwei.ui.event.EventPraiseEvent;
import com.jaldaren.kwei.ui.view.ObservableScrollView;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;

public class EventDetailActivity extends BaseActivity implements EventPraiseFollowPresenter.EventPraiseFollowView,
		EventListView {
	@BindView(R.id.ivBack)
	protected ImageView ivBack;
	@BindView(R.id.sav_like)
	ScaleAnimatorView sav_like;
	@BindView(R.id.sav_share)
	ImageView sav_share;
	@BindView(R.id.sav_praise)
	ScaleAnimatorView sav_praise;
	@BindView(R.id.scroll)
	ObservableScrollView mScrollView;
	@BindView(R.id.vStatusBar)
	View vStatusBar;
	@BindView(R.id.llTitleLeftOnly)
	RelativeLayout llTitleLeftOnly;
	@BindView(R.id.llTitle)
	LinearLayout llTitle;

	@BindView(R.id.hvp_banner)
	SwipeControllableViewPager banner;
	/**
	 * One indicator dot per banner image, created by buildBanner; onPageSelected widens the dot at
	 * position % size.
	 */
	private List<View> pointViews;
	@BindView(R.id.ll_point_indicator)
	LinearLayout mPointIndicator;
	@BindView(R.id.avtar_user_image)
	ImageView mIvAvatar;
	@BindView(R.id.layout_event_no)
	LinearLayout mLayoutEventNo;
	@BindView(R.id.tv_event_no)
	TextView mEventNo;
	@BindView(R.id.line_event_no)
	ImageView mIvEventNo;
	@BindView(R.id.name)
	TextView mTvName;
	@BindView(R.id.position)
	TextView mTvPos;
	@BindView(R.id.reportTime)
	TextView mTvTime;
	@BindView(R.id.rewards)
	TextView mTvRewards;
	@BindView(R.id.eventDesc)
	TextView mTvEventDes;
	@BindView(R.id.locationAdd)
	TextView mTvLocAdd;
	@BindView(R.id.ll_city_center)
	View mCityCenter;
	@BindView(R.id.distance)
	TextView mTvDistance;

	@BindView(R.id.type)
	ImageView mIvType;
	@BindView(R.id.user_type)
	ImageView mIvUserType;
	@BindView(R.id.vip)
	ImageView mIvVip;

	@BindView(R.id.bottomBar)
	RelativeLayout bottomMenuBar;

	@BindView(R.id.list_view)
	ListView mListView;

	private EventListPresenter detailPresenter;
	private BannerAdapter bannerAdapter;
	private EventPraiseFollowPresenter actionPresenter;
	private VerifyStatusAdapter detailAdapter;
	private String eventId;
	private EventDetailOutEntity eventDetail;

	/**
	 * False unless the Intent sets it; the event number is shown only when this is true, eventno
	 * is non-null and eventfrom is not "5".
	 */
	private boolean displayEventNo;
	/**
	 * Falls back to "1" when the extra is absent or empty, and is passed as the third argument of
	 * loadEventDetail.
	 */
	private String getType;
	/**
	 * Built from the latest successful follow or unfollow, so each new result replaces the
	 * previous one; posted in onDestroy.
	 */
	private EventFollowEvent followRequest;
	/**
	 * Built from the latest successful praise or cancel, replacing any earlier one; posted in
	 * onDestroy.
	 */
	private EventPraiseEvent praiseRequest;

	@Override
	protected void initViews() {
		eventId = getIntent().getStringExtra("extra_discover_event_id");
		displayEventNo = getIntent().getBooleanExtra("extra_display_event_no",
				false);
		getType = getIntent().getStringExtra("extra_get_type");
		if (TextUtils.isEmpty(getType)) {
			getType = "1";
		}

		detailPresenter = new EventListPresenter(this);
		actionPresenter = new EventPraiseFollowPresenter(this);
	}

	@Override
	protected void initParams() {
		setContentView(R.layout.ac_event_detail);
		initStatusBar();
	}

	@Override
	protected void initListeners() {
		setTitleOnly(null);

		// set the resize of a status bar
		int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
		// The spacer view is sized to the system status bar height, so the title bar below it
		// clears the status bar.
		ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, statusBarHeight);
		vStatusBar.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llTitleLeftOnly
				.getLayoutParams();
		// Below API 19 the spacer is hidden and the title bar gets no top margin; from API 19 on
		// the title bar is pushed down by the status bar height.
		if (Build.VERSION.SDK_INT < 19) {
			vStatusBar.setVisibility(View.GONE);
			lp.topMargin = 0;
		} else {
			lp.topMargin = statusBarHeight;
		}
		llTitleLeftOnly.setLayoutParams(lp);

		detailAdapter = new VerifyStatusAdapter(context);
		bannerAdapter = new BannerAdapter();
		mListView.setAdapter(detailAdapter);

		// The scroll view takes focus before its descendants, which keeps a focusable child such
		// as the ListView from taking the initial focus.
		mScrollView.setFocusableInTouchMode(true);
		mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

		// The share button is hidden here and again in initData after its listener is attached.
		sav_share.setVisibility(View.GONE);
	}

	@OnClick(R.id.ivBack)
	void onClickBack() {
		finish();
	}

	@Override
	protected void initData() {
		banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				LinearLayout.LayoutParams params;
				int size = pointViews.size();
				for (int i = 0; i < size; i++) {
					pointViews.get(i).setBackgroundResource(
							R.drawable.shape_circle_point_white);
					// The banner starts at views.size() * 100, so adapter positions exceed the
					// image count. With 3 images, position 301 gives 301 % 3 = 1 and widens the
					// second dot.
					if (i == (position % size)) {
						// The selected dot is 14x5 dp and the others are 5x5 dp, each with a 5 dp
						// right margin, the same sizes buildBanner uses.
						params = new LinearLayout.LayoutParams(
								DensityUtil.dpToPx(context, 14f),
								DensityUtil.dpToPx(context, 5f));
					} else {
						params = new LinearLayout.LayoutParams(
								DensityUtil.dpToPx(context, 5f),
								DensityUtil.dpToPx(context, 5f));
					}
					params.rightMargin = DensityUtil.dpToPx(context, 5f);
					pointViews.get(i).setLayoutParams(params);
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mScrollView
				.setScrollViewListener(new ObservableScrollView.OnScrollChangedListener() {
					@Override
					public void onScrollChange(ObservableScrollView scrollView,
							int l, int t, int oldl, int oldt) {
						// The offset is read from getScrollY rather than from the t argument.
						int py = scrollView.getScrollY();
						// Above 300 px the offset is clamped to 300, so alpha stops at 1; from 150
						// px the dark icons apply, below it the light ones. For example, py 75
						// gives alpha 0.25 with light icons, and py 450 is clamped to 300 for
						// alpha 1.0.
						if (py > 300) {
							applyDarkTitleBar();
							py = 300;
						} else if (150 <= py && py <= 300) {
							applyDarkTitleBar();
						} else {
							applyLightTitleBar();
						}

						llTitle.setAlpha(py * 1f / 300f);
					}

					private void applyDarkTitleBar() {
						// The status bar turns white when dark status icons are supported;
						// otherwise the gray variant is used.
						int color = StatusBarHelper.isDarkModeSupported() ? R.color.status_bar_color_common_white
								: R.color.status_bar_color_common_gray_for_lollipop;
						vStatusBar.setBackgroundResource(color);
						StatusBarHelper.setDarkStatusIcon(getWindow(), true);

						ivBack.setImageResource(R.drawable.icon_common_title_bar_back_black);
						sav_share
								.setImageResource(R.drawable.share_for_topic_black);
					}

					private void applyLightTitleBar() {
						StatusBarHelper.setDarkStatusIcon(getWindow(), false);
						ivBack.setImageResource(R.drawable.icon_common_title_bar_back_white);
						sav_share.setImageResource(R.drawable.share_for_topic);
					}

				});

		sav_praise
				.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
					@Override
					public boolean onClickIntercept(View v) {
						// Returns true only for a logged-in user; a logged-out user is sent to
						// LoginActivity instead.
						if (!isUserLoggedIn()) {
							startActivity(new Intent(EventDetailActivity.this,
									LoginActivity.class));
							return false;
						}
						return true;
					}

					@Override
					public void onClick(View v) {
						if (eventDetail == null)
							return;
						// Whether to praise or cancel depends on the button's current image state,
						// not on eventDetail; the flag passed along is !isPraised().
						if (!sav_praise.getImageViewStatus()) {
							actionPresenter.praise(eventDetail.eventid,
									0, !eventDetail
											.isPraised(), sav_praise);
						} else {
							actionPresenter.cancelPraise(eventDetail.eventid,
									0, !eventDetail
											.isPraised(), sav_praise);
						}
					}
				});

		sav_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isUserLoggedIn()) {
					startActivity(new Intent(EventDetailActivity.this,
							LoginActivity.class));
				} else {
					if (eventDetail == null)
						return;

					// The thumbnail is the drawing cache of the first banner page's image, which
					// buildBanner enables. It is null if that image hasn't been drawn, in which
					// case a toast is shown and nothing is shared.
					ImageView holder = (ImageView) bannerAdapter.views.get(0).findViewById(R.id.network_imageview);
					Bitmap bitmap = holder.getDrawingCache();
					if (bitmap == null) {
						ThrottledToastUtil.showLongToast(getContext(),R.string.get_bitmap_fail);
						return;
					}
					String shareText = eventDetail.eventdesc;
					String shareUrl = eventDetail.shareurl;
					// The title combines the uploader's name and the event type name; userinfo is
					// read without a null check here.
					String shareTitle = String.format(
							"%1$s上传了一个%2$s的事件 - 益拍", eventDetail.userinfo.uname,
							eventDetail.eventtypename);
					Dialog dialog = AppDialogs.showShareDialog(context,
							shareTitle, shareText, shareUrl, bitmap);

					dialog.show();
				}
			}
		});

		sav_share.setVisibility(View.GONE);

		sav_like.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
			@Override
			public boolean onClickIntercept(View v) {
				if (!isUserLoggedIn()) {
					startActivity(new Intent(EventDetailActivity.this,
							LoginActivity.class));
					return false;
				}
				return true;
			}

			@Override
			public void onClick(View v) {
				if (eventDetail == null)
					return;
				// As with praise, the button's image state picks between follow and unfollow.
				if (!sav_like.getImageViewStatus()) {
					actionPresenter
							.follow(eventDetail.eventid,
									!eventDetail.isFollowed(), sav_like);
				} else {
					actionPresenter.unfollow(eventDetail.eventid,
							!eventDetail.isFollowed(), sav_like);
				}
			}
		});
	}

	@Override
	protected void initOthers() {
		// The second argument is an empty string; the result arrives in showEventDetail, or an
		// error arrives in showError.
		detailPresenter.loadEventDetail(eventId, "", getType);
	}

	@OnClick(R.id.maps)
	void onMapClick(View view) {
		// Does nothing until the detail has loaded; otherwise opens EventLocationActivity with the
		// event's coordinates as a LatLng extra.
		if (eventDetail != null) {
			// lat/lng are read through DecimalUtil here, as in bindEventDetail.
			double latitude = DecimalUtil.parseDoubleOrZero(eventDetail.lat);
			double longitude = DecimalUtil.parseDoubleOrZero(eventDetail.lng);
			LatLng latLng = new LatLng(latitude, longitude);
			startIntent(new Intent(context, EventLocationActivity.class)
					.putExtra("extra_task_latlng", latLng));
		}
	}

	/**
	 * Creates one indicator dot and one image page per entry in eventDetail.imageurls, then hands
	 * the pages to bannerAdapter. The first dot starts wide to match the starting page.
	 */
	protected void buildBanner() {
		List<View> views = new ArrayList<View>();
		pointViews = new ArrayList<>();

		LinearLayout.LayoutParams params;
		int size = eventDetail.imageurls.size();
		for (int i = 0; i < size; i++) {
			final View pointView = new View(this);
			pointView.setBackgroundResource(R.drawable.shape_circle_point_white);
			if (i == 0) {
				params = new LinearLayout.LayoutParams(
						DensityUtil.dpToPx(context, 14f),
						DensityUtil.dpToPx(context, 5f));
			} else {
				params = new LinearLayout.LayoutParams(
						DensityUtil.dpToPx(context, 5f),
						DensityUtil.dpToPx(context, 5f));
			}
			params.rightMargin = DensityUtil.dpToPx(context, 5f);
			pointView.setLayoutParams(params);
			pointViews.add(pointView);
			// Dots are appended to mPointIndicator without clearing it first.
			mPointIndicator.addView(pointView);
		}

		for (int i = 0; i < size; i++) {
			final View contentView = getLayoutInflater().inflate(
					R.layout.layout_activity_banner_item, null);
			// The atv child of each page is hidden, so only the image shows.
			contentView.findViewById(R.id.atv).setVisibility(View.GONE);
			ImageView imgView = (ImageView) contentView
					.findViewById(R.id.network_imageview);
			imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.loadImage(context, eventDetail.imageurls.get(i), imgView);

			if (i == 0) {
				// the first image's drawing cache is used as the share thumbnail
				imgView.setDrawingCacheEnabled(true);

			}
			views.add(contentView);
		}

		bannerAdapter.setViews(views);
		banner.setAdapter(bannerAdapter);
		// start far from the edges so the banner can be swiped both ways
		int center = views.size() * 100;
		// With 4 images the banner starts at item 400, and 400 % 4 = 0, which matches the first
		// dot being the wide one.
		banner.setCurrentItem(center);
	}

	@Override
	public void showError(String msg) {
		super.showError(msg);
	}

	@Override
	public void showEvents(BaseEventListOutEntity baseEventEntity) {

	}

	@Override
	public void showEventDetail(EventDetailOutEntity event) {
		// The loading dialog is dismissed before the null check, so it also closes when no event
		// is returned.
		dismissLoadingDialog();
		eventDetail = event;
		if (eventDetail != null) {
			bindEventDetail();
		}
	}

	private void bindEventDetail() {
		buildBanner();
		// The event number is hidden when eventno is null, when the launching screen didn't ask
		// for it, or when eventfrom is "5".
		if (eventDetail.eventno == null || !displayEventNo
				|| TextUtils.equals("5", eventDetail.eventfrom)) {
			mIvEventNo.setVisibility(View.GONE);
			mLayoutEventNo.setVisibility(View.GONE);
		} else {
			mIvEventNo.setVisibility(View.VISIBLE);
			mLayoutEventNo.setVisibility(View.VISIBLE);
			mEventNo.setText(eventDetail.eventno);
		}
		// Every read of userinfo below tolerates a null userinfo.
		String hurl = eventDetail.userinfo != null ? eventDetail.userinfo.hurl
				: "";
		ImageLoader.loadImage(context, hurl, mIvAvatar);
		boolean displayReward = false;
		// Only events whose eventfrom is "1", "2" or "5" can show a reward, each through
		// hasGrantReward(); any other source leaves displayReward false.
		if (TextUtils.equals("1", eventDetail.eventfrom)) {
			displayReward = eventDetail.hasGrantReward();
		} else if (TextUtils.equals("2", eventDetail.eventfrom)) {
			displayReward = eventDetail.hasGrantReward();
		} else if (TextUtils.equals("5", eventDetail.eventfrom)) {
			displayReward = eventDetail.hasGrantReward();
		}
		// When eventtype is "8" the city-center view is hidden; it is not set back to visible for
		// other types.
		if (TextUtils.equals("8", eventDetail.eventtype)) {
			mCityCenter.setVisibility(View.GONE);
		}
		// A reward also needs a non-empty rewardvalue that parses to a non-zero number; for
		// example "0.00" hides the label.
		displayReward = displayReward
				&& !TextUtils.isEmpty(eventDetail.rewardvalue)
				&& DecimalUtil.parseDoubleOrZero(eventDetail.rewardvalue) != 0;
		mTvRewards.setVisibility(displayReward ? View.VISIBLE : View.GONE);
		// The reward text is set even when the label is hidden.
		mTvRewards.setText("任务奖励:  " + eventDetail.getReward() + "元");
		mTvName.setText(eventDetail.userinfo != null ? eventDetail.userinfo.uname
				: "");
		String eventdesc = eventDetail.eventdesc;
		mTvEventDes.setText(eventdesc);
		mTvPos.setText(eventDetail.position);

		mTvLocAdd.setText(eventDetail.positionadd);

		detailAdapter.setItems(eventDetail.lstverifystatus);
		mTvTime.setText(RelativeTimeUtils
				.parseRelativeTimeDefault(eventDetail.reporttime));
		// The VIP badge needs both a userinfo and a utype that isKnownUserType accepts.
		mIvVip.setVisibility(eventDetail.userinfo != null && UserTypeUtils
				.isKnownUserType(eventDetail.userinfo.utype) ? View.VISIBLE
				: View.GONE);
		mIvType.setBackgroundResource(EventListPresenter.EventCategories
				.getCategoryIcon(eventDetail.eventtype));
		// Without userinfo the user-type badge keeps whatever background the layout gives it.
		if (eventDetail.userinfo != null) {
			mIvUserType.setBackgroundResource(UserTypeUtils.getUserBadgeResId(
					eventDetail.userinfo.utype, eventDetail.userinfo.celebrity));
		}

		// lat/lng are read through DecimalUtil, as in the map click.
		double distance = LocationUtil
				.getDistanceTo(new com.baidu.mapapi.model.LatLng(DecimalUtil
						.parseDoubleOrZero(eventDetail.lat), DecimalUtil
						.parseDoubleOrZero(eventDetail.lng)));
		String distanceDesc = DistanceFormatter.formatDistance(distance);
		mTvDistance.setText("距您" + distanceDesc);
		// The counts always show, but the highlighted state needs both the server flag and a
		// logged-in user.
		boolean isLoggedOff = !isUserLoggedIn();
		sav_praise.setContent(String.valueOf(eventDetail.numpraise));
		sav_praise
				.setImageViewStatus(eventDetail.isPraised() && !isLoggedOff);
		sav_like.setContent(String.valueOf(eventDetail.numfollow));
		sav_like.setImageViewStatus(eventDetail.isFollowed() && !isLoggedOff);
	}

	/**
	 * Counts change in onFadeOutEnd, so the new number replaces the old one only once it has faded
	 * out. A follow adds 1 and sets followed to "1"; an unfollow subtracts 1 and sets it to "0".
	 */
	@Override
	public void showFollowResult(OutputDataObjectEntity<EventFollowOutEntity> data,
								 final boolean isFollow, final ScaleAnimatorView view) {
		// 收藏
		view.animateContent(new ScaleAnimatorView.AnimationListener() {
			@Override
			public void onFadeOutEnd() {
				if (isFollow) {
					eventDetail.numfollow++;
					eventDetail.followed = "1";
				} else {
					eventDetail.numfollow--;
					eventDetail.followed = "0";
				}
				view.setContent(String.valueOf(eventDetail.numfollow));
				view.setImageViewStatus(eventDetail.isFollowed());
			}

			@Override
			public void onFadeInEnd() {
			}
		});
		// The posted record takes the count from the server response (data.data.numfollow), not
		// from the local counter.
		followRequest = new EventFollowEvent(eventId, data.data.numfollow,
				isFollow);
	}

	@Override
	public void showFollowError(String msg, String content,
								final boolean isFollow) {
		super.showError(msg);

	}

	@Override
	public void showPraiseResult(
			OutputDataObjectEntity<EventPraiseOutEntity> data,
			final int praiseNum, final boolean isPraise,
			final ScaleAnimatorView view) {
		view.animateContent(new ScaleAnimatorView.AnimationListener() {
			@Override
			public void onFadeOutEnd() {
				if (isPraise) {
					eventDetail.numpraise++;
					eventDetail.praised = "1";
				} else {
					eventDetail.numpraise--;
					eventDetail.praised = "0";
				}
				view.setContent(String.valueOf(eventDetail.numpraise));
				view.setImageViewStatus(eventDetail.isPraised());

			}

			@Override
			public void onFadeInEnd() {
			}
		});

		// Unlike the follow record, this one carries only the event id and the direction.
		praiseRequest = new EventPraiseEvent(eventId, isPraise);
	}

	@Override
	public void showPraiseError(String msg, final int objectId,
			final boolean isPraise) {
		super.showError(msg);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (eventDetail != null && followRequest != null) {
			postEvents(followRequest);
		}

		if (eventDetail != null && praiseRequest != null) {
			postEvents(praiseRequest);
		}
	}

	@Override
	public void showDistrict(String json) {

	}

	@Override
	public void showNotice(String msg) {

	}

	@Override
	public void showUploadError(String msg) {

	}

	@Override
	public void showUploadMessage(String msg) {

	}

	@Override
	public void showUploadResult(
			FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> data) {

	}

	@Override
	public void showFailure(String msg) {

	}
}
