/*
 * Finds the root, a thumbnail ImageView and a SubsamplingScaleImageView in the inflated layout,
 * and exposes the two image views as fields. setVariable accepts id 31 and keeps the listener. The
 * rebind cycle only clears the dirty flags and binds nothing to the views.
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

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.obnotix.yp.R;

public class ImageViewerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // iv_image goes to index 1 (thumbImage) and imageView to index 2 (scaleImage); the root
        // takes index 0.
        sViewsWithIds.put(R.id.iv_image, 1);
        sViewsWithIds.put(R.id.imageView, 2);
    }
    // views
    @NonNull
    public final SubsamplingScaleImageView scaleImage;
    @NonNull
    public final ImageView thumbImage;
    @NonNull
    public final RelativeLayout rootLayout;
    // variables
    @Nullable
    private View.OnClickListener click;

    public ImageViewerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three entries, one for each view field.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.scaleImage = (SubsamplingScaleImageView) bindings[2];
        this.thumbImage = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the invalidate flag and requests a rebind from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Marks the invalidate flag; requestRebind then leads to executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set flag means a rebind is pending; after executeBindings runs, the flags are 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // For id 31 the value must be a View.OnClickListener or the cast throws; other ids return
        // false.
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
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock; no binding work follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
