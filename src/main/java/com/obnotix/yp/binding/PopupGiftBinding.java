/*
 * Connects an inflated view tree with a LinearLayout root to one click listener. The constructor
 * pulls a RelativeLayout, a Button and a RecyclerView out of the tree. setClick stores the
 * listener, sets bit 0x1 and requests a rebind. The next executeBindings pass takes and clears the
 * flags under the lock, wraps the listener in one reused ClickForwarder and sets that forwarder on
 * the RelativeLayout and the Button. The RecyclerView is only exposed for callers to fill, and a
 * null listener leaves both views with no click handler.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnotix.yp.R;

/**
 * Binds popwindow_chose_gift: the gift grid and vote / buy button of GiftPopupWindow and RechargePopupWindow.
 * Views in slots 1 to 2 carry the layout tags binding_N and get the click listener.
 */
public class PopupGiftBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout closeLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button btnVote;
    @Nullable
    private View.OnClickListener click;
    private PopupGiftBinding.ClickForwarder forwarder;
    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1;

    /**
     * Four slots: 0 is the root, 1 and 2 are found by their tags, and 3 is found by id through
     * sViewsWithIds. Only the tag-located views have their tags cleared afterwards; the
     * RecyclerView's tag is left alone.
     */
    public PopupGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeLayout = (RelativeLayout) bindings[1];
        this.closeLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.btnVote = (Button) bindings[2];
        this.btnVote.setTag(null);
        setRootTag(root);
        // Replaces the -1 from the field initializer with 0x2, so the first pass sets the click
        // handlers even if setClick is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces any pending 0x1, but 0x2 alone still passes the 0x3 test in
            // executeBindings, so the handlers are set either way.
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
            // The value must be a View.OnClickListener or null; any other type fails this cast
            // with ClassCastException.
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.click = click;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding, which is itself Observable, that property 31 changed
        // before the rebind is scheduled.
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
        // The flags are copied and zeroed inside one lock, so a setClick that runs during this
        // pass sets its bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.click;
        PopupGiftBinding.ClickForwarder clickForwarder = null;
        // Example: just after construction the flags are 0x2, and 0x2 & 0x3 is 2, so with click
        // still null both views get a null listener. After setClick(l) the flags are 0x1, and both
        // views get the forwarder wrapping l.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                // The forwarder is created once per binding and reused, so later passes retarget
                // the same object that the views already hold.
                clickForwarder = (forwarder == null) ? (forwarder = new PopupGiftBinding.ClickForwarder()) : forwarder;
                clickForwarder = clickForwarder.wrap(clickListener);
            }
            this.closeLayout.setOnClickListener(clickForwarder);
            this.btnVote.setOnClickListener(clickForwarder);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    /**
     * Passes clicks on to the wrapped listener; wrap returns null for a null listener.
     */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener listener;

        public PopupGiftBinding.ClickForwarder wrap(View.OnClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // In this binding, wrap only receives a non-null listener before the forwarder is set
            // on a view, so listener is set whenever a click arrives here.
            this.listener.onClick(view);
        }
    }
}
