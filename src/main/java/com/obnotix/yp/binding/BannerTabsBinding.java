/*
 * Binds a relative-layout root holding a banner container, a BannerView and a TabWithoutViewPager
 * to typed public fields, and accepts a click variable, which setClick stores in a field. The
 * constructor maps the view tree once, stores the binding on the root and calls invalidateAll,
 * which marks the binding dirty and schedules a rebind. executeBindings only takes and clears the
 * dirty bits, so callers change these views directly through the fields.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaldaren.kwei.beautiful_dalian.widget.AdBannerView.BannerView;
import com.jaldaren.kwei.beautiful_dalian.widget.tab_view.TabWithoutViewPager;
import com.obnotix.yp.R;

public class BannerTabsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Each entry gives a layout id the slot it fills in the array mapBindings returns; slot 0
        // is the root, so ids take 1 to 3 and the array length passed below is 4.
        VIEW_IDS.put(R.id.rl_banner_container, 1);
        VIEW_IDS.put(R.id.mBannerView, 2);
        VIEW_IDS.put(R.id.recommend_tabs, 3);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private View.OnClickListener clickListener;
    /**
     * Starts with all bits set, so the binding counts as pending before invalidateAll narrows the
     * flags to 0x2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final BannerView bannerView;
    @NonNull
    public final TabWithoutViewPager recommendTabs;
    @NonNull
    public final RelativeLayout bannerContainer;

    public BannerTabsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS);
        this.bannerView = (BannerView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding tag on the root so setRootTag can then store this binding object on
        // the root view.
        this.rootLayout.setTag(null);
        this.recommendTabs = (TabWithoutViewPager) bindings[3];
        this.bannerContainer = (RelativeLayout) bindings[1];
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
            // Any other id returns false so the caller knows the variable is not declared by this
            // layout; a value that is not a View.OnClickListener throws ClassCastException here.
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        // Only stores the listener; no dirty bit is set and no rebind is requested.
        this.clickListener = click;
    }

    @Override
    protected void executeBindings() {
        // Takes and resets the dirty bits under the lock, so hasPendingBindings returns false
        // until something marks the binding dirty again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
