/*
 * Holds typed references to the views of one inflated team page header: leader avatar and name,
 * team name, description, popularity, and the block shown for an empty video list. The layout has
 * no binding expressions, so callers set every value themselves. The constructor resolves seven
 * slots, records the binding on the root and schedules one bind that only clears the dirty flag.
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
 * Binds recyclerview_headview_crops_video_mepty: the team page header shown when the team has no videos.
 */
public class CropsVideoEmptyBinding extends ViewDataBinding {
    /**
     * Slot 0; private and read only inside the constructor.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView leaderAvatar;
    @NonNull
    public final TextView leaderName;
    @NonNull
    public final TextView cropsName;
    @NonNull
    public final TextView cropsDesc;
    @NonNull
    public final TextView popularity;
    /**
     * Kept as a plain view reference; this binding never changes its visibility, so callers decide
     * when it shows.
     */
    @NonNull
    public final LinearLayout emptyLayout;
    /**
     * Nonzero while a rebind is pending.
     */
    private long dirtyFlags = -1;

    /**
     * mapBindings fills seven slots; the six children come from the id table at slots 1 to 6, and
     * only the root has its tag reset.
     */
    public CropsVideoEmptyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leaderAvatar = (ImageView) bindings[1];
        this.leaderName = (TextView) bindings[2];
        this.cropsName = (TextView) bindings[3];
        this.cropsDesc = (TextView) bindings[4];
        this.popularity = (TextView) bindings[5];
        this.emptyLayout = (LinearLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single flag 0x1 and schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Stays true only until the next executeBindings clears the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id, so a caller checking the result cannot tell that the value was
     * ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; item values set by adapters are not stored.
        return true;
    }

    /**
     * No observable fields are registered, so this never has a change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; the header views keep whatever callers put in them.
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
        // Ids map to slots 1 to 6 in the same order as the fields are assigned in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_leader_avatar, 1);
        sViewsWithIds.put(R.id.tv_leader_name, 2);
        sViewsWithIds.put(R.id.tv_crops_name, 3);
        sViewsWithIds.put(R.id.tv_crops_desc, 4);
        sViewsWithIds.put(R.id.tv_crops_popularity, 5);
        sViewsWithIds.put(R.id.ll_empty_head, 6);
    }
}
