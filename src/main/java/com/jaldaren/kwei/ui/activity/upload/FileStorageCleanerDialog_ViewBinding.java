/*
 * Sets the dialog's ivHeader, ivHeader2 and tvTip fields by id, searching the dialog window's
 * decor view when only the dialog is given, and nulls them on unbind. This has to happen after
 * setContentView, and FileStorageCleanerDialog.onCreate does that by binding right after setting
 * its content.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class FileStorageCleanerDialog_ViewBinding implements Unbinder {
  private FileStorageCleanerDialog target;

  @UiThread
  public FileStorageCleanerDialog_ViewBinding(FileStorageCleanerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileStorageCleanerDialog_ViewBinding(FileStorageCleanerDialog target, View source) {
    this.target = target;

    // A layout without one of these ids makes binding fail, naming the field in the error
    // description.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.ivHeader2 = Utils.findRequiredViewAsType(source, R.id.ivHeader2, "field 'ivHeader2'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileStorageCleanerDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws IllegalStateException instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.ivHeader2 = null;
    target.tvTip = null;
  }
}
