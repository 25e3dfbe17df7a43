/*
 * Holds typed references to the views of a profile layout: two portrait images, a header layout
 * and texts for name, crops, time, declaration and review, found by mapBindings from the layout
 * ids. A UserProfile can be supplied through setItem or through setVariable with id 27, but it is
 * only kept in mItem; executeBindings clears the dirty flags without touching any view, so callers
 * populate the views through the public fields. The dirty flags serve hasPendingBindings alone:
 * they are set by the constructor's invalidateAll and cleared by the first binding pass.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldaren.kwei.video.model.UserProfile;
import com.obnotix.yp.R;

public class MyProfileBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_child_portrait, 1);
        sViewsWithIds.put(R.id.rl_head, 2);
        sViewsWithIds.put(R.id.iv_my_portrait, 3);
        sViewsWithIds.put(R.id.tv_my_name, 4);
        sViewsWithIds.put(R.id.tv_my_crops, 5);
        sViewsWithIds.put(R.id.tv_my_time, 6);
        sViewsWithIds.put(R.id.tv_my_declaration, 7);
        sViewsWithIds.put(R.id.tv_my_review, 8);
    }

    /**
     * Every bit is set at first; the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final ImageView childPortrait;
    @NonNull
    public final ImageView myPortrait;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout headLayout;
    @NonNull
    public final TextView crops;
    @NonNull
    public final TextView declaration;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView review;
    @NonNull
    public final TextView time;

    @Nullable
    private UserProfile mItem;

    public MyProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A 9-slot array: index 0 is the root LinearLayout and indexes 1 to 8 follow the
        // sViewsWithIds entries, so each cast must agree with that id's view type in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.childPortrait = (ImageView) bindings[1];
        this.myPortrait = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root is reached through a tag; the other views come from their id entries.
        this.mboundView0.setTag(null);
        this.headLayout = (RelativeLayout) bindings[2];
        this.crops = (TextView) bindings[5];
        this.declaration = (TextView) bindings[7];
        this.name = (TextView) bindings[4];
        this.review = (TextView) bindings[8];
        this.time = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit this class sets; any nonzero value keeps hasPendingBindings true.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (27 == variableId) {
            setItem((UserProfile) variable);
        } else {
            variableSet = false;
        }
        // True only for id 27; any other id leaves mItem unchanged and returns false.
        return variableSet;
    }

    public void setItem(@Nullable UserProfile Item) {
        // Storing sets no dirty bit and requests no rebind, so a new profile does not change the
        // views or hasPendingBindings.
        this.mItem = Item;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock; no view is written afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (0 passed to super), so false is returned and nothing is rebound.
        return false;
    }
}
