/*
 * Connects a PublicUploadActivity to the views in its layout with ButterKnife. The constructor
 * looks up every required view by id, casts it to the field's type and stores it in the activity.
 * It routes eleven of those views to the activity's single onViewClicked method through debouncing
 * listeners. The same eleven views are also kept in this object. unbind later uses them to detach
 * the listeners after it has cleared the activity's fields. A binding is used once: construct it,
 * then call unbind exactly once.
 */
package com.jaldaren.kwei.ui.activity.newactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldaren.kwei.ui.view.BoraxRoundButton;
import com.jaldaren.kwei.ui.view.BoraxRoundImageView;
import com.obnotix.yp.R;

public class PublicUploadActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and set to null by unbind,
   * which is how a second unbind call is detected.
   */
  private PublicUploadActivity target;

  /**
   * Each of these eleven fields keeps one view that received a click listener, only so unbind can
   * detach it. Views bound without a listener are not kept here.
   */
  private View viewPicOne;

  private View viewRlOne;

  private View viewDeleteOne;

  private View viewPicTwo;

  private View viewRlTwo;

  private View viewDeleteTwo;

  private View viewPicThree;

  private View viewRlThree;

  private View viewDeleteThree;

  private View viewChangeLocation;

  private View viewUpload;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below throw.
   */
  @UiThread
  public PublicUploadActivity_ViewBinding(PublicUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType and castView throw IllegalStateException when an id is absent from
   * source or the view has another type. The quoted field description goes into the message, so a
   * layout missing any of these ids fails here rather than on first use.
   */
  @UiThread
  public PublicUploadActivity_ViewBinding(final PublicUploadActivity target, View source) {
    this.target = target;

    // This local is reused for each clickable view: the view is found once, cast into the target
    // field, remembered in the matching view field, then given a listener.
    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.rlCommonTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_common_titlebar, "field 'rlCommonTitlebar'", RelativeLayout.class);
    target.ivCommonTitleBarDivider = Utils.findRequiredViewAsType(source, R.id.ivCommonTitleBarDivider, "field 'ivCommonTitleBarDivider'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pic_one, "field 'ivPicOne' and method 'onViewClicked'");
    target.ivPicOne = Utils.castView(view, R.id.iv_pic_one, "field 'ivPicOne'", BoraxRoundImageView.class);
    viewPicOne = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a rapid double tap reaches onViewClicked once. Every clickable view here shares
    // that one handler, which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The container and the picture for each slot both forward to onViewClicked, so the handler
    // receives either id for the same slot.
    view = Utils.findRequiredView(source, R.id.rl_one, "field 'rlOne' and method 'onViewClicked'");
    target.rlOne = Utils.castView(view, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    viewRlOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_one, "field 'ivDeleteOne' and method 'onViewClicked'");
    target.ivDeleteOne = Utils.castView(view, R.id.iv_delete_one, "field 'ivDeleteOne'", ImageView.class);
    viewDeleteOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_two, "field 'ivPicTwo' and method 'onViewClicked'");
    target.ivPicTwo = Utils.castView(view, R.id.iv_pic_two, "field 'ivPicTwo'", BoraxRoundImageView.class);
    viewPicTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_two, "field 'rlTwo' and method 'onViewClicked'");
    target.rlTwo = Utils.castView(view, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
    viewRlTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_two, "field 'ivDeleteTwo' and method 'onViewClicked'");
    target.ivDeleteTwo = Utils.castView(view, R.id.iv_delete_two, "field 'ivDeleteTwo'", ImageView.class);
    viewDeleteTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_three, "field 'ivPicThree' and method 'onViewClicked'");
    target.ivPicThree = Utils.castView(view, R.id.iv_pic_three, "field 'ivPicThree'", BoraxRoundImageView.class);
    viewPicThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_three, "field 'rlThree' and method 'onViewClicked'");
    target.rlThree = Utils.castView(view, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
    viewRlThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_three, "field 'ivDeleteThree' and method 'onViewClicked'");
    target.ivDeleteThree = Utils.castView(view, R.id.iv_delete_three, "field 'ivDeleteThree'", ImageView.class);
    viewDeleteThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The text fields, the location label and the reward views get no listener, so no view field
    // is kept for them and unbind only nulls them.
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_location, "field 'tvChangeLocation' and method 'onViewClicked'");
    target.tvChangeLocation = Utils.castView(view, R.id.tv_change_location, "field 'tvChangeLocation'", TextView.class);
    viewChangeLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onViewClicked'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", BoraxRoundButton.class);
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lyRaward = Utils.findRequiredViewAsType(source, R.id.ly_raward, "field 'lyRaward'", LinearLayout.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
    target.rlTitleBarRight = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_right, "field 'rlTitleBarRight'", RelativeLayout.class);
    target.rlTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_left, "field 'rlTitleBarLeft'", RelativeLayout.class);
  }

  /**
   * Must be called once; a second call throws because target is cleared first. It nulls every view
   * field of the activity, then removes each stored listener. Each listener holds the activity, so
   * leaving it on a view would keep the activity reachable from that view.
   */
  @Override
  @CallSuper
  public void unbind() {
    PublicUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.rlCommonTitlebar = null;
    target.ivCommonTitleBarDivider = null;
    target.ivPicOne = null;
    target.rlOne = null;
    target.ivDeleteOne = null;
    target.ivPicTwo = null;
    target.rlTwo = null;
    target.ivDeleteTwo = null;
    target.ivPicThree = null;
    target.rlThree = null;
    target.ivDeleteThree = null;
    target.etText = null;
    target.tvLocation = null;
    target.tvChangeLocation = null;
    target.etLocation = null;
    target.tvReward = null;
    target.btnUpload = null;
    target.lyRaward = null;
    target.tvTitleBarRight = null;
    target.ivTitleBarRight = null;
    target.rlTitleBarRight = null;
    target.rlTitleBarLeft = null;

    // Listeners are removed through the kept view fields, because the activity's own fields were
    // already set to null above.
    viewPicOne.setOnClickListener(null);
    viewPicOne = null;
    viewRlOne.setOnClickListener(null);
    viewRlOne = null;
    viewDeleteOne.setOnClickListener(null);
    viewDeleteOne = null;
    viewPicTwo.setOnClickListener(null);
    viewPicTwo = null;
    viewRlTwo.setOnClickListener(null);
    viewRlTwo = null;
    viewDeleteTwo.setOnClickListener(null);
    viewDeleteTwo = null;
    viewPicThree.setOnClickListener(null);
    viewPicThree = null;
    viewRlThree.setOnClickListener(null);
    viewRlThree = null;
    viewDeleteThree.setOnClickListener(null);
    viewDeleteThree = null;
    viewChangeLocation.setOnClickListener(null);
    viewChangeLocation = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
  }
}
