/*
 * Binds a screen with a title bar holding a back area and back icon, a PagerTab and a ViewPager.
 * mapBindings locates all views once in the constructor; most are then published as fields.
 * setClick, or setVariable with id 31, records a click listener, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings swaps the flags to zero under the
 * object's lock and, when either bit was set, points backArea's click handling at the listener
 * through one reused OnClickListenerImpl.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaldaren.kwei.beautiful_dalian.widget.tab_view.PagerTab;
import com.obnotix.yp.R;

public class MineUploadBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    // Root and back area take slots 0 and 1 through their binding tags; these four ids fill slots
    // 2 to 5.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.rl_title, 2);
    viewIdMap.put(R.id.iv_back, 3);
    viewIdMap.put(R.id.tabs, 4);
    viewIdMap.put(R.id.vp_mine_upload, 5);
  }

  @NonNull
  public final ImageView backIcon;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final RelativeLayout backArea;
  @NonNull
  public final RelativeLayout titleLayout;
  @NonNull
  public final PagerTab tabLayout;
  @NonNull
  public final ViewPager uploadPager;
  /**
   * All bits set, so hasPendingBindings is true until the constructor's invalidateAll narrows it
   * to 0x2.
   */
  private long dirtyFlags = -1;

  public MineUploadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Six slots: two tagged views plus four mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
    // The back icon is found by id, not by tag, so unlike the back area its tag is left alone.
    this.backIcon = ((ImageView) bindings[3]);
    this.rootLayout = ((LinearLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.backArea = ((RelativeLayout) bindings[1]);
    // Clears the tags that located the root and back area once they are mapped.
    this.backArea.setTag(null);
    this.titleLayout = ((RelativeLayout) bindings[2]);
    this.tabLayout = ((PagerTab) bindings[4]);
    this.uploadPager = ((ViewPager) bindings[5]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Exactly 0x2 after this; a later setClick makes it 0x2 | 0x1 = 0x3.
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
    // Handles id 31 only; others return false untouched, and a value of the wrong type fails the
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
    // Registered callbacks hear about property 31 once the dirty bit is already set.
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Snapshot and reset in one locked step so a setClick during the bind triggers another pass.
      this.dirtyFlags = 0;
    }
    MineUploadBinding.OnClickListenerImpl backAreaAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener Click = this.Click;

    // Example: after invalidateAll alone, flags are 0x2; with Click still null the local stays
    // null and backArea gets a null listener.
    if ((dirtyFlags & 0x3L) != 0 && Click != null) {
      if (this.backAreaAndroidViewViewOnClickListener == null) {
          this.backAreaAndroidViewViewOnClickListener = new MineUploadBinding.OnClickListenerImpl();
      }
      // setValue returns the same wrapper for a non-null listener, avoiding a new object on every
      // bind.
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
  private MineUploadBinding.OnClickListenerImpl backAreaAndroidViewViewOnClickListener;

  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private android.view.View.OnClickListener value;
    public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
      this.value = value;
      // Null in, null out: the wrapper is only installed when it holds a listener to call.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Passes the click and its view to the listener from the most recent bind.
      this.value.onClick(arg0);
    }
  }
}
