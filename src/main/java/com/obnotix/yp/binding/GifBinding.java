/*
 * Binds a layout whose relative-layout root holds one ImageView, exposed as gifImage, and accepts
 * a click variable that setClick stores in a field. The constructor maps the two views, stores the
 * binding on the root and schedules a first pass through invalidateAll; executeBindings only takes
 * and clears the dirty bits.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnotix.yp.R;

public class GifBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // iv_gif takes slot 1 and the root slot 0, so the array length below is 2.
        VIEW_IDS.put(R.id.iv_gif, 1);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView gifImage;
    @Nullable
    private View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    public GifBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS);
        this.gifImage = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's binding tag before setRootTag stores the binding on it.
        this.rootLayout.setTag(null);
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
            // Any nonzero flags mean a pass is pending; only executeBindings resets them to zero.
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
        // Stores the listener without marking anything dirty, so no rebind follows.
        this.clickListener = click;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 0 passed to super registers no observed fields, so no field change can ask for a
        // rebind.
        return false;
    }
}
