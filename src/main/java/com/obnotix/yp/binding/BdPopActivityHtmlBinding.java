/*
 * Exposes the WebView of the bd_pop_activity_html layout. The constructor maps the tree into a
 * two-slot array, casts slot 1 to WebView, stores the binding on the root and queues a rebind.
 * With no variables bound, the rebind only clears its dirty flag.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import com.obnotix.yp.R;

/**
 * Binding for layout/bd_pop_activity_html: the web view of the rules popup.
 */
public class BdPopActivityHtmlBinding extends ViewDataBinding {
    @NonNull
    private final View rootLayout;
    @NonNull
    public final WebView webView;
    /**
     * Nonzero while a rebind is pending.
     */
    private long dirtyFlags = -1;

    public BdPopActivityHtmlBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the view with id webview.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        // The WebView is only looked up here; loading pages and configuring it are left to whoever
        // holds the binding.
        this.webView = (WebView) bindings[1];
        setRootTag(root);
        // Replaces the initial -1 with 0x1 and schedules the first rebind after all fields are
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writes the one pending bit under the lock shared with executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the queued executeBindings has zeroed the flag.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; item values set by adapters are not stored.
        return true;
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
            // Zeroed under the lock, so a later invalidateAll is needed before a rebind is pending
            // again.
            this.dirtyFlags = 0;
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The single id entry; its slot 1 is the one cast to WebView in the constructor.
        sViewsWithIds.put(R.id.webview, 1);
    }
}
