/*
 * Gives typed access to the gift-pack purchase screen: back area, gift image and name, quantity
 * controls, price and balance texts, and three pay buttons. Its single variable is a click
 * listener: setClick stores it, raises flag 0x1 and requests a rebind, and executeBindings
 * installs one shared ClickForwarder on all seven clickable views, so the listener must tell them
 * apart by the View it receives. Flags are guarded by the binding's lock; the click field is not.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obnotix.yp.R;

/**
 * Binding of layout bd_ac_pay. Buying a gift pack: quantity, price, and the way to pay.
 */
public class BdAcPayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the views that get no listener appear here, in slots 8 to 14; slots 1 to 7 are the
        // clickable views, found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 8);
        sViewsWithIds.put(R.id.iv_gift, 9);
        sViewsWithIds.put(R.id.tv_gift_name, 10);
        sViewsWithIds.put(R.id.ll_quantity, 11);
        sViewsWithIds.put(R.id.tv_amount, 12);
        sViewsWithIds.put(R.id.tv_money, 13);
        sViewsWithIds.put(R.id.tv_balance, 14);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlLeft;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivGift;
    @NonNull
    public final TextView tvGiftName;
    @NonNull
    public final LinearLayout llQuantity;
    @NonNull
    public final TextView tvMinus;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvAdd;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvShowYipaiBalance;
    @NonNull
    public final Button btnPayYipai;
    @NonNull
    public final Button btnPayWechat;
    @NonNull
    public final Button btnPay;
    @Nullable
    private View.OnClickListener click;
    private ClickForwarder clickForwarder;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public BdAcPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots, 0 to 14: slot 0 is the root, 1 to 7 the tagged views whose tags are
        // cleared below, 8 to 14 the views named in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlLeft = (RelativeLayout) bindings[1];
        this.rlLeft.setTag(null);
        this.ivBack = (ImageView) bindings[8];
        this.ivGift = (ImageView) bindings[9];
        this.tvGiftName = (TextView) bindings[10];
        this.llQuantity = (LinearLayout) bindings[11];
        this.tvMinus = (TextView) bindings[2];
        this.tvMinus.setTag(null);
        this.tvAmount = (TextView) bindings[12];
        this.tvAdd = (TextView) bindings[3];
        this.tvAdd.setTag(null);
        this.tvMoney = (TextView) bindings[13];
        this.tvBalance = (TextView) bindings[14];
        this.tvShowYipaiBalance = (TextView) bindings[4];
        this.tvShowYipaiBalance.setTag(null);
        this.btnPayYipai = (Button) bindings[5];
        this.btnPayYipai.setTag(null);
        this.btnPayWechat = (Button) bindings[6];
        this.btnPayWechat.setTag(null);
        this.btnPay = (Button) bindings[7];
        this.btnPay.setTag(null);
        setRootTag(root);
        // Leaves only 0x2 set, so the first executeBindings writes a listener, possibly null, to
        // all seven views.
        invalidateAll();
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.click = click;
        synchronized (this) {
            // OR rather than assignment so a pending full rebind is kept; after construction this
            // yields 0x3.
            dirtyFlags |= 0x1L;
        }
        // Id 31 matches the one setVariable accepts; observers registered on this binding are
        // notified before the views change.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return click;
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
        // Any other id returns false; a value that is not a View.OnClickListener fails the cast.
        if (31 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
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
            this.dirtyFlags = 0;
        }
        // Either flag bit rebinds all seven listeners together; no view is updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {
            ClickForwarder handler = null;
            if (click != null) {
                // Created once; later passes only rewrap, so every view keeps pointing at the same
                // forwarder.
                if (clickForwarder == null) {
                    clickForwarder = new ClickForwarder();
                }
                handler = clickForwarder.wrap(click);
            }
            // handler is null when click is null, so in that case every listener below is removed.
            this.rlLeft.setOnClickListener(handler);
            this.tvMinus.setOnClickListener(handler);
            this.tvAdd.setOnClickListener(handler);
            this.tvShowYipaiBalance.setOnClickListener(handler);
            this.btnPayYipai.setOnClickListener(handler);
            this.btnPayWechat.setOnClickListener(handler);
            this.btnPay.setOnClickListener(handler);
        }
    }

    /** Passes the clicks of the bound views on to the click variable. */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener value;

        public ClickForwarder wrap(View.OnClickListener value) {
            this.value = value;
            // Null passes through as null, which setOnClickListener treats as clearing the
            // listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }
}
