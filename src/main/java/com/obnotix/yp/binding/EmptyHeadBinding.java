/*
 * Holds typed references to the views of a layout that declares no binding variables, so its
 * binding pass has nothing to set. The constructor gathers the root and four views into a
 * five-slot array through mapBindings, using the id-to-slot table filled in the static block. It
 * then marks the binding dirty. invalidateAll, hasPendingBindings and executeBindings only raise,
 * read and clear that flag under the object's lock.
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
 * Binds fragment_recommend_empty_view: shown when the recommended list is empty; carries its own
 * banner and tabs.
 */
public class EmptyHeadBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout llEmptyHead;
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

    public EmptyHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 is one more than the highest slot in sViewsWithIds (4), and slot 0 is the
        // root; a mapped id missing from the inflated layout leaves its slot, and so its field,
        // null.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is the only view whose plain tag is cleared; the other four are reached through
        // their ids.
        this.rootLayout.setTag(null);
        this.llEmptyHead = (LinearLayout) bindings[1];
        this.bannerContainer = (RelativeLayout) bindings[2];
        this.bannerView = (BannerView) bindings[3];
        this.recommendTabs = (TabWithoutViewPager) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x1 is the only flag this binding uses and any
            // nonzero value makes hasPendingBindings report true.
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
        // Takes and clears the flag under the lock, so hasPendingBindings is false afterwards;
        // with no variables there is nothing else to apply.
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
        // Maps each view id to its slot in the bindings array read by the constructor, e.g.
        // R.id.mBannerView to slot 3, which becomes bannerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_empty_head, 1);
        sViewsWithIds.put(R.id.rl_banner_container, 2);
        sViewsWithIds.put(R.id.mBannerView, 3);
        sViewsWithIds.put(R.id.recommend_tabs, 4);
    }
}
