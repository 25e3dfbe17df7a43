/*
 * Binds a layout with a title bar, a back area and a container for other content. The constructor
 * maps the views once with mapBindings and stores them in fields. setClick, or setVariable with id
 * 31, records a click listener, marks dirty bit 0x1 and requests a rebind; invalidateAll marks
 * 0x2. executeBindings takes and zeroes the flags under the object's lock and, if either bit was
 * set, attaches the listener to backArea through a reused OnClickListenerImpl, passing null when
 * no listener is set.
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

public class TitleFragmentBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    // The root and back area occupy slots 0 and 1 via binding tags; these ids fill slots 2 and 3.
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
   * All bits set so hasPendingBindings is true before the first bind.
   */
  private long dirtyFlags = -1;

  public TitleFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Four slots in total: two tagged views and two mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
    this.rootLayout = ((LinearLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.fragmentContainer = ((RelativeLayout) bindings[3]);
    this.backArea = ((RelativeLayout) bindings[1]);
    // Tags used to locate the root and back area are cleared once they are mapped.
    this.backArea.setTag(null);
    this.titleLayout = ((RelativeLayout) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the invalidate bit 0x2; setClick adds 0x1, making 0x3.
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
    // Only id 31 is recognised; other ids return false, and a wrong-typed value fails the cast.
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
    // Notifies callbacks of property 31 after the dirty bit is recorded.
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Reads and resets in one locked step so a concurrent setClick is not lost but triggers
      // another bind.
      this.dirtyFlags = 0;
    }
    TitleFragmentBinding.OnClickListenerImpl backAreaAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener Click = this.Click;

    // Example: flags 0x1 and a non-null Click reuse the wrapper; a null Click leaves the local
    // null and clears backArea's listener below.
    if ((dirtyFlags & 0x3L) != 0 && Click != null) {
      if (this.backAreaAndroidViewViewOnClickListener == null) {
          this.backAreaAndroidViewViewOnClickListener = new TitleFragmentBinding.OnClickListenerImpl();
      }
      // setValue gives back the wrapper itself for a non-null listener, so it is reused on every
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
  private TitleFragmentBinding.OnClickListenerImpl backAreaAndroidViewViewOnClickListener;

  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private android.view.View.OnClickListener value;
    public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
      this.value = value;
      // A null listener returns null, so the wrapper is only attached when it has a target.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Hands the click, with its view, to the listener stored at the last bind.
      this.value.onClick(arg0);
    }
  }
}
