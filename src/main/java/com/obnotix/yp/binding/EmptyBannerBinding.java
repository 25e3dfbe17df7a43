/*
 * Binds an empty-state header that holds a banner container with a BannerView, a
 * TabWithoutViewPager and an empty-message TextView, all found by id and exposed as public fields.
 * A click variable can be set, and setClick stores it in a field. The constructor maps the tree,
 * moves the binding tag onto the root and requests the first pass through invalidateAll;
 * executeBindings only takes and clears the dirty bits.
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
import android.widget.TextView;

import com.jaldaren.kwei.beautiful_dalian.widget.AdBannerView.BannerView;
import com.jaldaren.kwei.beautiful_dalian.widget.tab_view.TabWithoutViewPager;
import com.obnotix.yp.R;

public class EmptyBannerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Ids take slots 1 to 5 and the root slot 0, which is why mapBindings is given a length of
        // 6.
        VIEW_IDS.put(R.id.ll_empty_head, 1);
        VIEW_IDS.put(R.id.rl_banner_container, 2);
        VIEW_IDS.put(R.id.mBannerView, 3);
        VIEW_IDS.put(R.id.recommend_tabs, 4);
        VIEW_IDS.put(R.id.tv_empty, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout emptyHeadLayout;
    @NonNull
    public final BannerView bannerView;
    @NonNull
    public final TabWithoutViewPager recommendTabs;
    @NonNull
    public final RelativeLayout bannerContainer;
    @NonNull
    public final TextView emptyText;
    @Nullable
    private View.OnClickListener clickListener;
    /**
     * -1 marks everything dirty until invalidateAll narrows the flags to 0x2.
     */
    private long dirtyFlags = -1L;

    public EmptyBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills each slot with the view mapped to it; the casts below fail if the layout puts a
        // different view type at a slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS);
        this.emptyHeadLayout = (LinearLayout) bindings[1];
        this.bannerView = (BannerView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's binding tag; setRootTag then stores this binding on the root.
        this.rootLayout.setTag(null);
        this.recommendTabs = (TabWithoutViewPager) bindings[4];
        this.bannerContainer = (RelativeLayout) bindings[2];
        this.emptyText = (TextView) bindings[5];
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Schedules executeBindings for a later frame rather than running it now.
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
            // A value that is not a View.OnClickListener throws ClassCastException; any other id
            // returns false.
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        // Stores only; no dirty bit is set and no rebind follows.
        this.clickListener = click;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the same lock invalidateAll uses, so a concurrent
            // invalidation is either seen here or left pending for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
