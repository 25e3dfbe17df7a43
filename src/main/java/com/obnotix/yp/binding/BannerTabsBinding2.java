/*
 * Keeps typed references to the root layout, the banner container, the banner carousel and the tab
 * strip of one inflated layout, located by mapBindings through the static id table. Nothing is
 * bound by expression: the constructor marks the binding dirty and requests a rebind, and
 * executeBindings only clears that mark, so after the first pass hasPendingBindings returns false
 * until invalidateAll is called again.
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

import com.jaldaren.kwei.video.widget.AdBannerView.BannerView;
import com.jaldaren.kwei.video.widget.tab_view.TabWithoutViewPager;
import com.obnotix.yp.R;

/**
 * Binds fragment_recommend_banner_head: the banner carousel and the hottest / choice tabs above the
 * recommended videos.
 */
public class BannerTabsBinding2 extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout bannerContainer;
    @NonNull
    public final BannerView bannerView;
    @NonNull
    public final TabWithoutViewPager recommendTabs;
    /**
     * Nonzero while a rebind is pending.
     */
    private long dirtyFlags = -1;

    public BannerTabsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for four slots: slot 0 is the root and slots 1 to 3 are filled from sViewsWithIds,
        // so each cast below holds only while the layout's views have these types.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bannerContainer = (RelativeLayout) bindings[1];
        this.bannerView = (BannerView) bindings[2];
        this.recommendTabs = (TabWithoutViewPager) bindings[3];
        setRootTag(root);
        // Overwrites the all-ones start value with 0x1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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

    /**
     * Returns true for every id, so a caller cannot tell an unknown variable from an accepted one.
     */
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
        // Copy and reset happen under the same lock invalidateAll takes, so a flag set there is
        // either seen here or left for the next pass.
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
        // Keys are view ids and values are slot numbers in the array mapBindings returns; the
        // constructor reads slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_banner_container, 1);
        sViewsWithIds.put(R.id.mBannerView, 2);
        sViewsWithIds.put(R.id.recommend_tabs, 3);
    }
}
