/*
 * Finds the views of a layout with a title bar, a title text and a BridgeWebView, and binds one
 * click listener to the content layout. The constructor maps five view entries, then invalidateAll
 * sets flag 0x2 and requests a rebind. setClick stores the listener, adds flag 0x1, notifies
 * property callbacks and requests a rebind. executeBindings takes and clears the flags under the
 * object lock and, if either was set, installs a shared WebClickWrapper or null on the content
 * layout.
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
import android.widget.TextView;

import com.jaldaren.kwei.beautiful_dalian.jsbridge.BridgeWebView;
import com.obnotix.yp.R;

public class WebViewBinding2 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indexes 2 to 4 come from these ids. Index 0 is the root and index 1 the content layout,
        // both found by binding tags.
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.tv_web_title, 3);
        sViewsWithIds.put(R.id.web_banner, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView webTitle;
    @NonNull
    public final BridgeWebView webView;
    // variables
    @Nullable
    private View.OnClickListener click;
    // listeners
    private WebClickWrapper clickWrapper;

    public WebViewBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array length 5 covers indexes 0 to 4; the casts below depend on each entry holding
        // the expected view type.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        // Clears the binding tag used to locate the content layout, as is done for the root.
        this.contentLayout.setTag(null);
        this.titleBar = (RelativeLayout) bindings[2];
        this.webTitle = (TextView) bindings[3];
        this.webView = (BridgeWebView) bindings[4];
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets the invalidate flag so the first pass sets the content layout's listener, even to
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns 0x2 directly, because that flag alone already makes executeBindings do
                // all its work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any flag is set; executeBindings is the only place the flags go back to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only id 31 and returns false otherwise. A value of the wrong type for 31 throws
        // ClassCastException.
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
            // Or-ed so a pending invalidate survives: 0x2 becomes 0x3, and one pass covers both.
            mDirtyFlags |= 0x1L;
        }
        // Lets property-change callbacks know that variable 31 changed before the rebind happens.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared in one locked step, so a setClick arriving afterwards
            // schedules its own pass.
            mDirtyFlags = 0;
        }
        WebClickWrapper androidViewViewOnClickListener = null;
        android.view.View.OnClickListener click = this.click;

        // a null click leaves the view without a listener
        if ((dirtyFlags & 0x3L) != 0 && click != null) {
            WebClickWrapper wrapper;
            // The wrapper is made lazily once and reused, so the content layout keeps getting the
            // same listener object.
            if (clickWrapper == null) {
                wrapper = new WebClickWrapper();
                clickWrapper = wrapper;
            }
            else {
                wrapper = clickWrapper;
            }
            // Non-null here, since wrap returns this whenever click is non-null.
            androidViewViewOnClickListener = wrapper.wrap(click);
        }
        // Runs on either flag; passing null removes a listener set by an earlier pass.
        if ((dirtyFlags & 0x3L) != 0) {
            this.contentLayout.setOnClickListener(androidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this always reports no change.
        return false;
    }

    // Listener Stub Implementations
    public static class WebClickWrapper implements android.view.View.OnClickListener{
        /**
         * Current forward target; each wrap call overwrites it.
         */
        private android.view.View.OnClickListener value;
        public WebClickWrapper wrap(android.view.View.OnClickListener value) {
            this.value = value;
            // Null in gives null out, so a view is never given a wrapper without a target.
            return value == null ? null : this;
        }

                @Override
                public void onClick(android.view.View arg0) {
                    // Hands the clicked view straight to the stored listener.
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
