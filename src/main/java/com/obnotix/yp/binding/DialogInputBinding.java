/*
 * Holds typed references to the views of one inflated input dialog: its title, an editable field
 * and two text buttons. The layout has no binding expressions or click wiring, so callers set text
 * and listeners on these fields themselves. The constructor resolves five slots, records the
 * binding on the root and schedules one bind that only clears the dirty flag.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotix.yp.R;

/**
 * Binds dialog_input: a titled dialog with one input and cancel / confirm.
 */
public class DialogInputBinding extends ViewDataBinding {
    /**
     * Slot 0; private and read only inside the constructor.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final EditText inputText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    /**
     * Nonzero while a rebind is pending.
     */
    private long dirtyFlags = -1;

    /**
     * The four children are id-mapped at slots 1 to 4; only the root has its tag reset.
     */
    public DialogInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        // Callers read the entered text from this field, since nothing here copies it out.
        this.inputText = (EditText) bindings[2];
        this.cancelText = (TextView) bindings[3];
        this.confirmText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single flag 0x1 and schedules a pass.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until the scheduled pass clears the flag.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; item values set by adapters are not stored.
        return true;
    }

    /**
     * No observable fields are registered, so there is never a change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; the title, input and button texts stay as callers set them.
        long dirtyFlags = 0;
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
        // The cancel and confirm views are looked up by the ids left and right, at slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_titlt_text, 1);
        sViewsWithIds.put(R.id.et_input, 2);
        sViewsWithIds.put(R.id.left, 3);
        sViewsWithIds.put(R.id.right, 4);
    }
}
