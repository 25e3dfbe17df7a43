/*
 * Binds the user profile screen's layout. The constructor gathers nineteen views by slot index
 * into final fields. One optional click listener is pushed onto rlMineEarnings and the five
 * rl_mine containers. Storing a listener through setClick, or setVariable with id 31, raises dirty
 * bit 0x1, and invalidateAll raises bit 0x2; both request a rebind. executeBindings consumes those
 * bits under the object's lock and then reattaches a single shared ClickForwarder, or null, to all
 * six containers.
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

public class MineFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivMineAvatar;
    @NonNull
    public final ImageView ivMineRemindAttention;
    @NonNull
    public final ImageView ivMineRemindLoad;
    @NonNull
    public final ImageView ivMineRemindMessage;
    @NonNull
    public final ImageView ivMineRemindYipaiBalance;
    @NonNull
    public final RelativeLayout rlMineLoad;
    @NonNull
    public final RelativeLayout rlMineAttention;
    @NonNull
    public final RelativeLayout rlMineYipaiBalance;
    @NonNull
    public final RelativeLayout rlMineMessage;
    @NonNull
    public final RelativeLayout rlMineTicket;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlHead;
    @NonNull
    public final RelativeLayout rlMineEarnings;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView tvMineNickname;
    @NonNull
    public final TextView tvMinePopularity;
    @NonNull
    public final TextView tvMineRank;
    @NonNull
    public final TextView tvMineTicketNum;
    @NonNull
    public final TextView tvMineVote;
    /**
     * Bit 0x1 marks a listener change and bit 0x2 a full refresh. The initial -1 is replaced by
     * 0x2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    @Nullable
    private View.OnClickListener clickListener;

    /**
     * The listener field is written before the locked flag update. The bind pass reads
     * this.clickListener only after taking and clearing the flags, so it sees this value or a
     * newer one.
     */
    public void setClick(@Nullable View.OnClickListener listener) {
        clickListener = listener;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public MineFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 6 are the root, rlMineEarnings and the five containers that receive the click
        // listener. Slots 7 to 18 come from sViewsWithIds, and 19 is one more than the largest
        // slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.ivMineAvatar = (ImageView) bindings[9];
        this.ivMineRemindAttention = (ImageView) bindings[16];
        this.ivMineRemindLoad = (ImageView) bindings[15];
        this.ivMineRemindMessage = (ImageView) bindings[18];
        this.ivMineRemindYipaiBalance = (ImageView) bindings[17];
        this.rlMineLoad = (RelativeLayout) bindings[3];
        // Tags are cleared only on the root and on the six views that receive a listener in
        // executeBindings.
        this.rlMineLoad.setTag(null);
        this.rlMineAttention = (RelativeLayout) bindings[6];
        this.rlMineAttention.setTag(null);
        this.rlMineYipaiBalance = (RelativeLayout) bindings[4];
        this.rlMineYipaiBalance.setTag(null);
        this.rlMineMessage = (RelativeLayout) bindings[2];
        this.rlMineMessage.setTag(null);
        this.rlMineTicket = (RelativeLayout) bindings[5];
        this.rlMineTicket.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlHead = (RelativeLayout) bindings[8];
        this.rlMineEarnings = (RelativeLayout) bindings[1];
        this.rlMineEarnings.setTag(null);
        this.rlTitle = (RelativeLayout) bindings[7];
        this.tvMineNickname = (TextView) bindings[10];
        this.tvMinePopularity = (TextView) bindings[13];
        this.tvMineRank = (TextView) bindings[14];
        this.tvMineTicketNum = (TextView) bindings[12];
        this.tvMineVote = (TextView) bindings[11];
        setRootTag(root);
        // Sets the flags to 0x2, so the first bind pass runs the listener step even with no
        // listener stored.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than OR-ing into them. A pending 0x1 bit is lost, but
            // 0x2 passes the same 0x3 test in executeBindings.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true whenever any dirty bit is set, including right after construction.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 31 is the binding variable id of the click listener
        if (31 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking the copy and zeroing the field inside one locked block keeps a concurrent
            // setClick from being erased.
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        ClickForwarder clickHandler = null;
        // Example: if setClick(null) leaves the flags at 0x1, 0x1 & 0x3 is nonzero but
        // clickHandler stays null, so all six containers lose their listener. With a non-null
        // listener, the lazily made forwarder is wrapped around it.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                clickHandler = (clickForwarder == null) ? (clickForwarder = new ClickForwarder()) : clickForwarder;

                clickHandler = clickHandler.wrap(clickListener);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All six containers receive the same forwarder, so the listener must branch on the
            // View it is given.
            this.rlMineLoad.setOnClickListener(clickHandler);
            this.rlMineAttention.setOnClickListener(clickHandler);
            this.rlMineYipaiBalance.setOnClickListener(clickHandler);
            this.rlMineMessage.setOnClickListener(clickHandler);
            this.rlMineTicket.setOnClickListener(clickHandler);
            this.rlMineEarnings.setOnClickListener(clickHandler);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 18 must match the constructor's casts. For example, R.id.iv_mine_avatar fills
     * slot 9, which is read as an ImageView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_title, 7);
        sViewsWithIds.put(R.id.rl_head, 8);
        sViewsWithIds.put(R.id.iv_mine_avatar, 9);
        sViewsWithIds.put(R.id.tv_mine_nickname, 10);
        sViewsWithIds.put(R.id.tv_mine_vote, 11);
        sViewsWithIds.put(R.id.tv_mine_ticket_num, 12);
        sViewsWithIds.put(R.id.tv_mine_popularity, 13);
        sViewsWithIds.put(R.id.tv_mine_rank, 14);
        sViewsWithIds.put(R.id.iv_mine_remind_load, 15);
        sViewsWithIds.put(R.id.iv_mine_remind_attention, 16);
        sViewsWithIds.put(R.id.iv_mine_remind_yipai_balance, 17);
        sViewsWithIds.put(R.id.iv_mine_remind_message, 18);
    }

    private ClickForwarder clickForwarder;

    /**
     * One instance per binding is kept in clickForwarder and reused. wrap points it at the
     * listener current at that bind pass.
     */
    public static class ClickForwarder implements android.view.View.OnClickListener {
        private View.OnClickListener listener;

        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }

        /**
         * Stores c and returns this, or returns null when c is null. executeBindings only calls it
         * with a non-null listener.
         */
        public com.obnotix.yp.binding.MineFragmentBinding.ClickForwarder wrap(final android.view.View.OnClickListener c) {
            return (listener = c) == null ? null : this;
        }
    }
}
