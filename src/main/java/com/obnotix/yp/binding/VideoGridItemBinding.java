/*
 * Holds typed references to the views of a grid item for a video: cover, tag and head images, a
 * container, a header layout and texts for name, number and like count, found by mapBindings from
 * the layout ids. A VideoInfo can be passed through setItem or through setVariable with id 28, but
 * it is only stored; executeBindings clears the dirty flags and leaves the views untouched, so
 * callers fill them through the public fields. The dirty flags only drive hasPendingBindings, set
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

import com.jaldaren.kwei.video.model.VideoInfo;
import com.obnotix.yp.R;

public class VideoGridItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.relativeLayout, 2);
        sViewsWithIds.put(R.id.tv_video_item_number, 3);
        sViewsWithIds.put(R.id.iv_tag, 4);
        sViewsWithIds.put(R.id.rl_head, 5);
        sViewsWithIds.put(R.id.iv_head, 6);
        sViewsWithIds.put(R.id.tv_video_item_name, 7);
        sViewsWithIds.put(R.id.tv_video_like_number, 8);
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
    public final RelativeLayout container;
    @NonNull
    public final RelativeLayout headLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView number;
    @NonNull
    public final TextView likeNumber;

    @Nullable
    private VideoInfo mItem;

    public VideoGridItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A 9-slot array: index 0 is the root RelativeLayout and indexes 1 to 8 follow the
        // sViewsWithIds entries, so each cast must match that id's view type in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cover = (ImageView) bindings[1];
        this.head = (ImageView) bindings[6];
        this.tag = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the other views come from their id entries.
        this.mboundView0.setTag(null);
        this.container = (RelativeLayout) bindings[2];
        this.headLayout = (RelativeLayout) bindings[5];
        this.name = (TextView) bindings[7];
        this.number = (TextView) bindings[3];
        this.likeNumber = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only bit this class sets; any nonzero value makes hasPendingBindings return
            // true.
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
        if (28 == variableId) {
            setItem((VideoInfo) variable);
        } else {
            variableSet = false;
        }
        // True only for id 28; any other id leaves mItem as it was and returns false.
        return variableSet;
    }

    public void setItem(@Nullable VideoInfo Item) {
        // Sets no dirty bit and requests no rebind, so changing the item changes neither the views
        // nor hasPendingBindings.
        this.mItem = Item;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock; nothing is written to the views.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields passed to super there is nothing to react to, and false requests
        // no rebind.
        return false;
    }
}
