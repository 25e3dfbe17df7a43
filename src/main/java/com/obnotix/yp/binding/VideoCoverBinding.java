/*
 * Holds typed references to the views of a video playback layout and routes one optional click
 * listener to its back, share and vote views. The constructor maps the inflated tree into twelve
 * slots and marks a full rebind. setClick or setVariable stores the listener and sets a dirty bit.
 * executeBindings runs on the later rebind: it takes and clears the bits under the object lock,
 * then attaches one reused ClickForwarder, or null, to the three views.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jaldaren.kwei.video.widget.CustomVideoCoverView;
import com.obnotix.yp.R;

/**
 * Binds ac_video_play: the player area (video view and cover), the title bar over it, the content
 * fragment container and the vote bar of VideoPlayActivity.
 * Views in slots 1 to 3 carry the layout tags binding_N and get the click listener.
 */
public class VideoCoverBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout videoContainer;
    @NonNull
    public final VideoView videoView;
    @NonNull
    public final CustomVideoCoverView videoCover;
    @NonNull
    public final RelativeLayout titleBarLayout;
    @NonNull
    public final RelativeLayout backLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout shareLayout;
    @NonNull
    public final FrameLayout belowLayout;
    @NonNull
    public final RelativeLayout mainFragmentLayout;
    @NonNull
    public final RelativeLayout voteLayout;
    @NonNull
    public final Button voteButton;
    @Nullable
    private View.OnClickListener click;
    /**
     * Created on the first bind that has a listener and reused afterwards; wrap swaps its target
     * instead of allocating a new forwarder.
     */
    private VideoCoverBinding.ClickForwarder forwarder;
    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1;

    public VideoCoverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slots 1 to 3 come from the binding tags, and slots 4 to 11 come by
        // id through sViewsWithIds; 12 is the total slot count, so a new bound view needs both a
        // larger count and a mapping.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the views found by tag (slots 0 to 3) have their tags reset; the id-mapped views
        // keep theirs.
        this.rootLayout.setTag(null);
        this.videoContainer = (RelativeLayout) bindings[4];
        this.videoView = (VideoView) bindings[5];
        this.videoCover = (CustomVideoCoverView) bindings[6];
        this.titleBarLayout = (RelativeLayout) bindings[7];
        this.backLayout = (RelativeLayout) bindings[1];
        this.backLayout.setTag(null);
        this.titleText = (TextView) bindings[8];
        this.shareLayout = (RelativeLayout) bindings[2];
        this.shareLayout.setTag(null);
        this.belowLayout = (FrameLayout) bindings[9];
        this.mainFragmentLayout = (RelativeLayout) bindings[10];
        this.voteLayout = (RelativeLayout) bindings[11];
        this.voteButton = (Button) bindings[3];
        this.voteButton.setTag(null);
        setRootTag(root);
        // This replaces the all-ones start value with 0x2, so the first executeBindings attaches
        // listeners even if setClick is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because executeBindings tests both bits together and a full
            // rebind already covers the click bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 31 is the "click" binding variable id
        if (31 == variableId) {
            // A non-listener value fails this cast with ClassCastException, while null is accepted
            // and clears the listeners on the next bind; false for other ids tells the caller that
            // this layout has no such variable.
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        // The field is written before the bit is set, so the rebind requested below sees the new
        // listener; the views themselves change only when that pass runs.
        this.click = click;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return click;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given zero observable fields, so no field change can dirty
        // this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means a setClick that arrives during this
            // pass sets the bit again and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.click;
        VideoCoverBinding.ClickForwarder clickForwarder = null;
        // The mask 0x3 covers the click bit and the full-rebind bit; after invalidateAll, 0x2 &
        // 0x3 = 2, so the listeners are reattached.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                clickForwarder = (forwarder == null) ? (forwarder = new VideoCoverBinding.ClickForwarder()) : forwarder;
                clickForwarder = clickForwarder.wrap(clickListener);
            }
            // With a null click, clickForwarder stays null and every view gets a null listener,
            // which removes any forwarder set earlier.
            this.backLayout.setOnClickListener(clickForwarder);
            this.shareLayout.setOnClickListener(clickForwarder);
            this.voteButton.setOnClickListener(clickForwarder);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the constructor's casts; for example video_view maps to slot 5,
        // which is cast to VideoView.
        sViewsWithIds.put(R.id.rl_video_container, 4);
        sViewsWithIds.put(R.id.video_view, 5);
        sViewsWithIds.put(R.id.customVideoCoverView, 6);
        sViewsWithIds.put(R.id.rl_title, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.fl_below, 9);
        sViewsWithIds.put(R.id.rl_main_fragment, 10);
        sViewsWithIds.put(R.id.rl_vote, 11);
    }

    /**
     * Passes clicks on to the wrapped listener; wrap returns null for a null listener.
     */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener listener;

        public VideoCoverBinding.ClickForwarder wrap(View.OnClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }
}
