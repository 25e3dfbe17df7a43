/*
 * Finds an ImageView and a TextView by id beneath a LinearLayout root and keeps them as public
 * fields for callers to fill. The rebind cycle carries no data: invalidateAll sets the flag,
 * requestRebind schedules a pass, and executeBindings clears the flag. The cycle therefore only
 * drives what hasPendingBindings reports.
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
import android.widget.TextView;

import com.obnotix.yp.R;

/**
 * Binds recyclerview_headview_hot_videos_back: a header image with a name.
 */
public class RecyclerviewHeadviewHotVideosBackBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final TextView nameText;
    /**
     * Nonzero while a rebind is pending.
     */
    private long dirtyFlags = -1;

    public RecyclerviewHeadviewHotVideosBackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: mapBindings puts the root in slot 0 and uses sViewsWithIds to fill slots 1
        // and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerImage = (ImageView) bindings[1];
        this.nameText = (TextView) bindings[2];
        // Attaches this binding to the root view so that it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the -1 left by the field initializer; hasPendingBindings stays true until
            // a pass runs.
            dirtyFlags = 0x1L;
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
        // The layout declares no variables; item values set by adapters are not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under one lock so that a concurrent invalidateAll
            // is not lost between the read and the reset.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Two id-to-slot entries, one for each exposed child view, in the order the constructor
        // casts them.
        sViewsWithIds.put(R.id.iv_home_head, 1);
        sViewsWithIds.put(R.id.tv_home_name, 2);
    }
}
