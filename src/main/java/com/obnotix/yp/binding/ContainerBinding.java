/*
 * Binds a layout whose root holds a tagged clickable RelativeLayout and an inner container, and
 * routes the click variable to the clickable layout. setClick records the listener, sets dirty bit
 * 0x1 and requests a rebind. executeBindings then reads and clears the bits and, when either the
 * click bit or the invalidate-all bit 0x2 is set, installs a reused ClickForwarder wrapping the
 * listener, or null to remove it. The forwarder instance is kept across passes, so only its inner
 * listener changes.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.obnotix.yp.R;

public class ContainerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // ll_container fills slot 2; slot 1 is the clickable layout found by its binding tag
        // rather than its id, which is why the array length below is 3.
        VIEW_IDS.put(R.id.ll_container, 2);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final RelativeLayout clickableLayout;
    @Nullable
    private View.OnClickListener clickListener;
    private ContainerBinding.ClickForwarder forwarder;
    private long dirtyFlags = -1L;

    public ContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS);
        this.containerLayout = (RelativeLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickableLayout = (RelativeLayout) bindings[1];
        // Tagged views have their binding tag cleared once mapped, so it does not stay in the
        // view's tag.
        this.clickableLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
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
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.clickListener = click;
        synchronized (this) {
            // Bit 0x1 marks the click variable as changed; it is ORed in so a pending 0x2 from
            // invalidateAll is kept, giving 0x3.
            dirtyFlags |= 0x1L;
        }
        // Notifies property change callbacks registered on this binding before the rebind is
        // scheduled.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        ContainerBinding.ClickForwarder clickForwarder = null;

        // Mask 0x3 covers both the click bit and the invalidate-all bit; right after construction
        // the flags are 0x2, and 0x2 & 0x3 = 0x2, so the listener is applied on the first pass.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null listener clickForwarder stays null, so the setOnClickListener below
                // removes any earlier listener.
                if (clickListener != null) {
                    // read click != null ? forwarder.wrap(click) : null
                    clickForwarder = (forwarder == null) ? (forwarder = new ContainerBinding.ClickForwarder()) : forwarder;
                    clickForwarder = clickForwarder.wrap(clickListener);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // read click
            this.clickableLayout.setOnClickListener(clickForwarder);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Wraps the current click listener so one View.OnClickListener object can stay on the view
     * while the binding swaps what it calls.
     */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener listener;

        public ContainerBinding.ClickForwarder wrap(View.OnClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener so callers install no forwarder rather than one
            // holding a null listener.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Delegates to whichever listener the last wrap call stored.
            this.listener.onClick(arg0);
        }
    }

}
