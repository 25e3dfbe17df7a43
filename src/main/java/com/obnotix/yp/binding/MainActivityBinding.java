/*
 * Holds references to the main screen's views, found once by mapBindings in the constructor. The
 * layout binds no variables, so dirtyFlags only ever carries the invalidate bit 0x1. That bit is
 * set by invalidateAll and cleared by executeBindings, which evaluates nothing and leaves every
 * view as it is. setVariable and onFieldChange accept calls but change no state, so after
 * construction the binding holds only fixed view references.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnotix.yp.R;

public class MainActivityBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    // Slot 0 is the root, located by its binding tag; the ten ids listed here fill slots 1 to 10.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.fragment_container, 1);
    viewIdMap.put(R.id.ll_bottom_bar, 2);
    viewIdMap.put(R.id.main_found, 3);
    viewIdMap.put(R.id.main_top, 4);
    viewIdMap.put(R.id.ivCamera, 5);
    viewIdMap.put(R.id.main_check, 6);
    viewIdMap.put(R.id.main_me, 7);
    viewIdMap.put(R.id.discover_mask, 8);
    viewIdMap.put(R.id.task_delete, 9);
    viewIdMap.put(R.id.task_camera, 10);
  }

  @NonNull
  public final RelativeLayout discoverMask;
  @NonNull
  public final RelativeLayout fragmentContainer;
  @NonNull
  public final ImageView cameraIcon;
  @NonNull
  public final LinearLayout bottomBar;
  @NonNull
  public final RelativeLayout checkTab;
  @NonNull
  public final RelativeLayout foundTab;
  @NonNull
  public final RelativeLayout meTab;
  @NonNull
  public final RelativeLayout topBar;
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final ImageView taskCameraIcon;
  @NonNull
  public final ImageView taskDeleteIcon;
  /**
   * Every bit set at first, so a pending bind is reported until the first executeBindings clears
   * it.
   */
  private long dirtyFlags = -1;

  public MainActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Eleven slots: the tagged root plus the ten mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap);
    this.discoverMask = ((RelativeLayout) bindings[8]);
    this.fragmentContainer = ((RelativeLayout) bindings[1]);
    this.cameraIcon = ((ImageView) bindings[5]);
    this.bottomBar = ((LinearLayout) bindings[2]);
    this.checkTab = ((RelativeLayout) bindings[6]);
    this.foundTab = ((RelativeLayout) bindings[3]);
    this.meTab = ((RelativeLayout) bindings[7]);
    this.topBar = ((RelativeLayout) bindings[4]);
    this.rootLayout = ((RelativeLayout) bindings[0]);
    // Clears the tag used to find the root now that it is mapped.
    this.rootLayout.setTag(null);
    this.taskCameraIcon = ((ImageView) bindings[10]);
    this.taskDeleteIcon = ((ImageView) bindings[9]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With no variables, 0x1 is the only flag this class uses.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from any invalidateAll until the next executeBindings resets the flags.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and ignores the value, so the result cannot tell a caller whether
    // the id is known.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Resetting to zero makes hasPendingBindings false; there are no expressions to evaluate
      // afterwards.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered here, so this always reports that no rebind is needed.
    return false;
  }
}
