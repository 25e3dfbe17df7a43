/*
 * Gives the screen typed references to its title bar, back button and fragment container, and puts
 * one click listener on the back button. The constructor finds the back button by its binding_1
 * tag and the other two views by id, then marks a full rebind. setClick, called directly or
 * through setVariable, stores the listener, sets bit 0x1 and requests a rebind. executeBindings
 * then wraps the listener in the one reused ClickForwarder and installs it, or installs null when
 * no listener is set.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnotix.yp.R;

/**
 * Binds activity_fans: a title bar with a back button over a fragment container.
 * Views in slots 1 to 1 carry the layout tags binding_N and get the click listener.
 */
public class TitleFragmentAltBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final RelativeLayout backLayout;
    @NonNull
    public final RelativeLayout fragmentContainer;
    @Nullable
    private View.OnClickListener click;
    private TitleFragmentAltBinding.ClickForwarder forwarder;
    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1;

    public TitleFragmentAltBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 the root, 1 the tagged back button, and 2 and 3 the title bar and
        // container from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (RelativeLayout) bindings[2];
        this.backLayout = (RelativeLayout) bindings[1];
        // Removes the binding_1 tag once the view sits in slot 1.
        this.backLayout.setTag(null);
        this.fragmentContainer = (RelativeLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which the 0x3 mask in executeBindings also accepts,
            // so the back button is updated on the first pass even before setClick.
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
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.click = click;
        synchronized (this) {
            // OR keeps a pending 0x2: right after construction the flags become 0x3, and one pass
            // handles both.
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
        TitleFragmentAltBinding.ClickForwarder clickForwarder = null;
        // Example: setClick(L) leaves 0x1, so the back button gets the forwarder wrapping L;
        // setClick(null) also sets 0x1 and the button gets null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                // One forwarder per binding, made on first use and reused on each rebind.
                clickForwarder = (forwarder == null) ? (forwarder = new TitleFragmentAltBinding.ClickForwarder()) : forwarder;
                clickForwarder = clickForwarder.wrap(clickListener);
            }
            this.backLayout.setOnClickListener(clickForwarder);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only slots 2 and 3 are looked up by id; slot 1 comes from the tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.rl_fragment_container, 3);
    }

    /**
     * Passes clicks on to the wrapped listener; wrap returns null for a null listener.
     */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener listener;

        public TitleFragmentAltBinding.ClickForwarder wrap(View.OnClickListener listener) {
            this.listener = listener;
            // Null in, null out, so no forwarder is installed without a listener behind it.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }
}
