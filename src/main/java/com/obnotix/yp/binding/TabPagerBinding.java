/*
 * Finds the views of a layout with a title bar, a left-side layout, a background image, a PagerTab
 * and a ViewPager, and exposes them as fields for callers. The binding cycle does no data work.
 * invalidateAll sets flag 0x2 and requests a rebind, and executeBindings only clears the flags.
 * setVariable stores a listener for id 31.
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

import com.jaldaren.kwei.beautiful_dalian.widget.tab_view.PagerTab;
import com.obnotix.yp.R;

public class TabPagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indexes 1 to 5 of the bindings array come from these ids, in the order title, left
        // layout, background, tabs, pager.
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.rl_left, 2);
        sViewsWithIds.put(R.id.iv_crops_background, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.vp_clan_fight, 5);
    }
    // views
    @NonNull
    public final ImageView cropsBackground;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout leftLayout;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final PagerTab tabs;
    @NonNull
    public final ViewPager clanPager;
    // variables
    @Nullable
    private View.OnClickListener click;

    public TabPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six entries; the root is entry 0, found through its binding tag.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cropsBackground = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.leftLayout = (RelativeLayout) bindings[2];
        this.titleLayout = (RelativeLayout) bindings[1];
        this.tabs = (PagerTab) bindings[4];
        this.clanPager = (ViewPager) bindings[5];
        setRootTag(root);
        // Leaves a pending flag, so a rebind is owed right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // With 0x2 set, hasPendingBindings reports true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag value counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for id 31. The value is cast to View.OnClickListener, which throws for
        // another type.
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
            // The flags are read and zeroed in one locked step; nothing else happens in a rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to handle.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
