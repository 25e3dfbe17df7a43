/*
 * Holds typed references to the views of a video item: cover, tag and head images, a header layout
 * and texts for name, number and like count, located by mapBindings from the layout ids. A
 * Recruitment object can be handed over through setItem or through setVariable with id 26, but it
 * is only kept in mItem; executeBindings clears the dirty flags and writes nothing, so callers set
 * up the views through the public fields. The flags only affect hasPendingBindings: they are set
 * by the constructor's invalidateAll and cleared by the first binding pass.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldaren.kwei.video.model.Recruitment;
import com.obnotix.yp.R;

public class VideoItemBinding2 extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_video_item_number, 2);
        sViewsWithIds.put(R.id.iv_tag, 3);
        sViewsWithIds.put(R.id.rl_head, 4);
        sViewsWithIds.put(R.id.iv_head, 5);
        sViewsWithIds.put(R.id.tv_video_item_name, 6);
        sViewsWithIds.put(R.id.tv_video_like_number, 7);
    }

    /**
     * Every bit is set at first; the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final ImageView cover;
    @NonNull
    public final ImageView head;
    @NonNull
    public final ImageView tag;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout headLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView number;
    @NonNull
    public final TextView likeNumber;

    @Nullable
    private Recruitment mItem;

    public VideoItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // An 8-slot array: index 0 is the root RelativeLayout and indexes 1 to 7 follow the
        // sViewsWithIds entries, so each cast must fit the view type of that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cover = (ImageView) bindings[1];
        this.head = (ImageView) bindings[5];
        this.tag = (ImageView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root is found by its tag; the other seven views come from id entries.
        this.mboundView0.setTag(null);
        this.headLayout = (RelativeLayout) bindings[4];
        this.name = (TextView) bindings[6];
        this.number = (TextView) bindings[2];
        this.likeNumber = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit this class sets; any nonzero value keeps hasPendingBindings true.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setItem((Recruitment) variable);
        } else {
            variableSet = false;
        }
        // True only for id 26; any other id changes nothing and returns false.
        return variableSet;
    }

    public void setItem(@Nullable Recruitment Item) {
        // Only stores the reference; without a dirty bit or rebind request the views and
        // hasPendingBindings stay as they were.
        this.mItem = Item;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read and clear under the lock; no view is updated afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields (0 passed to super), so false is returned and no rebind follows.
        return false;
    }
}
