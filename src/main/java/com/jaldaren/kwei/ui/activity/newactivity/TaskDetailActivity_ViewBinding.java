/*
 * Binds the views of a TaskDetailActivity layout to that activity's fields, wires up its click
 * handling, and releases both on demand. The two-argument constructor looks up each view by
 * resource id under a root view and assigns it to the matching target field. Four views, the left
 * title-bar area and the three picture views, also get a debouncing click listener that forwards
 * to the target's onViewClicked. Those four are kept in fields here so that unbind can detach
 * them. unbind only works after construction and only once: it nulls the target's fields and
 * clears the listeners, and a second call throws.
 */
package com.jaldaren.kwei.ui.activity.newactivity;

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

import com.jaldaren.kwei.ui.view.BoraxRoundImageView;
import com.obnotix.yp.R;

public class TaskDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private TaskDetailActivity target;

    /**
     * viewTitleBarLeft and the three viewPic fields hold the exact views that received listeners,
     * so unbind can remove those listeners without looking the views up again.
     */
    private View viewTitleBarLeft;

    private View viewPicThree;

    private View viewPicOne;

    private View viewPicTwo;

    /**
     * Searches the window's decor view, so every id must exist somewhere in the activity's window
     * content. Call this only after the content view is set, or the required lookups throw.
     */
    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType looks up the id under source and casts the result. The
        // quoted string only names the field in the exception raised when the view is missing or
        // has another type.
        target.tvTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'tvTitleBarLeft'", TextView.class);
        target.ivTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'ivTitleBarLeft'", ImageView.class);
        // A view that takes a click is found once as a plain View and then cast for the field, so
        // the field and the listener share the same instance.
        view = Utils.findRequiredView(source, R.id.rl_title_bar_left, "field 'rlTitleBarLeft' and method 'onViewClicked'");
        target.rlTitleBarLeft = Utils.castView(view, R.id.rl_title_bar_left, "field 'rlTitleBarLeft'", RelativeLayout.class);
        viewTitleBarLeft = view;
        // Butter Knife's DebouncingOnClickListener suppresses rapid repeat clicks. onViewClicked
        // receives the clicked view and must tell the four click sources apart itself, since all
        // four share this one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
        target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right, "field 'ivTitleBarRight'", ImageView.class);
        target.rlTitleBarRight = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_right, "field 'rlTitleBarRight'", RelativeLayout.class);
        target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
        target.rlCommonTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_common_titlebar, "field 'rlCommonTitlebar'", RelativeLayout.class);
        target.ivCommonTitleBarDivider = Utils.findRequiredViewAsType(source, R.id.ivCommonTitleBarDivider, "field 'ivCommonTitleBarDivider'", ImageView.class);
        // The three picture views follow the same pattern as the title-bar area: each is bound to
        // a field, and its click forwards to the same onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_pic_one, "field 'ivPicOne' and method 'onViewClicked'");
        target.ivPicOne = Utils.castView(view, R.id.iv_pic_one, "field 'ivPicOne'", BoraxRoundImageView.class);
        viewPicOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_pic_two, "field 'ivPicTwo' and method 'onViewClicked'");
        target.ivPicTwo = Utils.castView(view, R.id.iv_pic_two, "field 'ivPicTwo'", BoraxRoundImageView.class);
        viewPicTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTwo = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rlTwo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_pic_three, "field 'ivPicThree' and method 'onViewClicked'");
        target.ivPicThree = Utils.castView(view, R.id.iv_pic_three, "field 'ivPicThree'", BoraxRoundImageView.class);
        viewPicThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlThree = Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'rlThree'", LinearLayout.class);
        // etText and etLocation are bound as TextView, so the target's fields must be able to
        // accept a TextView for these assignments to compile.
        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.lyRaward = Utils.findRequiredViewAsType(source, R.id.ly_raward, "field 'lyRaward'", LinearLayout.class);
        target.lyMoney = Utils.findRequiredViewAsType(source, R.id.ly_money, "field 'lyMoney'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskDetailActivity target = this.target;
        // The target is cleared before anything else, so a second call fails fast instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the activity drop its references to the views once the
        // bindings end.
        target.tvTitleBarLeft = null;
        target.ivTitleBarLeft = null;
        target.rlTitleBarLeft = null;
        target.tvTitleBarRight = null;
        target.ivTitleBarRight = null;
        target.rlTitleBarRight = null;
        target.tvMainTitle = null;
        target.rlCommonTitlebar = null;
        target.ivCommonTitleBarDivider = null;
        target.ivPicOne = null;
        target.rlOne = null;
        target.ivPicTwo = null;
        target.rlTwo = null;
        target.ivPicThree = null;
        target.rlThree = null;
        target.etText = null;
        target.tvLocation = null;
        target.etLocation = null;
        target.tvTime = null;
        target.tvStatus = null;
        target.tvDescription = null;
        target.tvNum = null;
        target.tvMoney = null;
        target.lyRaward = null;
        target.lyMoney = null;

        // Listeners are removed before the references are dropped. Each anonymous listener
        // captures the target activity, so a listener left on a view would keep that activity
        // reachable.
        viewTitleBarLeft.setOnClickListener(null);
        viewTitleBarLeft = null;
        viewPicOne.setOnClickListener(null);
        viewPicOne = null;
        viewPicTwo.setOnClickListener(null);
        viewPicTwo = null;
        viewPicThree.setOnClickListener(null);
        viewPicThree = null;
    }
}
