/*
 * Holds the two time texts of an application row, when it was created and when it was reviewed,
 * for an adapter to fill. No variable or expression is bound, so a binding pass only clears the
 * pending flags.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obnotix.yp.R;

/**
 * Binding of layout bd_recyclerview_item_apply_list. A row of my applications.
 */
public class BdRecyclerviewItemApplyListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Creation time is at slot 1 and review time at slot 2; the root occupies slot 0 without
        // an id entry.
        sViewsWithIds.put(R.id.tv_create_time, 1);
        sViewsWithIds.put(R.id.tv_review_time, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCreateTime;
    @NonNull
    public final TextView tvReviewTime;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public BdRecyclerviewItemApplyListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots, one more than the highest id-mapped slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCreateTime = (TextView) bindings[1];
        this.tvReviewTime = (TextView) bindings[2];
        setRootTag(root);
        // Marks a full rebind and requests a pass, so the binding reports pending bindings until
        // it runs.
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
        // No variable id is accepted; the method returns false for each one.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered in the super call, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // After this reset, hasPendingBindings returns false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

}
