/*
 * Holds the views of one ranking row: the leader's avatar, the team name and total popularity, and
 * three member blocks, each with a flag, a portrait and a contribution text. Views are located
 * once by id into fixed slots and exposed as public fields for the adapter to fill. The binding
 * itself writes nothing, and its dirty flag only tracks whether a rebind is pending.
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
 * Binds recyclerview_item_out_hit_list: one team in the ranking with its top three members.
 */
public class HitListItemBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView ivLeaderAvatar;
    @NonNull
    public final TextView tvCropsName;
    @NonNull
    public final TextView tvPopularityTotal;
    @NonNull
    public final LinearLayout llMemberOne;
    @NonNull
    public final ImageView ivFlagOne;
    @NonNull
    public final ImageView ivPortraitOne;
    @NonNull
    public final TextView tvContributionOne;
    @NonNull
    public final LinearLayout llMemberTwo;
    @NonNull
    public final ImageView ivFlagTwo;
    @NonNull
    public final ImageView ivPortraitTwo;
    @NonNull
    public final TextView tvContributionTwo;
    @NonNull
    public final LinearLayout llMemberThree;
    @NonNull
    public final ImageView ivFlagThree;
    @NonNull
    public final ImageView ivPortraitThree;
    @NonNull
    public final TextView tvContributionThree;
    /**
     * Nonzero while a rebind is pending.
     */
    private long dirtyFlags = -1;

    public HitListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, so onFieldChange never requests a rebind.
        super(bindingComponent, root, 0);
        // The count 16 is the root plus fifteen id-mapped views. Each member block uses four
        // consecutive slots; for example, member two uses slots 8 to 11 for layout, flag, portrait
        // and contribution.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carries a layout tag; it is cleared once mapBindings has found the view.
        this.rootLayout.setTag(null);
        this.ivLeaderAvatar = (ImageView) bindings[1];
        this.tvCropsName = (TextView) bindings[2];
        this.tvPopularityTotal = (TextView) bindings[3];
        this.llMemberOne = (LinearLayout) bindings[4];
        this.ivFlagOne = (ImageView) bindings[5];
        this.ivPortraitOne = (ImageView) bindings[6];
        this.tvContributionOne = (TextView) bindings[7];
        this.llMemberTwo = (LinearLayout) bindings[8];
        this.ivFlagTwo = (ImageView) bindings[9];
        this.ivPortraitTwo = (ImageView) bindings[10];
        this.tvContributionTwo = (TextView) bindings[11];
        this.llMemberThree = (LinearLayout) bindings[12];
        this.ivFlagThree = (ImageView) bindings[13];
        this.ivPortraitThree = (ImageView) bindings[14];
        this.tvContributionThree = (TextView) bindings[15];
        // Lets the binding be retrieved from the root view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier value, including the initial -1, with the single flag this
            // binding uses.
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
        // No field is observed, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flag is the whole rebind, so hasPendingBindings turns false afterwards.
            this.dirtyFlags = 0;
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_leader_avatar, 1);
        sViewsWithIds.put(R.id.tv_crops_name, 2);
        sViewsWithIds.put(R.id.tv_popularity_total, 3);
        // ll_member_one starts the first member block at slot 4; the second and third blocks start
        // at 8 and 12.
        sViewsWithIds.put(R.id.ll_member_one, 4);
        sViewsWithIds.put(R.id.iv_flag_one, 5);
        sViewsWithIds.put(R.id.iv_portrait_one, 6);
        sViewsWithIds.put(R.id.tv_contribution_one, 7);
        sViewsWithIds.put(R.id.ll_member_two, 8);
        sViewsWithIds.put(R.id.iv_flag_two, 9);
        sViewsWithIds.put(R.id.iv_portrait_two, 10);
        sViewsWithIds.put(R.id.tv_contribution_two, 11);
        sViewsWithIds.put(R.id.ll_member_three, 12);
        sViewsWithIds.put(R.id.iv_flag_three, 13);
        sViewsWithIds.put(R.id.iv_portrait_three, 14);
        sViewsWithIds.put(R.id.tv_contribution_three, 15);
    }
}
