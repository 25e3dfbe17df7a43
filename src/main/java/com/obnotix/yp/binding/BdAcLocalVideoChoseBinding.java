/*
 * Gives typed access to a back area, a container and a video list, and binds one click-listener
 * variable to the back area. setClick, or setVariable with id 31, stores the listener, raises flag
 * 0x1 and requests a rebind; executeBindings then takes and clears the flags and, when any bit is
 * set, hands rlLeft either the shared ClickForwarder or null. The flags are guarded by the
 * binding's own lock, while click is written outside it.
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
import com.obnotix.yp.R;

/**
 * Binding of layout bd_ac_local_video_chose. Picks a video file of the device.
 */
public class BdAcLocalVideoChoseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 4 come from these ids; slot 1, rlLeft, is not listed here and is found by
        // mapBindings through its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.rl_root, 3);
        sViewsWithIds.put(R.id.rv_videos, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlLeft;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final RecyclerView rvVideos;
    @Nullable
    private View.OnClickListener click;
    private ClickForwarder clickForwarder;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public BdAcLocalVideoChoseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlLeft = (RelativeLayout) bindings[1];
        this.rlLeft.setTag(null);
        this.ivBack = (ImageView) bindings[2];
        this.rlRoot = (RelativeLayout) bindings[3];
        this.rvVideos = (RecyclerView) bindings[4];
        setRootTag(root);
        // Sets 0x2 alone, so the first executeBindings writes rlLeft's listener even if setClick
        // is never called; with no listener it writes null.
        invalidateAll();
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.click = click;
        synchronized (this) {
            // OR keeps a pending full rebind: right after construction the flags become 0x2 | 0x1
            // = 0x3.
            dirtyFlags |= 0x1L;
        }
        // Property id 31 is the same id setVariable routes here, so observers hear of the change
        // before the rebind runs.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return click;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Other ids return false and change nothing; for id 31 an object that is not a
        // View.OnClickListener throws ClassCastException.
        if (31 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 0x3 matches a listener change, a full rebind, or both.
        if ((dirtyFlags & 0x3L) != 0) {
            ClickForwarder handler = null;
            if (click != null) {
                // The forwarder is built once and reused; wrap only swaps its target, so a later
                // setClick takes effect on the same instance.
                if (clickForwarder == null) {
                    clickForwarder = new ClickForwarder();
                }
                handler = clickForwarder.wrap(click);
            }
            // A null click leaves handler null, which removes any listener rlLeft had.
            this.rlLeft.setOnClickListener(handler);
        }
    }

    /** Passes the clicks of the bound views on to the click variable. */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener value;

        public ClickForwarder wrap(View.OnClickListener value) {
            this.value = value;
            // Returning null for a null target lets callers pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }
}
