/*
 * Connects the HTML popup layout to code by mapping its root and its bridge web view into fields.
 * It accepts a click listener through setVariable or setClick, which stores it, marks bit 0x1 and
 * requests a rebind. invalidateAll sets bit 0x2, and executeBindings here only reads and clears
 * the flags.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaldaren.kwei.video.jsbridge.BridgeWebView;
import com.obnotix.yp.R;

/**
 * Binds pop_activity_html: the bridge web view shown by HtmlPopupWindow.
 */
public class ActivityHtmlBinding extends ViewDataBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final BridgeWebView webView;
    @Nullable
    private View.OnClickListener click;
    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1;

    public ActivityHtmlBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root and 1 is the web view found by id web_view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webView = (BridgeWebView) bindings[1];
        setRootTag(root);
        // Overwrites the initial -1 with 0x2 and queues the first bind.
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
        // 31 is the "click" binding variable id
        if (31 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        // The listener is kept in the field and is readable through getClick; bit 0x1 then marks
        // the change and a rebind is requested.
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
        long dirtyFlags = 0;
        // Takes and resets the flags under the lock and changes no view, so hasPendingBindings is
        // false afterwards.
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
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 1);
    }
}
