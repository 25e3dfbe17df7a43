/*
 * Looks up the root, an image view, a top bar, a ViewPager and two text views of the inflated
 * layout, and exposes them as fields for callers to fill. Nothing is bound from data.
 * invalidateAll sets the one flag and requests a rebind, executeBindings only clears the flags,
 * and setVariable stores nothing.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotix.yp.R;

public class ImageSkimBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill indexes 1 to 5 of the bindings array; index 0 is the root.
        sViewsWithIds.put(R.id.iv_image, 1);
        sViewsWithIds.put(R.id.rl_photo_top, 2);
        sViewsWithIds.put(R.id.skim_imgs_viewpager, 3);
        sViewsWithIds.put(R.id.skim_current_image, 4);
        sViewsWithIds.put(R.id.skim_total_images, 5);
    }
    // views
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final LinearLayout photoTop;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView currentImage;
    @NonNull
    public final ViewPager imagesPager;
    @NonNull
    public final TextView totalImages;

    public ImageSkimBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six entries: the root, found through its binding tag, plus the five views from
        // sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivImage = (ImageView) bindings[1];
        this.photoTop = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root is found by binding tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        this.currentImage = (TextView) bindings[4];
        this.imagesPager = (ViewPager) bindings[3];
        this.totalImages = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // With one flag, 0x1 marks everything dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is all a rebind does, and it is what makes hasPendingBindings
            // turn false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change is never reported.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
