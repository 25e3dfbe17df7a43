/*
 * Binds a screen made of a title bar with a back area, a PagerTab and a ViewPager. The constructor
 * finds the views once through mapBindings and exposes most of them as fields. A click listener
 * passed to setClick, or to setVariable with id 31, sets bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2. executeBindings clears the flags under the lock and, if either bit
 * was set, attaches the listener to backArea through a reused OnClickListenerImpl, or detaches it
 * when the listener is null.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaldaren.kwei.beautiful_dalian.widget.tab_view.PagerTab;
import com.obnotix.yp.R;

public class MineApplyBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    // Slot 0 is the root and slot 1 the back area, both found by binding tag; these three ids fill
    // slots 2 to 4.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.rl_title, 2);
    viewIdMap.put(R.id.tabs, 3);
    viewIdMap.put(R.id.vp_mine_apply, 4);
  }

  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final RelativeLayout backArea;
  @NonNull
  public final RelativeLayout titleLayout;
  @NonNull
  public final PagerTab tabLayout;
  @NonNull
  public final ViewPager minePager;
  /**
   * All bits set until invalidateAll narrows the flags to 0x2, so a bind is pending from
   * construction.
   */
  private long dirtyFlags = -1;

  public MineApplyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Five slots: tagged root, tagged back area and three mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
    this.rootLayout = ((LinearLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.backArea = ((RelativeLayout) bindings[1]);
    // Tags that located the root and back area are cleared after mapping.
    this.backArea.setTag(null);
    this.titleLayout = ((RelativeLayout) bindings[2]);
    this.tabLayout = ((PagerTab) bindings[3]);
    this.minePager = ((ViewPager) bindings[4]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets exactly 0x2, the invalidate bit; setClick ORs in 0x1, so both together read 0x3.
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
    // Id 31 is the only variable; other ids return false, and a non-listener value fails the cast.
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
    // Callbacks for property 31 are notified only after the dirty bit is recorded.
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and zeroes the flags in one locked step so concurrent setClick calls schedule a new
      // pass rather than being dropped.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MineApplyBinding.OnClickListenerImpl backAreaAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener Click = this.Click;

    // Example: flags 0x1 with Click set to null skips this block, leaving the local null, so the
    // back area's previous listener is removed below.
    if ((dirtyFlags & 0x3L) != 0 && Click != null) {
      if (this.backAreaAndroidViewViewOnClickListener == null) {
          this.backAreaAndroidViewViewOnClickListener = new MineApplyBinding.OnClickListenerImpl();
      }
      // Reuses one wrapper across binds; setValue hands back the wrapper itself when Click is
      // non-null.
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
  private MineApplyBinding.OnClickListenerImpl backAreaAndroidViewViewOnClickListener;

  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private android.view.View.OnClickListener value;
    public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
      this.value = value;
      // A null listener yields null, so the wrapper is never attached without something to forward
      // to.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Delegates the click, with its view, to the listener stored at the last bind.
      this.value.onClick(arg0);
    }
  }
}
