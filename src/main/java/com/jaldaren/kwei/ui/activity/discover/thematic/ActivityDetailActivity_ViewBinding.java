/*
 * Binds the views of an ActivityDetailActivity layout to that activity's fields by resource id,
 * and routes clicks on the share and back views to target.share() and target.onClickBack(). Each
 * lookup goes through ButterKnife's Utils, which throws IllegalStateException when a required view
 * is missing or has the wrong type, naming the field in the message. unbind() undoes the work: it
 * nulls every bound field, detaches both click listeners and drops the target, so a second call
 * throws. The one-argument constructor searches the window's decor view, so the content view must
 * already be set.
 */
package com.jaldaren.kwei.ui.activity.discover.thematic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.common.ui.lib.SwipeControllableViewPager;
import com.jaldaren.kwei.ui.view.ObservableScrollView;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;

import com.obnotix.yp.R;

public class ActivityDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind(); a null value marks the bindings as already cleared.
     */
    private ActivityDetailActivity target;
    /**
     * Kept apart from target.sav_share so unbind() can still remove the listener after the
     * target's field has been nulled.
     */
    private View shareView;
    private View backView;

    @UiThread
    public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
        // Delegates with the whole window hierarchy as the search root, so every id below must
        // exist somewhere in the inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityDetailActivity_ViewBinding(final ActivityDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ObservableScrollView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.avtar_user_image, "field 'mIvAvatar'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.name, "field 'mTvName'", TextView.class);
        target.mTvPos = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.position, "field 'mTvPos'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.reportTime, "field 'mTvTime'", TextView.class);
        target.mTvRewards = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.rewards, "field 'mTvRewards'", TextView.class);
        // Bound as a plain View with no cast, so any view type is accepted for this id.
        target.mLlReward = Utils.findRequiredView(source, com.obnotix.yp.R.id.ll_reward, "field 'mLlReward'");
        target.mTvEventDes = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.eventDesc, "field 'mTvEventDes'", TextView.class);
        target.mLayoutLocAdd = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.layout_location_add, "field 'mLayoutLocAdd'", LinearLayout.class);
        target.mIvEventNo = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.line_event_no, "field 'mIvEventNo'", ImageView.class);
        target.mLayoutEventNo = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.layout_event_no, "field 'mLayoutEventNo'", LinearLayout.class);
        target.mTvLocAdd = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.locationAdd, "field 'mTvLocAdd'", TextView.class);
        target.mTvFrom = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.tv_from, "field 'mTvFrom'", TextView.class);
        target.mEventNo = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.tv_event_no, "field 'mEventNo'", TextView.class);
        target.mIvUserType = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.user_type, "field 'mIvUserType'", ImageView.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.vip, "field 'mIvVip'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.hvp_banner, "field 'banner'", SwipeControllableViewPager.class);
        target.activityName = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.activity_name, "field 'activityName'", TextView.class);
        target.mFirstImage = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.first_image, "field 'mFirstImage'", ImageView.class);
        target.mPointIndicator = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.ll_point_indicator, "field 'mPointIndicator'", LinearLayout.class);
        target.vStatusBar = Utils.findRequiredView(source, com.obnotix.yp.R.id.vStatusBar, "field 'vStatusBar'");
        // The description names both the field and the method, so a missing view reports both uses
        // in the exception text.
        view = Utils.findRequiredView(source, com.obnotix.yp.R.id.sav_share, "field 'sav_share' and method 'share'");
        // castView checks the already-found view against ImageView and throws with the field
        // description if it is another type.
        target.sav_share = Utils.castView(view, com.obnotix.yp.R.id.sav_share, "field 'sav_share'", ImageView.class);
        shareView = view;
        // The debouncing listener drops a second click that arrives before the reset from the
        // first is posted, so a quick double tap calls share() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        target.sav_like = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.sav_like, "field 'sav_like'", ScaleAnimatorView.class);
        target.sav_praise = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.sav_praise, "field 'sav_praise'", ScaleAnimatorView.class);
        target.sav_comment = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.sav_comment, "field 'sav_comment'", ScaleAnimatorView.class);
        target.edit_text_comment = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.edit_text_comment, "field 'edit_text_comment'", TextView.class);
        target.llTitleLeftOnly = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.llTitleLeftOnly, "field 'llTitleLeftOnly'", RelativeLayout.class);
        target.llTitle = Utils.findRequiredViewAsType(source, com.obnotix.yp.R.id.llTitle, "field 'llTitle'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.obnotix.yp.R.id.ivBack, "field 'ivBack' and method 'onClickBack'");
        target.ivBack = Utils.castView(view, com.obnotix.yp.R.id.ivBack, "field 'ivBack'", ImageView.class);
        backView = view;
        // Same debounced wiring as the share view, forwarding to onClickBack().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDetailActivity target = this.target;
        // Guards against a double unbind; the first call has already set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding counts as unbound even if a later line throws.
        this.target = null;

        target.mScrollView = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvPos = null;
        target.mTvTime = null;
        target.mTvRewards = null;
        target.mLlReward = null;
        target.mTvEventDes = null;
        target.mLayoutLocAdd = null;
        target.mIvEventNo = null;
        target.mLayoutEventNo = null;
        target.mTvLocAdd = null;
        target.mTvFrom = null;
        target.mEventNo = null;
        target.mIvUserType = null;
        target.mIvVip = null;
        target.banner = null;
        target.activityName = null;
        target.mFirstImage = null;
        target.mPointIndicator = null;
        target.vStatusBar = null;
        target.sav_share = null;
        target.sav_like = null;
        target.sav_praise = null;
        target.sav_comment = null;
        target.edit_text_comment = null;
        target.llTitleLeftOnly = null;
        target.llTitle = null;
        target.ivBack = null;

        // The anonymous listeners capture the final target, so detaching them stops the views from
        // keeping the activity reachable after unbinding.
        shareView.setOnClickListener(null);
        shareView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
