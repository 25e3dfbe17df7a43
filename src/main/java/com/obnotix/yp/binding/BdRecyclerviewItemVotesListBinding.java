/*
 * Binds one row of the votes list, giving typed access to the recommend text, vote source, the
 * gift strip with icon and name, the vote count and an action button. mapBindings fills an
 * eight-slot array in the order set by sViewsWithIds, and the constructor casts each slot, tags
 * the root with this binding and asks for a first rebind. All rebind bookkeeping is dirtyFlags
 * under the instance lock. executeBindings just resets it, so the button's label, its click
 * handling and every text come from the code that holds the binding.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obnotix.yp.R;

/**
 * Binding of layout bd_recyclerview_item_votes_list. A kind of vote I hold, with its action.
 */
public class BdRecyclerviewItemVotesListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 match the casts below; tv_vote_count at 6 becomes tvVoteCount.
        sViewsWithIds.put(R.id.tv_recommend, 1);
        sViewsWithIds.put(R.id.tv_vote_source, 2);
        sViewsWithIds.put(R.id.ll_gift, 3);
        sViewsWithIds.put(R.id.iv_gift, 4);
        sViewsWithIds.put(R.id.tv_gift_name, 5);
        sViewsWithIds.put(R.id.tv_vote_count, 6);
        sViewsWithIds.put(R.id.btn_action, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView recommendView;
    @NonNull
    public final TextView tvVoteSource;
    @NonNull
    public final LinearLayout giftLayout;
    @NonNull
    public final ImageView ivGift;
    @NonNull
    public final TextView tvGiftName;
    @NonNull
    public final TextView tvVoteCount;
    @NonNull
    public final Button btnAction;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public BdRecyclerviewItemVotesListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: root at 0 plus the seven mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recommendView = (TextView) bindings[1];
        this.tvVoteSource = (TextView) bindings[2];
        this.giftLayout = (LinearLayout) bindings[3];
        this.ivGift = (ImageView) bindings[4];
        this.tvGiftName = (TextView) bindings[5];
        this.tvVoteCount = (TextView) bindings[6];
        // A Button cast; another view class at btn_action would throw ClassCastException.
        this.btnAction = (Button) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a full rebind and schedules it; hasPendingBindings stays true until
            // executeBindings resets the flags.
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
        // False means the variable id is unknown to this layout and is dropped.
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
            // Clearing in the same locked block as the read keeps a concurrent invalidateAll from
            // being lost between the two steps.
            this.dirtyFlags = 0;
        }
    }

}
