/*
 * Holds the rank, avatar, nickname and vote-count views of a contribution ranking row for an
 * adapter to fill. No variables or expressions are bound, so a binding pass only resets the dirty
 * flags; all display values go through the public view fields.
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
 * Binding of layout bd_recyclerview_item_contribution. A user ranked by the votes he gave.
 */
public class BdRecyclerviewItemContributionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Rank, avatar, nickname and vote take slots 1 to 4; slot 0 is the root.
        sViewsWithIds.put(R.id.tv_rank, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_nickname, 3);
        sViewsWithIds.put(R.id.tv_vote, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView rankView;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView nicknameView;
    @NonNull
    public final TextView voteView;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public BdRecyclerviewItemContributionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, one more than the highest id-mapped slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root view.
        this.rootLayout.setTag(null);
        this.rankView = (TextView) bindings[1];
        this.avatarView = (ImageView) bindings[2];
        this.nicknameView = (TextView) bindings[3];
        this.voteView = (TextView) bindings[4];
        setRootTag(root);
        // Sets the full-rebind bit and requests a pass; hasPendingBindings reports true until
        // then.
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
        // No variable id is accepted, so each call returns false and stores nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered in the super call, so there is no field change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and resetting under one lock keeps a concurrent invalidateAll from being
            // lost.
            this.dirtyFlags = 0;
        }
    }

}
