/*
 * Connects SettingAccountActivity to its layout. The four status TextViews are looked up and
 * assigned to the activity's fields. The five clickable rows for WeChat, Weibo, name, password and
 * phone each get a debouncing listener that calls the matching handler. The row views are kept
 * here only so unbind can detach their listeners; unbind clears the activity fields, removes the
 * listeners and refuses a second call.
 */
package com.jaldaren.kwei.ui.activity.me.setting.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class SettingAccountActivity_ViewBinding implements Unbinder {
  private SettingAccountActivity target;

  private View viewWechat;

  private View viewWeibo;

  private View viewName;

  private View viewPwd;

  private View viewPhone;

  @UiThread
  public SettingAccountActivity_ViewBinding(SettingAccountActivity target) {
    // Lookups start from the window's decor view, so every bound id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAccountActivity_ViewBinding(final SettingAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method, if the id is absent or the view has
    // a different type.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'mTvWeibo'", TextView.class);
    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onWechatClicked'");
    viewWechat = view;
    // Debouncing drops a second tap that arrives before the first is handled, so one quick double
    // tap starts only one login or one confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo, "method 'onWeiboClicked'");
    viewWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeiboClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "method 'onNameClick'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd, "method 'onPwdClick'");
    viewPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPwdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "method 'onPhoneClick'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAccountActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes any later unbind fail at the check above.
    this.target = null;

    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvWeibo = null;
    target.mTvWechat = null;

    // Detaching listeners drops the references the anonymous listeners hold to the activity.
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewWeibo.setOnClickListener(null);
    viewWeibo = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewPwd.setOnClickListener(null);
    viewPwd = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
  }
}
