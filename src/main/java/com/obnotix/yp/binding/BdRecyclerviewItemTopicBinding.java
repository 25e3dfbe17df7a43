/*
 * Holds typed references to the seven id'd views of a grid item: cover, category, the user strip
 * with avatar and nickname, the rid text and the popularity text. On construction, mapBindings
 * returns an eight-slot array whose order comes from sViewsWithIds, each slot is cast to its
 * field, the root gets this binding as its tag, and invalidateAll sets dirtyFlags and requests a
 * rebind. That rebind only clears the flags under the instance lock, so the views keep whatever
 * the layout or the holder of the binding puts in them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obnotix.yp.R;

/**
 * Binding of layout bd_recyclerview_item_topic. A work in a two-column grid.
 */
public class BdRecyclerviewItemTopicBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The indexes 1 to 7 must agree with the casts below; tv_popularity at 7 becomes
        // popularityText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_category, 2);
        sViewsWithIds.put(R.id.ll_user, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.tv_nickname, 5);
        sViewsWithIds.put(R.id.tv_rid, 6);
        sViewsWithIds.put(R.id.tv_popularity, 7);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final LinearLayout llUser;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView ridText;
    @NonNull
    public final TextView popularityText;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public BdRecyclerviewItemTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: root at 0 plus the seven mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // The root here is a RelativeLayout; if the layout's root were another type, this cast
        // would throw ClassCastException.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.categoryText = (TextView) bindings[2];
        this.llUser = (LinearLayout) bindings[3];
        this.avatarImage = (ImageView) bindings[4];
        this.nicknameText = (TextView) bindings[5];
        this.ridText = (TextView) bindings[6];
        this.popularityText = (TextView) bindings[7];
        setRootTag(root);
        // The last step of construction, so the first rebind is only requested once every field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passed 0 observed fields, so no change can arrive here and false never
        // triggers a rebind.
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
