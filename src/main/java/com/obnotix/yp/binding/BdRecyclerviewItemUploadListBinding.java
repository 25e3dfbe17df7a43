/*
 * Binds the row layout for one uploaded work, exposing its icon, info block, title, tag, poll,
 * review message and select button as typed fields. The constructor relies on mapBindings to
 * return an eight-slot array laid out by sViewsWithIds, casts each entry, tags the root with this
 * binding and schedules a rebind. Rebind state lives only in dirtyFlags under the instance lock.
 * executeBindings clears it without touching a view, so the button's text and listener and every
 * label are set from outside.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obnotix.yp.R;

/**
 * Binding of layout bd_recyclerview_item_upload_list. One of my works.
 */
public class BdRecyclerviewItemUploadListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id gets the slot the constructor reads; btn_select at 7 ends up in selectButton.
        sViewsWithIds.put(R.id.iv_upload_oeuvre_icon, 1);
        sViewsWithIds.put(R.id.ll_info, 2);
        sViewsWithIds.put(R.id.tv_upload_title, 3);
        sViewsWithIds.put(R.id.tv_upload_tag, 4);
        sViewsWithIds.put(R.id.tv_upload_poll, 5);
        sViewsWithIds.put(R.id.tv_review_msg, 6);
        sViewsWithIds.put(R.id.btn_select, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout llInfo;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView tagView;
    @NonNull
    public final TextView pollView;
    @NonNull
    public final TextView reviewMsgView;
    @NonNull
    public final Button selectButton;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public BdRecyclerviewItemUploadListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 is the root slot plus the highest mapped index, 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.llInfo = (LinearLayout) bindings[2];
        this.titleView = (TextView) bindings[3];
        this.tagView = (TextView) bindings[4];
        this.pollView = (TextView) bindings[5];
        this.reviewMsgView = (TextView) bindings[6];
        // A Button cast; a different view class behind btn_select would throw ClassCastException
        // here.
        this.selectButton = (Button) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is nonzero, so hasPendingBindings stays true from here until executeBindings
            // clears it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted; callers get false and nothing is kept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
