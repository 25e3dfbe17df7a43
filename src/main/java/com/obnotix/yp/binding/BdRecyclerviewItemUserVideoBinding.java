/*
 * Gives typed access to the five views of a user's work tile: cover, number, head image, name and
 * like count. The constructor asks mapBindings for a six-slot array ordered by sViewsWithIds,
 * casts each slot, tags the root with this binding and requests a rebind. dirtyFlags is the only
 * rebind state, set by invalidateAll and cleared by executeBindings under the instance lock; no
 * view is written here.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotix.yp.R;

/**
 * Binding for layout/bd_recyclerview_item_user_video: one of a user's works (cover, number, author, popularity).
 */
public class BdRecyclerviewItemUserVideoBinding extends ViewDataBinding {
    @NonNull
    private final View rootLayout;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final TextView number;
    @NonNull
    public final ImageView head;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView likeNumber;
    /**
     * Nonzero while a rebind is pending.
     */
    private long dirtyFlags = -1;

    public BdRecyclerviewItemUserVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // sIncludes and sViewsWithIds are declared at the end of the class, but static
        // initializers run when the class is initialized, before any constructor, so both are
        // ready here.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The root is kept as a plain View, so any layout root type passes this cast.
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        this.cover = (ImageView) bindings[1];
        this.number = (TextView) bindings[2];
        this.head = (ImageView) bindings[3];
        this.name = (TextView) bindings[4];
        this.likeNumber = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This binding uses 0x1 as its full-rebind value; any nonzero value makes
            // hasPendingBindings true.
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
        // The copied flags are only read and cleared; no view is updated from them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 2 is tv_video_item_number, read back as number; slot 5, tv_video_like_number,
        // becomes likeNumber.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_video_item_number, 2);
        sViewsWithIds.put(R.id.iv_head, 3);
        sViewsWithIds.put(R.id.tv_video_item_name, 4);
        sViewsWithIds.put(R.id.tv_video_like_number, 5);
    }
}
