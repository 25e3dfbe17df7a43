/*
 * Holds typed references to the five views of a ranking footer layout and binds no variables.
 * Construction maps the views by slot and marks the binding dirty. The only work a bind pass does
 * is clear that dirty bit.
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
import android.widget.TextView;

import com.obnotix.yp.R;

public class RankingFootBinding extends ViewDataBinding {
    @NonNull
    public final TextView ivFlatChange;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlFlatChange;
    @NonNull
    public final RelativeLayout rlFootButtomTitle;
    @NonNull
    public final TextView tvMyRankings;
    /**
     * Only bit 0x1 is used, and invalidateAll sets it. The constructor replaces the initial -1
     * with 0x1.
     */
    private long dirtyFlags = -1;

    public RankingFootBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root. Slots 1 to 4 come from sViewsWithIds, so 5 is one more than the
        // largest slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivFlatChange = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlFlatChange = (RelativeLayout) bindings[3];
        this.rlFootButtomTitle = (RelativeLayout) bindings[1];
        this.tvMyRankings = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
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
        // Returns true for any id and stores nothing. The class has no variable fields to assign.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing the flag is the whole pass: it makes hasPendingBindings return false, and no
            // view is changed.
            this.dirtyFlags = 0;
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 4, R.id.iv_flat_change, is read as a TextView in the constructor, so the layout view
     * with that id must be one.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_foot_buttom_title, 1);
        sViewsWithIds.put(R.id.tv_my_rankings, 2);
        sViewsWithIds.put(R.id.rl_flat_change, 3);
        sViewsWithIds.put(R.id.iv_flat_change, 4);
    }
}
