/*
 * Exposes the views of a profile layout and routes a single click listener to six of them: the
 * back layout and the upload, attention, message, fans and apply layouts. A listener set through
 * setClick or setVariable(31, ...) raises dirty bit 0x1 and requests a rebind; invalidateAll
 * raises bit 0x2. executeBindings clears the flags under the lock and, when either bit was set,
 * gives all six views the same forwarder, or null if no listener is set. The other views,
 * including the avatar, text fields and three dot images, are only held in fields and get no
 * values from this class.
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
 * Binds fragmemt_mine: profile stats and the entries (uploads, follows, messages, fans, applications)
 * of MineFragment, with red dots for unread items.
 * Views in slots 1 to 6 carry the layout tags binding_N and get the click listener.
 */
public class FragmemtMineBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final RelativeLayout backLayout;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvVoteLeft;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvRank;
    @NonNull
    public final TextView tvPopularity;
    @NonNull
    public final LinearLayout uploadLayout;
    @NonNull
    public final ImageView uploadDot;
    @NonNull
    public final LinearLayout attentionLayout;
    @NonNull
    public final LinearLayout messageLayout;
    @NonNull
    public final ImageView messageDot;
    @NonNull
    public final LinearLayout fansLayout;
    @NonNull
    public final LinearLayout applyLayout;
    @NonNull
    public final ImageView applyDot;
    @Nullable
    private View.OnClickListener click;
    private FragmemtMineBinding.ClickForwarder forwarder;
    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1;

    public FragmemtMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 17 slots: 0 for the root, 1 to 6 for the six tagged clickable layouts and 7 to 16 for
        // the views in the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each view found by its binding tag has the tag cleared right after the cast; the views
        // found by id are left untouched.
        this.rootLayout.setTag(null);
        this.titleBar = (RelativeLayout) bindings[7];
        this.backLayout = (RelativeLayout) bindings[1];
        this.backLayout.setTag(null);
        this.ivAvatar = (ImageView) bindings[8];
        this.tvNickname = (TextView) bindings[9];
        this.tvVoteLeft = (TextView) bindings[10];
        this.tvBalance = (TextView) bindings[11];
        this.tvRank = (TextView) bindings[12];
        this.tvPopularity = (TextView) bindings[13];
        this.uploadLayout = (LinearLayout) bindings[2];
        this.uploadLayout.setTag(null);
        this.uploadDot = (ImageView) bindings[14];
        this.attentionLayout = (LinearLayout) bindings[3];
        this.attentionLayout.setTag(null);
        this.messageLayout = (LinearLayout) bindings[4];
        this.messageLayout.setTag(null);
        this.messageDot = (ImageView) bindings[15];
        this.fansLayout = (LinearLayout) bindings[5];
        this.fansLayout.setTag(null);
        this.applyLayout = (LinearLayout) bindings[6];
        this.applyLayout.setTag(null);
        this.applyDot = (ImageView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2, so a pending 0x1 is dropped; executeBindings still rewires all six
            // views because it tests both bits together.
            dirtyFlags = 0x2L;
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
        // 31 is the "click" binding variable id
        if (31 == variableId) {
            // The cast throws ClassCastException when the object under id 31 is not a
            // View.OnClickListener.
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        // Stores the listener, marks bit 0x1, notifies observers of property 31 and schedules a
        // rebind; the views keep their old listener until executeBindings runs.
        this.click = click;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return click;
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
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.click;
        FragmemtMineBinding.ClickForwarder clickForwarder = null;
        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero, so with a
        // listener set all six layouts get the forwarder; with flags 0 the block is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                // A single forwarder instance serves all six views; since onClick passes the
                // clicked view through, the listener can tell the entries apart by that view.
                clickForwarder = (forwarder == null) ? (forwarder = new FragmemtMineBinding.ClickForwarder()) : forwarder;
                clickForwarder = clickForwarder.wrap(clickListener);
            }
            // When no listener is set, clickForwarder is still null here, which detaches any
            // earlier listener from every one of the six views.
            this.backLayout.setOnClickListener(clickForwarder);
            this.uploadLayout.setOnClickListener(clickForwarder);
            this.attentionLayout.setOnClickListener(clickForwarder);
            this.messageLayout.setOnClickListener(clickForwarder);
            this.fansLayout.setOnClickListener(clickForwarder);
            this.applyLayout.setOnClickListener(clickForwarder);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 7 to 16 map ids to views that are not wired for clicks; slots 1 to 6 are absent
        // because those views are found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 7);
        sViewsWithIds.put(R.id.iv_mine_avatar, 8);
        sViewsWithIds.put(R.id.tv_mine_nickname, 9);
        sViewsWithIds.put(R.id.tv_mine_vote_left, 10);
        sViewsWithIds.put(R.id.tv_mine_balance, 11);
        sViewsWithIds.put(R.id.tv_mine_rank, 12);
        sViewsWithIds.put(R.id.tv_mine_popularity, 13);
        sViewsWithIds.put(R.id.iv_mine_remind_load, 14);
        sViewsWithIds.put(R.id.iv_mine_remind_message, 15);
        sViewsWithIds.put(R.id.iv_mine_remind_apply, 16);
    }

    /**
     * Passes clicks on to the wrapped listener; wrap returns null for a null listener.
     */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener listener;

        public FragmemtMineBinding.ClickForwarder wrap(View.OnClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }
}
