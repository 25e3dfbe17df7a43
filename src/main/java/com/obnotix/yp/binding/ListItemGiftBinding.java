/*
 * Binds a list item layout whose only variable is a click listener, routed to one clickable area.
 * The constructor finds all views once through mapBindings and keeps them in fields. setClick, or
 * setVariable with id 31, stores the listener, sets bit 0x1 in dirtyFlags and requests a rebind;
 * invalidateAll sets bit 0x2 instead. executeBindings later takes and clears the flags and, when
 * either bit was set, installs the listener on clickArea through a reused OnClickListenerImpl.
 * Every read and write of dirtyFlags happens while holding this object's lock, so setters on one
 * thread and a bind on another see consistent flags.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotix.yp.R;

public class ListItemGiftBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    // Maps each layout id to its slot in the bindings array. Slots 0 and 1 are absent because the
    // root and the click area are found through their binding tags rather than by id.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.ll_content, 2);
    viewIdMap.put(R.id.rl_title, 3);
    viewIdMap.put(R.id.tv_title, 4);
    viewIdMap.put(R.id.rl_right, 5);
    viewIdMap.put(R.id.iv_gift, 6);
    viewIdMap.put(R.id.iv_red_point, 7);
    viewIdMap.put(R.id.ll_container, 8);
    viewIdMap.put(R.id.rv_list, 9);
  }

  @NonNull
  public final ImageView gift;
  @NonNull
  public final TextView redPoint;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final LinearLayout content;
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  public final RelativeLayout clickArea;
  @NonNull
  public final RelativeLayout rightLayout;
  @NonNull
  public final RelativeLayout titleLayout;
  @NonNull
  public final RecyclerView list;
  @NonNull
  public final TextView title;
  /**
   * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
   * invalidateAll narrows the value to 0x2.
   */
  private long dirtyFlags = -1;

  public ListItemGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Ten slots cover indices 0 to 9: the tagged root, the tagged click area, and the eight ids
    // listed in viewIdMap.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap);
    this.gift = ((ImageView) bindings[6]);
    this.redPoint = ((TextView) bindings[7]);
    this.container = ((LinearLayout) bindings[8]);
    this.content = ((LinearLayout) bindings[2]);
    this.rootLayout = ((RelativeLayout) bindings[0]);
    // The tags used to locate the root and the click area are cleared once the views are mapped.
    this.rootLayout.setTag(null);
    this.clickArea = ((RelativeLayout) bindings[1]);
    this.clickArea.setTag(null);
    this.rightLayout = ((RelativeLayout) bindings[5]);
    this.titleLayout = ((RelativeLayout) bindings[3]);
    this.list = ((RecyclerView) bindings[9]);
    this.title = ((TextView) bindings[4]);
    setRootTag(root);
    // Queues a first full bind, so the click area's listener state is applied even if setClick is
    // never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, leaving exactly 0x2; a setClick afterwards gives 0x2 | 0x1 =
        // 0x3.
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
    // Only id 31 is handled here. Any other id returns false and changes nothing, while a value
    // that is not a View.OnClickListener fails the cast.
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
    // Tells callbacks registered on this binding that property 31 changed, after the flag is
    // already set.
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear happen in one locked step, so a setClick arriving mid-bind sets a fresh
      // bit and causes another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ListItemGiftBinding.OnClickListenerImpl clickAreaAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener Click = this.Click;

    // Example: flags 0x3 with a listener set reuses the wrapper; with Click null the local stays
    // null, and the click area's listener is replaced by null below.
    if ((dirtyFlags & 0x3L) != 0 && Click != null) {
      if (this.clickAreaAndroidViewViewOnClickListener == null) {
          this.clickAreaAndroidViewViewOnClickListener = new ListItemGiftBinding.OnClickListenerImpl();
      }
      // For a non-null listener, setValue returns the same wrapper instance, so no new object is
      // made on later binds.
      clickAreaAndroidViewViewOnClickListener = this.clickAreaAndroidViewViewOnClickListener.setValue(Click);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.clickArea.setOnClickListener(clickAreaAndroidViewViewOnClickListener);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Nullable
  private android.view.View.OnClickListener Click;
  private ListItemGiftBinding.OnClickListenerImpl clickAreaAndroidViewViewOnClickListener;

  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private android.view.View.OnClickListener value;
    public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
      this.value = value;
      // Returning null for a null listener means the wrapper is only installed when it has a
      // target, so onClick always has a value to call.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards to whatever listener the most recent bind stored, passing the clicked view
      // through unchanged.
      this.value.onClick(arg0);
    }
  }
}
