/*
 * Binds a gift payment layout with many typed views and attaches one click variable to the seven
 * views found by binding tags: three buttons, the clickable layout and three text views. setClick
 * stores the listener, sets dirty bit 0x1, notifies property callbacks and requests a rebind.
 * executeBindings reads and clears the dirty bits and, if the click bit or the invalidate-all bit
 * 0x2 is set, wraps the listener in a single reused ClickForwarder and installs it, or null, on
 * all seven views at once. The other views are exposed as fields for callers to fill in directly.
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

public class GiftPayBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Id-mapped views take slots 8 to 21; slots 1 to 7 are the tagged views and slot 0 is the
        // root, so mapBindings is given a length of 22.
        VIEW_IDS.put(R.id.ll_content, 8);
        VIEW_IDS.put(R.id.rl_title, 9);
        VIEW_IDS.put(R.id.tv_title, 10);
        VIEW_IDS.put(R.id.rl_right, 11);
        VIEW_IDS.put(R.id.iv_gift, 12);
        VIEW_IDS.put(R.id.iv_red_point, 13);
        VIEW_IDS.put(R.id.iv_gift_icon, 14);
        VIEW_IDS.put(R.id.tv_gift_name, 15);
        VIEW_IDS.put(R.id.tv_hin1, 16);
        VIEW_IDS.put(R.id.tv_quantity, 17);
        VIEW_IDS.put(R.id.tv_money, 18);
        VIEW_IDS.put(R.id.tv_money_hint, 19);
        VIEW_IDS.put(R.id.ll_pay, 20);
        VIEW_IDS.put(R.id.tv_balance, 21);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final ImageView giftImage;
    @NonNull
    public final ImageView giftIcon;
    @NonNull
    public final TextView redPointView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout payLayout;
    @NonNull
    public final RelativeLayout clickableLayout;
    @NonNull
    public final RelativeLayout rightLayout;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView balanceHintText;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView giftNameText;
    @NonNull
    public final TextView quantityHintText;
    @NonNull
    public final TextView clickableText;
    @NonNull
    public final TextView moneyText;
    @NonNull
    public final TextView moneyHintText;
    @NonNull
    public final TextView quantityText;
    @NonNull
    public final TextView clickableValueText;
    @NonNull
    public final TextView titleText;
    @Nullable
    private View.OnClickListener clickListener;
    private GiftPayBinding.ClickForwarder forwarder;
    private long dirtyFlags = -1L;

    public GiftPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 22, INCLUDES, VIEW_IDS);
        // Slots 1 to 7 come from binding tags, and each such view has its tag cleared once mapped.
        this.firstButton = (Button) bindings[7];
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[6];
        this.secondButton.setTag(null);
        this.thirdButton = (Button) bindings[5];
        this.thirdButton.setTag(null);
        this.giftImage = (ImageView) bindings[12];
        this.giftIcon = (ImageView) bindings[14];
        this.redPointView = (TextView) bindings[13];
        this.contentLayout = (LinearLayout) bindings[8];
        this.payLayout = (LinearLayout) bindings[20];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickableLayout = (RelativeLayout) bindings[1];
        this.clickableLayout.setTag(null);
        this.rightLayout = (RelativeLayout) bindings[11];
        this.titleLayout = (RelativeLayout) bindings[9];
        this.balanceHintText = (TextView) bindings[3];
        this.balanceHintText.setTag(null);
        this.balanceText = (TextView) bindings[21];
        this.giftNameText = (TextView) bindings[15];
        this.quantityHintText = (TextView) bindings[16];
        this.clickableText = (TextView) bindings[2];
        this.clickableText.setTag(null);
        this.moneyText = (TextView) bindings[18];
        this.moneyHintText = (TextView) bindings[19];
        this.quantityText = (TextView) bindings[17];
        this.clickableValueText = (TextView) bindings[4];
        this.clickableValueText.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags with 0x2, so a pending 0x1 is folded into a full
            // pass, which still sets the listener because the mask below covers both bits.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True when any dirty bit is set, including the initial -1 before invalidateAll runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 31 is the "click" binding variable id
        if (31 == variableId) {
            // Any id other than 31 returns false so callers can detect a variable this layout does
            // not declare.
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.clickListener = click;
        synchronized (this) {
            // ORing keeps any pending 0x2 bit, so a setClick right after construction leaves 0x3
            // and one pass handles both.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a setClick arriving during this pass
            // sets fresh bits and schedules another rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        GiftPayBinding.ClickForwarder clickForwarder = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null listener leaves clickForwarder null, which clears the listeners on all
                // seven views below.
                if (clickListener != null) {
                    // read click != null ? forwarder.wrap(click) : null
                    clickForwarder = (forwarder == null) ? (forwarder = new GiftPayBinding.ClickForwarder()) : forwarder;
                    // The forwarder is created on first use and kept in the field, so every pass
                    // reuses one instance and only its wrapped listener changes.
                    clickForwarder = clickForwarder.wrap(clickListener);
                }
        }
        // All seven views share one forwarder, so each calls the same listener, which must tell
        // them apart by the View passed to onClick.
        if ((dirtyFlags & 0x3L) != 0) {
            // read click
            this.firstButton.setOnClickListener(clickForwarder);
            // read click
            this.secondButton.setOnClickListener(clickForwarder);
            // read click
            this.thirdButton.setOnClickListener(clickForwarder);
            // read click
            this.clickableLayout.setOnClickListener(clickForwarder);
            // read click
            this.balanceHintText.setOnClickListener(clickForwarder);
            // read click
            this.clickableText.setOnClickListener(clickForwarder);
            // read click
            this.clickableValueText.setOnClickListener(clickForwarder);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Holds the listener the views call through; wrap replaces it in place.
     */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener listener;

        public GiftPayBinding.ClickForwarder wrap(View.OnClickListener listener) {
            this.listener = listener;
            // Null input returns null so no forwarder is installed for an absent listener.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Calls the listener stored by the latest wrap.
            this.listener.onClick(arg0);
        }
    }

}
