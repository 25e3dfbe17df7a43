/*
 * Holds the views of the empty-team screen: a header container with the same team header view ids
 * and tab strip as HeadViewBinding, exposed as public fields for callers to fill. Views are
 * located by id into fixed slots at construction. The binding writes none of them, and its dirty
 * flag only tracks a pending rebind.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldaren.kwei.video.widget.AutoSplitTextView;
import com.jaldaren.kwei.video.widget.tab_view.TabWithoutViewPager;
import com.obnotix.yp.R;

/**
 * Binds fragment_video_empty_view2: shown when a team has no videos; repeats the team header and tabs.
 */
public class HomeProfileBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout emptyHead;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final ImageView portraitImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView captainText;
    @NonNull
    public final TextView totalPollText;
    @NonNull
    public final TextView declarationText;
    @NonNull
    public final AutoSplitTextView introText;
    @NonNull
    public final TextView canvassText;
    @NonNull
    public final TextView rulesText;
    @NonNull
    public final TabWithoutViewPager tabs;
    /**
     * Nonzero while a rebind is pending.
     */
    private long dirtyFlags = -1;

    public HomeProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, so onFieldChange stays idle.
        super(bindingComponent, root, 0);
        // The count 13 is the root plus twelve id-mapped views. tv_home_time sits at slot 12 here
        // but at slot 2 in HeadViewBinding, so slot numbers cannot be copied between the two.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // emptyHead wraps the header views; it is found by id, so its tag is left untouched.
        this.emptyHead = (LinearLayout) bindings[1];
        this.headerImage = (ImageView) bindings[2];
        this.portraitImage = (ImageView) bindings[3];
        this.nameText = (TextView) bindings[4];
        this.captainText = (TextView) bindings[5];
        this.totalPollText = (TextView) bindings[6];
        this.declarationText = (TextView) bindings[7];
        this.introText = (AutoSplitTextView) bindings[8];
        this.canvassText = (TextView) bindings[9];
        this.rulesText = (TextView) bindings[10];
        this.tabs = (TabWithoutViewPager) bindings[11];
        // Read last because its slot, 12, is the final entry of sViewsWithIds.
        this.durationText = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the only flag the binding uses; hasPendingBindings stays true until
            // executeBindings clears it.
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
        // No field is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Resetting is all the rebind does, because no view depends on a variable.
            this.dirtyFlags = 0;
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array that the constructor reads.
        sViewsWithIds.put(R.id.ll_empty_head, 1);
        sViewsWithIds.put(R.id.iv_home_head, 2);
        sViewsWithIds.put(R.id.iv_home_portrait, 3);
        sViewsWithIds.put(R.id.tv_home_name, 4);
        sViewsWithIds.put(R.id.tv_home_captain, 5);
        sViewsWithIds.put(R.id.tv_home_total_poll, 6);
        sViewsWithIds.put(R.id.tv_home_declaration, 7);
        sViewsWithIds.put(R.id.tv_home_intro, 8);
        sViewsWithIds.put(R.id.tv_home_canvass, 9);
        sViewsWithIds.put(R.id.tv_home_rules, 10);
        sViewsWithIds.put(R.id.home_tabs, 11);
        sViewsWithIds.put(R.id.tv_home_time, 12);
    }
}
