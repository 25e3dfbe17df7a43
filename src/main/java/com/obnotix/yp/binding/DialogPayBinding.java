/*
 * Gives typed access to the views of one inflated payment-confirmation dialog and routes clicks on
 * its close button, get-code text and commit button to one listener. The constructor resolves
 * seven slots and schedules a first bind. setClick stores a listener, sets bit 0x1 and requests
 * another bind. executeBindings snapshots and clears the dirty bits under the lock and, when any
 * are set, attaches the shared ClickForwarder, or null, to the three clickable views. The amount,
 * phone and code views are found by id for callers to fill and read.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotix.yp.R;

/**
 * Binds dialog_pay: the SMS-code confirmation of a balance payment (PayDialog).
 * Views in slots 1 to 3 carry the layout tags binding_N and get the click listener.
 */
public class DialogPayBinding extends ViewDataBinding {
    /**
     * Slot 0; private and read only inside the constructor.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final TextView tvGetCode;
    @NonNull
    public final Button btnCommit;
    /**
     * Latest listener from setClick; read by executeBindings after the flags are taken.
     */
    @Nullable
    private View.OnClickListener click;
    /**
     * Created on the first bind with a non-null listener, then reused so all three views share one
     * instance.
     */
    private DialogPayBinding.ClickForwarder forwarder;
    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1;

    /**
     * mapBindings fills seven slots: the tagged close button, get-code text and commit button take
     * 1 to 3, and the id-mapped amount, phone and code views take 4 to 6.
     */
    public DialogPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton = (ImageView) bindings[1];
        this.closeButton.setTag(null);
        // Slots jump from 1 to 4 here because the tagged get-code and commit views own slots 2 and
        // 3.
        this.tvMoney = (TextView) bindings[4];
        this.tvPhone = (TextView) bindings[5];
        this.etCode = (EditText) bindings[6];
        this.tvGetCode = (TextView) bindings[2];
        // Only the tagged views and the root have their tags reset; the id-mapped views keep
        // theirs.
        this.tvGetCode.setTag(null);
        this.btnCommit = (Button) bindings[3];
        this.btnCommit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 outright, which is inside the 0x3 mask, so all three listeners are
            // rewritten on the next pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first pass, and again after each setClick or invalidateAll until the
            // next one.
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
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the listener before marking 0x1, then notifies property 31 and schedules a bind.
     * Calls made before that bind collapse into one pass using the last listener.
     */
    public void setClick(@Nullable View.OnClickListener click) {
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
        // Snapshot-and-clear under the lock keeps a setClick made mid-pass for a later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.click;
        DialogPayBinding.ClickForwarder clickForwarder = null;
        // Example: a snapshot of 0x1 with listener l makes the forwarder wrap l, and the close
        // button, get-code text and commit button all get it. With a null listener, all three are
        // set to null and stop reacting. A snapshot of 0 skips the block.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                clickForwarder = (forwarder == null) ? (forwarder = new DialogPayBinding.ClickForwarder()) : forwarder;
                clickForwarder = clickForwarder.wrap(clickListener);
            }
            this.closeButton.setOnClickListener(clickForwarder);
            this.tvGetCode.setOnClickListener(clickForwarder);
            this.btnCommit.setOnClickListener(clickForwarder);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Amount, phone and code input are mapped by id and get no click listener.
        sViewsWithIds.put(R.id.tv_money, 4);
        sViewsWithIds.put(R.id.tv_phone, 5);
        sViewsWithIds.put(R.id.et_code, 6);
    }

    /**
     * Passes clicks on to the wrapped listener; wrap returns null for a null listener.
     */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener listener;

        /**
         * Replacing the target in place redirects views already holding this forwarder to the new
         * listener.
         */
        public DialogPayBinding.ClickForwarder wrap(View.OnClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        /**
         * Hands the clicked view through, so one listener can tell close, get-code and commit
         * apart.
         */
        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }
}
