/*
 * Binds a balance screen's layout, holding its root, a button and a value TextView, and routes an
 * optional click listener to the button. setClick, or setVariable with id 31, saves the listener
 * and sets dirty bit 0x1, invalidateAll sets bit 0x2, and each requests a rebind. executeBindings
 * clears the bits under the object's lock and, if either was set, gives the button the reused
 * ClickForwarder, or null when no listener is stored.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotix.yp.R;

public class YipaiBalanceBinding extends ViewDataBinding {
    @NonNull
    public final Button btnYipaiBalance;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvYipaiBalanceMoneyValue;
    /**
     * Bit 0x1 marks a listener change and bit 0x2 an invalidation. The constructor's invalidateAll
     * turns the initial -1 into 0x2.
     */
    private long dirtyFlags = -1;
    @Nullable
    private View.OnClickListener clickListener;

    /**
     * The flag update shares its lock with executeBindings' read-and-clear, so a bit set here
     * survives until a bind pass consumes it.
     */
    public void setClick(@Nullable View.OnClickListener listener) {
        clickListener = listener;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public YipaiBalanceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 and 1 are the root and the button that receives the listener. Only slot 2 is
        // found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnYipaiBalance = (Button) bindings[1];
        // Tags are cleared only on the root and the button.
        this.btnYipaiBalance.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvYipaiBalanceMoneyValue = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x2, which the 0x3 mask in executeBindings treats the same
            // as a listener change.
            dirtyFlags = 0x2;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and reset happen together under the lock, so a concurrent setClick re-marks
            // the flags instead of being lost.
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        ClickForwarder clickHandler = null;
        // Example: invalidateAll gives 0x2 and setClick(l) then ORs in 0x1, making 0x3. 0x3 & 0x3
        // is nonzero, so the forwarder is wrapped around l and set on the button.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                // The forwarder is created the first time a listener is present and kept for later
                // passes.
                clickHandler = (clickForwarder == null) ? (clickForwarder = new ClickForwarder()) : clickForwarder;

                clickHandler = clickHandler.wrap(clickListener);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnYipaiBalance.setOnClickListener(clickHandler);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_yipai_balance_money_value, 2);
    }

    private ClickForwarder clickForwarder;

    public static class ClickForwarder implements android.view.View.OnClickListener {
        private View.OnClickListener listener;

        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }

        /**
         * Returns this after storing c, or returns null when c is null. executeBindings passes
         * only non-null listeners.
         */
        public com.obnotix.yp.binding.YipaiBalanceBinding.ClickForwarder wrap(final android.view.View.OnClickListener c) {
            return (listener = c) == null ? null : this;
        }
    }
}
