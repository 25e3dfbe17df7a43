/*
 * Maps the views of a layout with a title bar and a fragment container, and attaches a single
 * click listener to the content layout. Construction finds the views and calls invalidateAll,
 * which sets flag 0x2 and requests a rebind. setClick keeps the listener, adds flag 0x1 and
 * requests a rebind. executeBindings takes and clears those flags under the object lock; if either
 * was set, it puts a shared ScreenClickWrapper, or null, on the content layout.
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

public class FragmentScreenBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids go to bindings indexes 2 (title bar) and 3 (fragment container); index 0 is the
        // root.
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.rl_fragment_container, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout fragmentContainer;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RelativeLayout titleBar;
    // variables
    @Nullable
    private View.OnClickListener click;
    // listeners
    private ScreenClickWrapper clickWrapper;

    public FragmentScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four entries. The root and content layout come from binding tags at 0 and 1, and the
        // other two from the id table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fragmentContainer = (RelativeLayout) bindings[3];
        this.contentLayout = (RelativeLayout) bindings[1];
        // Clears the binding tag this view was located by, as is done for the root.
        this.contentLayout.setTag(null);
        this.titleBar = (RelativeLayout) bindings[2];
        setRootTag(root);
        // Leaves flag 0x2 set so the first pass applies the click state, null or not.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the flags outright, since 0x2 already selects all the work a rebind
                // does.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any flag change until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than 31, telling the caller the variable was not used here;
        // a wrong value type for 31 throws on the cast.
        boolean variableSet = true;
        // 31: id of the click variable
        if (31 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.click = click;
        synchronized(this) {
            // Or-ing preserves any pending 0x2, so two quick setClick calls still yield one pass
            // that reads the latest listener.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change callbacks registered on this binding that id 31 changed.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock keeps a concurrent setClick
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScreenClickWrapper androidViewViewOnClickListener = null;
        android.view.View.OnClickListener click = this.click;

        // a null click leaves the view without a listener
        if ((dirtyFlags & 0x3L) != 0 && click != null) {
            ScreenClickWrapper wrapper;
            // Creates the wrapper only once; later passes reuse it and only retarget it.
            if (clickWrapper == null) {
                wrapper = new ScreenClickWrapper();
                clickWrapper = wrapper;
            }
            else {
                wrapper = clickWrapper;
            }
            // Never null here because click is non-null.
            androidViewViewOnClickListener = wrapper.wrap(click);
        }
        // Either flag triggers the assignment; a null listener here removes one set earlier.
        if ((dirtyFlags & 0x3L) != 0) {
            this.contentLayout.setOnClickListener(androidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so always false.
        return false;
    }

    // Listener Stub Implementations
    public static class ScreenClickWrapper implements android.view.View.OnClickListener{
        /**
         * Forward target, replaced on every wrap.
         */
        private android.view.View.OnClickListener value;
        public ScreenClickWrapper wrap(android.view.View.OnClickListener value) {
            this.value = value;
            // Gives back this for a real listener and null otherwise, so a view never receives a
            // wrapper with no target.
            return value == null ? null : this;
        }

                @Override
                public void onClick(android.view.View arg0) {
                    // Forwards the clicked view as is.
                    value.onClick(arg0);
                }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
