/*
 * Binds the bd_dialog_pay layout and routes clicks from its close, get-code and commit views to
 * one listener supplied through setClick. setClick, or setVariable with id 31, stores the
 * listener, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead.
 * executeBindings takes and clears those bits under the lock. If either bit was set, it points all
 * three views at a shared ClickForwarder wrapping the current listener, or at null when none is
 * set. The other views are only looked up, for callers to fill.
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
 * Binding of layout bd_dialog_pay. Confirms a balance payment with an SMS code.
 */
public class BdDialogPayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 are absent from this table; mapBindings fills them for the three views with
        // bound click handlers, and the constructor clears their tags afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_phone, 4);
        sViewsWithIds.put(R.id.tv_money, 5);
        sViewsWithIds.put(R.id.ll_code, 6);
        sViewsWithIds.put(R.id.et_code, 7);
        sViewsWithIds.put(R.id.iv_clear, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView closeBtn;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView moneyText;
    @NonNull
    public final LinearLayout llCode;
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final TextView getCodeButton;
    @NonNull
    public final Button btnCommit;
    /**
     * When null at the next rebind, the three clickable views are left with no listener.
     */
    @Nullable
    private View.OnClickListener click;
    /**
     * Created lazily on the first rebind that has a listener and reused afterwards, so each rebind
     * hands the same forwarder object to the three views.
     */
    private ClickForwarder clickForwarder;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public BdDialogPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root, the three click-bound views at 1 to 3 and the five id-mapped views
        // at 4 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeBtn = (TextView) bindings[1];
        // Clears the tag used to locate this view during mapping, as is done for the get-code and
        // commit views below.
        this.closeBtn.setTag(null);
        this.phoneText = (TextView) bindings[4];
        this.moneyText = (TextView) bindings[5];
        this.llCode = (LinearLayout) bindings[6];
        this.codeInput = (EditText) bindings[7];
        this.clearIcon = (ImageView) bindings[8];
        this.getCodeButton = (TextView) bindings[2];
        this.getCodeButton.setTag(null);
        this.btnCommit = (Button) bindings[3];
        this.btnCommit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setClick(@Nullable View.OnClickListener click) {
        // The listener is stored before the bit is set, so the rebind that follows reads the new
        // value.
        this.click = click;
        synchronized (this) {
            // ORs rather than assigns, so a pending full rebind (0x2) is kept; for example, a
            // setClick right after construction turns 0x2 into 0x3.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property id 31 changed, the same id setVariable
        // accepts.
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
            // Bit 0x2 alone; executeBindings tests the mask 0x3, so either bit makes it reapply
            // the click listeners.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left by setClick or invalidateAll counts as pending until executeBindings
            // clears both.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 31 is handled, and any other id returns false. A non-null value that is not an
        // OnClickListener throws ClassCastException at this cast.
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
        // Example: flags 0x1 after setClick give 0x1 & 0x3 = 1, so the listeners are reapplied;
        // flags of 0 skip the block.
        if ((dirtyFlags & 0x3L) != 0) {
            ClickForwarder handler = null;
            // When click is null the handler stays null, so the three setOnClickListener calls
            // below remove any earlier listener.
            if (click != null) {
                if (clickForwarder == null) {
                    clickForwarder = new ClickForwarder();
                }
                // wrap returns the forwarder itself here, because click is known to be non-null.
                handler = clickForwarder.wrap(click);
            }
            // All three views get the same handler; the listener can tell them apart by the View
            // passed to onClick.
            this.closeBtn.setOnClickListener(handler);
            this.getCodeButton.setOnClickListener(handler);
            this.btnCommit.setOnClickListener(handler);
        }
    }

    /** Passes the clicks of the bound views on to the click variable. */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener value;

        /**
         * Replaces the target in place, so every view already holding this forwarder reaches the
         * new listener.
         */
        public ClickForwarder wrap(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Depends on wrap having been given a non-null listener before this forwarder was
            // attached to a view, which executeBindings ensures.
            this.value.onClick(view);
        }
    }
}
