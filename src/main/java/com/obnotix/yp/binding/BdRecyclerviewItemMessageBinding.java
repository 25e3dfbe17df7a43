/*
 * Wraps an inflated message-row layout so callers reach its five id'd views through typed fields
 * instead of lookups. The constructor has the base class collect the views into an array ordered
 * by sViewsWithIds, casts each slot into its field, tags the root with this binding and schedules
 * a first rebind. The rebind cycle only moves dirtyFlags: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, all under the instance lock. No value
 * is ever pushed into the views here, so the icon, type, content and time must be filled by
 * whoever holds the binding.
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
 * Binding of layout bd_recyclerview_item_message. A notification.
 */
public class BdRecyclerviewItemMessageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array from mapBindings, and the slot must match the
        // index the constructor casts, so R.id.tv_type at 3 lands in tvType.
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.ll_message, 2);
        sViewsWithIds.put(R.id.tv_type, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final LinearLayout llMessage;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTime;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public BdRecyclerviewItemMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 6 is the root at slot 0 plus the highest mapped index, 5, so the array spans slots 0
        // to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivIcon = (ImageView) bindings[1];
        this.llMessage = (LinearLayout) bindings[2];
        this.tvType = (TextView) bindings[3];
        this.tvContent = (TextView) bindings[4];
        this.tvTime = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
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
    }

}
