/*
 * Gives the topic screen typed references to its views and routes one click listener to five
 * clickable views: back, search, the right button, rules and back-to-top. The constructor finds
 * slots 1 to 5 by their binding tags and slots 6 to 10 by id, then marks a full rebind. setClick,
 * called directly or through setVariable, stores the listener, sets bit 0x1 and requests a rebind.
 * executeBindings then wraps the listener in the single ClickForwarder and puts it on all five
 * views, or puts null on them when no listener is set.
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

import com.obnotix.yp.R;

/**
 * Binds fragment_video_topic: title bar (back, search, buy votes), rules link, team tabs and
 * pager, the draggable sign-in icon and back-to-top of TopicFragment.
 * Views in slots 1 to 5 carry the layout tags binding_N and get the click listener.
 */
public class SignTabsBinding extends ViewDataBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final RelativeLayout backLayout;
    @NonNull
    public final RelativeLayout searchLayout;
    @NonNull
    public final RelativeLayout rightLayout;
    @NonNull
    public final RelativeLayout rulesLayout;
    @NonNull
    public final LinearLayout tabsContainer;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final RelativeLayout signContainer;
    @NonNull
    public final ImageView ivSign;
    @NonNull
    public final RelativeLayout toTopLayout;
    @Nullable
    private View.OnClickListener click;
    private SignTabsBinding.ClickForwarder forwarder;
    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1;

    public SignTabsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: 0 is the root, 1 to 5 come from the views tagged binding_1 to binding_5,
        // and 6 to 10 from the id table below, which is why the title bar is slot 6 though it is
        // assigned first.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (RelativeLayout) bindings[6];
        this.backLayout = (RelativeLayout) bindings[1];
        // Clears the tag that mapBindings used to place this view in slot 1; each tagged view is
        // cleared the same way.
        this.backLayout.setTag(null);
        this.searchLayout = (RelativeLayout) bindings[2];
        this.searchLayout.setTag(null);
        this.rightLayout = (RelativeLayout) bindings[3];
        this.rightLayout.setTag(null);
        this.rulesLayout = (RelativeLayout) bindings[4];
        this.rulesLayout.setTag(null);
        this.tabsContainer = (LinearLayout) bindings[7];
        this.viewPager = (ViewPager) bindings[8];
        this.signContainer = (RelativeLayout) bindings[9];
        this.ivSign = (ImageView) bindings[10];
        this.toTopLayout = (RelativeLayout) bindings[5];
        this.toTopLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-rebind bit alone; the 0x3 test mask in executeBindings accepts it, so
            // the listeners are applied even if setClick is never called.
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
        this.click = click;
        synchronized (this) {
            // Set before the rebind request so executeBindings sees it; for example, the
            // constructor's 0x2 becomes 0x3, which is still handled in one pass.
            dirtyFlags |= 0x1L;
        }
        // Notifies registered property-change callbacks for id 31 before the views themselves are
        // updated.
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.click;
        SignTabsBinding.ClickForwarder clickForwarder = null;
        // Either bit triggers the update: 0x1 after setClick, 0x2 after invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                // Created on first need and kept, so every later rebind reuses one forwarder and
                // only its wrapped listener changes.
                clickForwarder = (forwarder == null) ? (forwarder = new SignTabsBinding.ClickForwarder()) : forwarder;
                clickForwarder = clickForwarder.wrap(clickListener);
            }
            // A null listener leaves clickForwarder null here, which sets a null click listener on
            // all five views.
            this.backLayout.setOnClickListener(clickForwarder);
            this.searchLayout.setOnClickListener(clickForwarder);
            this.rightLayout.setOnClickListener(clickForwarder);
            this.rulesLayout.setOnClickListener(clickForwarder);
            this.toTopLayout.setOnClickListener(clickForwarder);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only slots 6 to 10 are found by id; slots 1 to 5 come from the binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 6);
        sViewsWithIds.put(R.id.ll_tabs_container, 7);
        sViewsWithIds.put(R.id.vp_topic, 8);
        sViewsWithIds.put(R.id.rl_sign_container, 9);
        sViewsWithIds.put(R.id.iv_sign, 10);
    }

    /**
     * Passes clicks on to the wrapped listener; wrap returns null for a null listener.
     */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener listener;

        public SignTabsBinding.ClickForwarder wrap(View.OnClickListener listener) {
            this.listener = listener;
            // Returning null for a null listener lets executeBindings put null on the views
            // instead of a forwarder with nothing to call.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The views hold this forwarder only after wrap was given a non-null listener, so the
            // call goes to that listener.
            this.listener.onClick(view);
        }
    }
}
