/*
 * Gives typed access to the root and seven child views of the bd_image_details layout: two
 * ImageViews, four TextViews and one LinearLayout. The constructor resolves all seven by id in one
 * mapBindings pass into an eight-slot array, attaches itself to the root and requests a rebind. It
 * accepts no variables, so callers set contents through the public fields, and the rebind only
 * resets the dirty flags.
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

/**
 * Binding of layout bd_image_details. The work at the top of its pages: picture, title, category, author and votes.
 */
public class BdImageDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 7 in the order the constructor reads them; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_cate_name, 3);
        sViewsWithIds.put(R.id.ll_author, 4);
        sViewsWithIds.put(R.id.iv_avatar, 5);
        sViewsWithIds.put(R.id.tv_nickname, 6);
        sViewsWithIds.put(R.id.tv_popularity, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvCateName;
    @NonNull
    public final LinearLayout llAuthor;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvPopularity;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public BdImageDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven ids in the table, each cast to its declared widget
        // type below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivImage = (ImageView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.tvCateName = (TextView) bindings[3];
        this.llAuthor = (LinearLayout) bindings[4];
        this.ivAvatar = (ImageView) bindings[5];
        this.tvNickname = (TextView) bindings[6];
        this.tvPopularity = (TextView) bindings[7];
        setRootTag(root);
        // Turns the -1 from the field initializer into 0x2 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit. Nothing else in this class sets a bit, so after construction
            // the flags are either 0x2 or 0.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the lock, so a concurrent reset is seen either before or
            // after, never halfway.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, telling the caller the variable was not applied.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step; no view has a bound expression to refresh
        // afterwards.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
