/*
 * Binds the activity's views, click handlers and string resources to its fields, using the
 * ButterKnife Unbinder pattern, and clears them again. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the target. The five clickable views get
 * debouncing listeners that call onImageClick, onMapClick or onFinishUpload, and are kept so
 * unbind can remove those listeners. unbind nulls every view field and clears the listeners, and
 * may be called only once.
 */
package com.jaldaren.kwei.ui.activity.me.task.patrol;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class MyPatrolTaskEventDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind; a null value means the bindings are already
	 * gone.
	 */
	private MyPatrolTaskEventDetailActivity target;

	/**
	 * Kept only so unbind can remove the click listeners set on these views.
	 */
	private View iv1ClickView;
	private View iv2ClickView;
	private View iv3ClickView;
	private View mapClickView;
	private View okButtonView;

	@UiThread
	public MyPatrolTaskEventDetailActivity_ViewBinding(MyPatrolTaskEventDetailActivity target) {
		// Binds against the window's decor view, so every id is looked up across the whole
		// activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MyPatrolTaskEventDetailActivity_ViewBinding(final MyPatrolTaskEventDetailActivity target, View source) {
		this.target = target;

		View view;
		target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ScrollView.class);
		target.uploadPicturesLayout = Utils.findRequiredViewAsType(source, R.id.upload_pictures_layout, "field 'uploadPicturesLayout'", LinearLayout.class);
		// findRequiredView throws if the id is missing; the message text names the field and
		// method that need it.
		view = Utils.findRequiredView(source, R.id.iv_1, "field 'mIv1' and method 'onImageClick'");
		target.mIv1 = Utils.castView(view, R.id.iv_1, "field 'mIv1'", ImageView.class);
		iv1ClickView = view;
		// DebouncingOnClickListener drops a click that arrives before the previous one has been
		// handled, so a double tap opens one photo viewer.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onImageClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_2, "field 'mIv2' and method 'onImageClick'");
		target.mIv2 = Utils.castView(view, R.id.iv_2, "field 'mIv2'", ImageView.class);
		iv2ClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onImageClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_3, "field 'mIv3' and method 'onImageClick'");
		target.mIv3 = Utils.castView(view, R.id.iv_3, "field 'mIv3'", ImageView.class);
		iv3ClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onImageClick(p0);
			}
		});
		target.mIvTop = Utils.findRequiredViewAsType(source, R.id.network_imageview, "field 'mIvTop'", ImageView.class);
		target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.avtar_user_image, "field 'mIvAvatar'", ImageView.class);
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
		target.mTvPos = Utils.findRequiredViewAsType(source, R.id.position, "field 'mTvPos'", TextView.class);
		target.mTvTime = Utils.findRequiredViewAsType(source, R.id.reportTime, "field 'mTvTime'", TextView.class);
		target.mTvRewards = Utils.findRequiredViewAsType(source, R.id.rewards, "field 'mTvRewards'", TextView.class);
		// Bound as a plain View, since the activity only toggles its visibility.
		target.mLlReward = Utils.findRequiredView(source, R.id.ll_reward, "field 'mLlReward'");
		target.mTvFollowCount = Utils.findRequiredViewAsType(source, R.id.numfollow, "field 'mTvFollowCount'", TextView.class);
		target.mTvEventDes = Utils.findRequiredViewAsType(source, R.id.eventDesc, "field 'mTvEventDes'", TextView.class);
		target.mLayoutLocAdd = Utils.findRequiredViewAsType(source, R.id.layout_location_add, "field 'mLayoutLocAdd'", LinearLayout.class);
		target.mIvEventNo = Utils.findRequiredViewAsType(source, R.id.line_event_no, "field 'mIvEventNo'", ImageView.class);
		target.mLayoutEventNo = Utils.findRequiredViewAsType(source, R.id.layout_event_no, "field 'mLayoutEventNo'", LinearLayout.class);
		target.mTvLocAdd = Utils.findRequiredViewAsType(source, R.id.locationAdd, "field 'mTvLocAdd'", TextView.class);
		target.mIvLocAdd = Utils.findRequiredViewAsType(source, R.id.iv_loc_add, "field 'mIvLocAdd'", ImageView.class);
		target.mCityCenter = Utils.findRequiredView(source, R.id.ll_city_center, "field 'mCityCenter'");
		target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mTvDistance'", TextView.class);
		target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTvFrom'", TextView.class);
		target.mEventNo = Utils.findRequiredViewAsType(source, R.id.tv_event_no, "field 'mEventNo'", TextView.class);
		target.mIvType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mIvType'", ImageView.class);
		target.mIvUserType = Utils.findRequiredViewAsType(source, R.id.user_type, "field 'mIvUserType'", ImageView.class);
		target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mIvStatus'", ImageView.class);
		target.mIvVip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'mIvVip'", ImageView.class);
		target.mOkLayout = Utils.findRequiredView(source, R.id.ll_ok, "field 'mOkLayout'");
		target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
		target.mFlWa = Utils.findRequiredViewAsType(source, R.id.image_wapper, "field 'mFlWa'", FrameLayout.class);
		// The map view is bound only for its click handler and is not stored on the target.
		view = Utils.findRequiredView(source, R.id.maps, "method 'onMapClick'");
		mapClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMapClick(p0);
			}
		});
		// The ok button's click starts the photo upload in onFinishUpload.
		view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onFinishUpload'");
		okButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onFinishUpload(p0);
			}
		});

		// Strings are resolved once at bind time from the source view's context.
		Resources res = source.getContext().getResources();
		target.unfollowSuccessString = res.getString(R.string.unfollow_success);
		target.followSuccessString = res.getString(R.string.follow_success);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyPatrolTaskEventDetailActivity target = this.target;
		// A second unbind call fails here, because the target was set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before its fields, so a repeated call stops at the check above.
		this.target = null;

		target.mScrollView = null;
		target.uploadPicturesLayout = null;
		target.mIv1 = null;
		target.mIv2 = null;
		target.mIv3 = null;
		target.mIvTop = null;
		target.mIvAvatar = null;
		target.mTvName = null;
		target.mTvPos = null;
		target.mTvTime = null;
		target.mTvRewards = null;
		target.mLlReward = null;
		target.mTvFollowCount = null;
		target.mTvEventDes = null;
		target.mLayoutLocAdd = null;
		target.mIvEventNo = null;
		target.mLayoutEventNo = null;
		target.mTvLocAdd = null;
		target.mIvLocAdd = null;
		target.mCityCenter = null;
		target.mTvDistance = null;
		target.mTvFrom = null;
		target.mEventNo = null;
		target.mIvType = null;
		target.mIvUserType = null;
		target.mIvStatus = null;
		target.mIvVip = null;
		target.mOkLayout = null;
		target.mListView = null;
		target.mFlWa = null;

		// Removing the listeners drops the inner classes' references to the activity held by these
		// views.
		iv1ClickView.setOnClickListener(null);
		iv1ClickView = null;
		iv2ClickView.setOnClickListener(null);
		iv2ClickView = null;
		iv3ClickView.setOnClickListener(null);
		iv3ClickView = null;
		mapClickView.setOnClickListener(null);
		mapClickView = null;
		okButtonView.setOnClickListener(null);
		okButtonView = null;
	}
}
