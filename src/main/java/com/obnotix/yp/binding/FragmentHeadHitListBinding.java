/*
 * Gives typed access to a ranking header layout: a title bar, a head item with portrait, title and
 * total, and three member rows, each with a flag, a portrait and a contribution. The constructor
 * passes the id table from the static block to mapBindings for a nineteen-slot array, and all
 * eighteen non-root views are found through that table. The layout has no variables. The dirty
 * flag, set at construction and by invalidateAll, is only read by hasPendingBindings and cleared
 * by executeBindings, and no view is ever updated.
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

import com.obnotix.yp.R;

/**
 * Binds fragment_head_hit_list: the first team of the ranking with its top three members
 * (HitListFragment looks the views up by id).
 */
public class FragmentHeadHitListBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final RelativeLayout backLayout;
    @NonNull
    public final RelativeLayout headItem;
    @NonNull
    public final ImageView portraitImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final LinearLayout memberOneLayout;
    @NonNull
    public final ImageView flagOne;
    @NonNull
    public final ImageView portraitOne;
    @NonNull
    public final TextView contributionOne;
    @NonNull
    public final LinearLayout memberTwoLayout;
    @NonNull
    public final ImageView flagTwo;
    @NonNull
    public final ImageView portraitTwo;
    @NonNull
    public final TextView contributionTwo;
    @NonNull
    public final LinearLayout memberThreeLayout;
    @NonNull
    public final ImageView flagThree;
    @NonNull
    public final ImageView portraitThree;
    @NonNull
    public final TextView contributionThree;
    /**
     * Nonzero while a rebind is pending.
     */
    private long dirtyFlags = -1;

    public FragmentHeadHitListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nineteen slots: 0 is the root and 1 to 18 follow the ids in the static table, so a newly
        // mapped view needs a new slot and a larger count here.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the other eighteen views come from ids, not tags.
        this.rootLayout.setTag(null);
        this.titleBar = (RelativeLayout) bindings[1];
        this.backLayout = (RelativeLayout) bindings[2];
        this.headItem = (RelativeLayout) bindings[3];
        this.portraitImage = (ImageView) bindings[4];
        this.titleText = (TextView) bindings[5];
        this.totalText = (TextView) bindings[6];
        // Each member row spans four consecutive slots in the order layout, flag, portrait,
        // contribution, e.g. slots 11 to 14 for the second member.
        this.memberOneLayout = (LinearLayout) bindings[7];
        this.flagOne = (ImageView) bindings[8];
        this.portraitOne = (ImageView) bindings[9];
        this.contributionOne = (TextView) bindings[10];
        this.memberTwoLayout = (LinearLayout) bindings[11];
        this.flagTwo = (ImageView) bindings[12];
        this.portraitTwo = (ImageView) bindings[13];
        this.contributionTwo = (TextView) bindings[14];
        this.memberThreeLayout = (LinearLayout) bindings[15];
        this.flagThree = (ImageView) bindings[16];
        this.portraitThree = (ImageView) bindings[17];
        this.contributionThree = (TextView) bindings[18];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit this binding uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, including the initial -1 that stands until invalidateAll
            // replaces it in the constructor.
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
        // Returns false, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flag under the lock makes hasPendingBindings return false until
        // invalidateAll runs again.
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
        // The insertion order matches the slot numbers, from R.id.rl_title at 1 to
        // R.id.tv_head_contribution_three at 18, and each slot must match the cast in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.rl_left, 2);
        sViewsWithIds.put(R.id.rl_head_item, 3);
        sViewsWithIds.put(R.id.iv_head_portrait, 4);
        sViewsWithIds.put(R.id.tv_head_title, 5);
        sViewsWithIds.put(R.id.tv_head_total, 6);
        sViewsWithIds.put(R.id.ll_head_one, 7);
        sViewsWithIds.put(R.id.iv_head_flag_one, 8);
        sViewsWithIds.put(R.id.iv_head_portrait_one, 9);
        sViewsWithIds.put(R.id.tv_head_contribution_one, 10);
        sViewsWithIds.put(R.id.ll_head_two, 11);
        sViewsWithIds.put(R.id.iv_head_flag_two, 12);
        sViewsWithIds.put(R.id.iv_head_portrait_two, 13);
        sViewsWithIds.put(R.id.tv_head_contribution_two, 14);
        sViewsWithIds.put(R.id.ll_head_three, 15);
        sViewsWithIds.put(R.id.iv_head_flag_three, 16);
        sViewsWithIds.put(R.id.iv_head_portrait_three, 17);
        sViewsWithIds.put(R.id.tv_head_contribution_three, 18);
    }
}
