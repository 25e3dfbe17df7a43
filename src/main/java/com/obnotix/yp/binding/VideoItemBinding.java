/*
 * Binds a video list item layout and routes one click listener to three clickable views: the
 * action button and two areas. The constructor maps fifteen views once through mapBindings and
 * exposes most of them as fields. setClick, or setVariable with id 31, stores the listener, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x2. executeBindings swaps the
 * flags to zero under the lock and, when either bit was set, gives all three views the same
 * OnClickListenerImpl. The wrapper forwards each click, with the clicked view, so one listener can
 * tell the three views apart.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldaren.kwei.beautiful_dalian.widget.CustomVideoCoverView;
import com.obnotix.yp.R;

public class VideoItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    // Slots 0 to 3 hold the root, the two areas and the action button, found by binding tag; these
    // eleven ids fill slots 4 to 14.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.ll_content, 4);
    viewIdMap.put(R.id.rl_video_container, 5);
    viewIdMap.put(R.id.customVideoCoverView, 6);
    viewIdMap.put(R.id.rl_image_details_container, 7);
    viewIdMap.put(R.id.rl_title, 8);
    viewIdMap.put(R.id.tv_title, 9);
    viewIdMap.put(R.id.iv_gift, 10);
    viewIdMap.put(R.id.iv_red_point, 11);
    viewIdMap.put(R.id.fl_below, 12);
    viewIdMap.put(R.id.rl_main_fragment, 13);
    viewIdMap.put(R.id.rl_vote, 14);
  }

  @NonNull
  public final Button actionButton;
  @NonNull
  public final CustomVideoCoverView videoCover;
  @NonNull
  public final FrameLayout belowLayout;
  @NonNull
  public final ImageView giftIcon;
  @NonNull
  public final TextView redPointIcon;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  public final LinearLayout imageDetailsLayout;
  @NonNull
  public final RelativeLayout firstArea;
  @NonNull
  public final RelativeLayout mainFragmentLayout;
  @NonNull
  public final RelativeLayout secondArea;
  @NonNull
  public final RelativeLayout titleLayout;
  @NonNull
  public final RelativeLayout videoContainer;
  @NonNull
  public final RelativeLayout voteLayout;
  @NonNull
  public final TextView titleText;
  /**
   * Every bit set, so a bind is pending until the constructor's invalidateAll narrows the flags to
   * 0x2 and a bind then clears them.
   */
  private long dirtyFlags = -1;

  public VideoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Fifteen slots: four tagged views plus eleven mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap);
    this.actionButton = ((Button) bindings[3]);
    // Each tagged view has its locating tag cleared once mapped; the id-mapped views keep their
    // tags.
    this.actionButton.setTag(null);
    this.videoCover = ((CustomVideoCoverView) bindings[6]);
    this.belowLayout = ((FrameLayout) bindings[12]);
    this.giftIcon = ((ImageView) bindings[10]);
    this.redPointIcon = ((TextView) bindings[11]);
    this.contentLayout = ((LinearLayout) bindings[4]);
    this.rootLayout = ((RelativeLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.imageDetailsLayout = ((LinearLayout) bindings[7]);
    this.firstArea = ((RelativeLayout) bindings[1]);
    this.firstArea.setTag(null);
    this.mainFragmentLayout = ((RelativeLayout) bindings[13]);
    this.secondArea = ((RelativeLayout) bindings[2]);
    this.secondArea.setTag(null);
    this.titleLayout = ((RelativeLayout) bindings[8]);
    this.videoContainer = ((RelativeLayout) bindings[5]);
    this.voteLayout = ((RelativeLayout) bindings[14]);
    this.titleText = ((TextView) bindings[9]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Exactly 0x2 after this; a later setClick makes the flags 0x3.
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
    // Id 31 is the only variable; other ids return false without side effects, and a value that is
    // not a listener fails the cast.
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
    // Callbacks on property 31 are told of the change once the dirty bit is recorded.
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Snapshot and reset under one lock, so a setClick racing with the bind sets a fresh bit and
      // causes another pass.
      this.dirtyFlags = 0;
    }
    VideoItemBinding.OnClickListenerImpl actionButtonAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener Click = this.Click;

    // Example: flags 0x3 with a listener reuse one wrapper for all three views; with Click null
    // the local stays null and all three lose their listener below.
    if ((dirtyFlags & 0x3L) != 0 && Click != null) {
      if (this.actionButtonAndroidViewViewOnClickListener == null) {
          this.actionButtonAndroidViewViewOnClickListener = new VideoItemBinding.OnClickListenerImpl();
      }
      // The same wrapper instance is returned for a non-null listener, so all three views share it
      // across binds.
      actionButtonAndroidViewViewOnClickListener = this.actionButtonAndroidViewViewOnClickListener.setValue(Click);
    }
    // Either dirty bit re-applies the listener to all three views together, keeping them in step.
    if ((dirtyFlags & 0x3L) != 0) {
      // one shared listener for all three clickable views
      this.actionButton.setOnClickListener(actionButtonAndroidViewViewOnClickListener);
      this.firstArea.setOnClickListener(actionButtonAndroidViewViewOnClickListener);
      this.secondArea.setOnClickListener(actionButtonAndroidViewViewOnClickListener);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Nullable
  private android.view.View.OnClickListener Click;
  private VideoItemBinding.OnClickListenerImpl actionButtonAndroidViewViewOnClickListener;

  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private android.view.View.OnClickListener value;
    public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
      this.value = value;
      // Returning null for a null listener means the wrapper is only attached when it has a
      // target.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // The clicked view is passed through, letting the single listener tell which of the three
      // views fired.
      this.value.onClick(arg0);
    }
  }
}
