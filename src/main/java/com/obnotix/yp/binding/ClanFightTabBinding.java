/*
 * Wraps a screen layout with a background image, a title bar with a left area, a PagerTab strip
 * and a ViewPager, exposing each as a typed field. mapBindings returns a six-slot array ordered by
 * sViewsWithIds, and the constructor casts each slot, tags the root with this binding and requests
 * a rebind. Nothing links the tabs to the pager or loads the background here. The rebind only
 * clears dirtyFlags under the instance lock, so that wiring has to be done by the code holding the
 * binding.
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

import com.jaldaren.kwei.video.widget.tab_view.PagerTab;
import com.obnotix.yp.R;

/**
 * Binds activity_clan_fight: team background, back button, tabs and pager of ClanFightActivity.
 */
public class ClanFightTabBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final RelativeLayout leftLayout;
    @NonNull
    public final PagerTab tabs;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Nonzero while a rebind is pending.
     */
    private long dirtyFlags = -1;

    public ClanFightTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five mapped views at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backgroundImage = (ImageView) bindings[1];
        this.titleBar = (RelativeLayout) bindings[2];
        this.leftLayout = (RelativeLayout) bindings[3];
        // tabs must be a PagerTab and vp_clan_fight a support-library ViewPager, or these casts
        // throw ClassCastException.
        this.tabs = (PagerTab) bindings[4];
        this.viewPager = (ViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true; 0x1 is what this binding uses for a
            // full rebind.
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The copy is reset to 0 and nothing else follows, so no view changes on a rebind.
            this.dirtyFlags = 0;
        }
    }

    /**
     * Though written last, these statics are initialized with the class, before the constructor
     * can read them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot order here is what the constructor casts: iv_crops_background at 1 becomes
        // backgroundImage, vp_clan_fight at 5 becomes viewPager.
        sViewsWithIds.put(R.id.iv_crops_background, 1);
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.rl_left, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.vp_clan_fight, 5);
    }
}
