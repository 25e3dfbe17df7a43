/*
 * Maps a video category item layout into public fields: an image and texts for number, category,
 * like count and name. The binding has no variables: setVariable accepts every id without storing
 * anything, and executeBindings only clears the dirty flags. The constructor's invalidateAll sets
 * the flags, so hasPendingBindings stays true until the first binding pass runs.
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

import com.obnotix.yp.R;

public class VideoClassifyItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_video_item_number, 1);
        sViewsWithIds.put(R.id.tv_video_classify, 2);
        sViewsWithIds.put(R.id.tv_video_like_number, 3);
        sViewsWithIds.put(R.id.tv_video_item_name, 4);
        sViewsWithIds.put(R.id.networkImageView, 5);
    }

    /**
     * Every bit is set at first; the constructor's invalidateAll replaces this with 0x1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView networkImage;
    @NonNull
    public final TextView classify;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView number;
    @NonNull
    public final TextView likeNumber;

    public VideoClassifyItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A 6-slot array: index 0 is the root LinearLayout and indexes 1 to 5 follow the
        // sViewsWithIds entries, so the casts must match the layout's view types.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.networkImage = (ImageView) bindings[5];
        this.classify = (TextView) bindings[2];
        this.name = (TextView) bindings[4];
        this.number = (TextView) bindings[1];
        this.likeNumber = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used here, since no variable needs its own bit.
            mDirtyFlags = 0x1L;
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
        // True for any id and value, so callers cannot tell that the value was ignored.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read and clear under the lock; with no views to write, the pass only clears the
            // pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 observed fields were passed to super, so no field change can arrive, and false
        // requests no rebind.
        return false;
    }
}
