/*
 * Binds a layout made of a root LinearLayout, a clickable LinearLayout and an ImageView, and
 * forwards one OnClickListener variable to the clickable layout. setClick, reached directly or
 * through setVariable, stores the listener, sets bit 0x1 in mDirtyFlags and requests a rebind;
 * invalidateAll sets bit 0x2 and also requests one. executeBindings later reads and clears the
 * flags under the lock and, if either bit was set, installs the listener on clickTarget. The
 * listener is wrapped in a single ClickListenerWrapper held in clickListener, which is reused
 * across rebinds while the listener it wraps changes.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnotix.yp.R;

public class ClickableLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_test, 2);
    }

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces this with
     * 0x2 before any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private OnClickListener mClick;

    @NonNull
    public final ImageView testImage;
    @NonNull
    public final LinearLayout clickTarget;
    @NonNull
    private final LinearLayout mboundView0;

    public ClickableLayoutBinding(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a 3-slot array: index 0 is the root, index 2 is the view mapped
        // through the R.id.iv_test entry, and index 1 is the clickable layout, which has no entry
        // in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.testImage = (ImageView) bindings[2];
        this.clickTarget = (LinearLayout) bindings[1];
        // Clears the tag this view carried while mapBindings located it.
        this.clickTarget.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass writes the click listener
        // (still null at this point) onto clickTarget.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier pending bits collapse into 0x2, which still
            // falls inside the 0x3 mask checked in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (31 == variableId) {
            // A non-listener value fails here with a ClassCastException.
            setClick((OnClickListener) variable);
        } else {
            variableSet = false;
        }
        // True only for id 31; any other id changes nothing and returns false.
        return variableSet;
    }

    public void setClick(@Nullable OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // OR keeps a 0x2 from invalidateAll that is still pending, so both reasons for the
            // rebind survive until executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that property 31 changed before the rebind is
        // requested.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing happen in one locked step, so a flag set after this snapshot
            // stays for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        ClickListenerWrapper clickCallback = null;
        OnClickListener click = mClick;

        // Either bit triggers the update: 0x2 after construction gives 2, 0x1 after setClick gives
        // 1, and both together give 3.
        long dirtyFlagsClick = dirtyFlags & 0x3L;

        // With a null listener no wrapper is created or touched, and clickCallback stays null.
        if (dirtyFlagsClick != 0 && click != null) {
            // reuse a single wrapper instance across rebinds
            ClickListenerWrapper wrapper;
            if (clickListener == null) {
                wrapper = new ClickListenerWrapper();
                clickListener = wrapper;
            } else {
                wrapper = clickListener;
            }
            // The same wrapper instance is returned each time, now pointing at the newest
            // listener.
            clickCallback = wrapper.wrap(click);
        }

        if (dirtyFlagsClick != 0) {
            // A dirty pass with a null listener passes null here and removes any listener set
            // earlier; setClick(null) after a real listener does exactly that.
            this.clickTarget.setOnClickListener(clickCallback);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Created on the first binding pass that has a non-null listener, then kept for the life of
     * this binding.
     */
    private ClickListenerWrapper clickListener;

    public static class ClickListenerWrapper implements OnClickListener {
        private OnClickListener listener;

        @Nullable
        public ClickListenerWrapper wrap(@Nullable OnClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener, so the result can go straight to
            // setOnClickListener.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            // Delegates to whichever listener the most recent wrap stored.
            listener.onClick(v);
        }
    }
}
