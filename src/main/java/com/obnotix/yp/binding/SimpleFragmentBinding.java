/*
 * Binds a layout with a title bar, a back area and a container meant to host other content. The
 * constructor maps views once through mapBindings and keeps them in fields. A click listener set
 * through setClick, or setVariable with id 31, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets 0x2. On executeBindings the flags are read and zeroed under the lock, and
 * when either bit was set the listener is attached to backArea through one reused
 * OnClickListenerImpl, or removed if it is null.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnotix.yp.R;

public class SimpleFragmentBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    // Slots 0 and 1 are the root and back area, found by binding tag; these two ids fill slots 2
    // and 3.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.rl_title, 2);
    viewIdMap.put(R.id.rl_fragment_container, 3);
  }

  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final RelativeLayout fragmentContainer;
  @NonNull
  public final RelativeLayout backArea;
  @NonNull
  public final RelativeLayout titleLayout;
  /**
   * Every bit set, so a bind is pending from construction until executeBindings runs.
   */
  private long dirtyFlags = -1;

  public SimpleFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Four slots: two tagged views plus two mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
    this.rootLayout = ((LinearLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.fragmentContainer = ((RelativeLayout) bindings[3]);
    this.backArea = ((RelativeLayout) bindings[1]);
    // The tags that located the root and back area are cleared after mapping; the container, found
    // by id, keeps its tag.
    this.backArea.setTag(null);
    this.titleLayout = ((RelativeLayout) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Leaves exactly 0x2; combined with a later setClick the flags read 0x3.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 31 is the only variable handled; others return false, and a non-listener value fails the
    // cast.
    if (31 == variableId) {
      setClick((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable View.OnClickListener Click) {
    this.Click = Click;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Property 31 callbacks are notified after the dirty bit is set.
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Copy and clear in one locked step, so a setClick arriving during the bind sets a new bit
      // and schedules another pass.
      this.dirtyFlags = 0;
    }
    SimpleFragmentBinding.OnClickListenerImpl backAreaAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener Click = this.Click;

    // Example: flags 0x3 with a listener reuses the wrapper; with Click null, the local stays null
    // and the back area is cleared below.
    if ((dirtyFlags & 0x3L) != 0 && Click != null) {
      if (this.backAreaAndroidViewViewOnClickListener == null) {
          this.backAreaAndroidViewViewOnClickListener = new SimpleFragmentBinding.OnClickListenerImpl();
      }
      // The same wrapper instance comes back for a non-null listener, so binds do not allocate
      // repeatedly.
      backAreaAndroidViewViewOnClickListener = this.backAreaAndroidViewViewOnClickListener.setValue(Click);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.backArea.setOnClickListener(backAreaAndroidViewViewOnClickListener);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Nullable
  private android.view.View.OnClickListener Click;
  private SimpleFragmentBinding.OnClickListenerImpl backAreaAndroidViewViewOnClickListener;

  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private android.view.View.OnClickListener value;
    public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
      this.value = value;
      // Returning null for a null listener keeps the wrapper from being attached with nothing to
      // call.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the click and its view to the listener stored at the latest bind.
      this.value.onClick(arg0);
    }
  }
}
