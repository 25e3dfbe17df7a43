/*
 * Holds typed references to the views of a comment item: a frame, a portrait image, like,
 * nickname, time and content texts, a RecyclerView and a see-all text, all found by mapBindings
 * from the layout ids. A Comment can be passed in through setItem or through setVariable with id
 * 15, but it is only stored; executeBindings takes and clears the dirty flags and writes nothing
 * to the views, so callers fill the views through the public fields. The flags only affect
 * hasPendingBindings: the constructor's invalidateAll sets them and the first executeBindings
 * clears them.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldaren.kwei.video.model.comment.Comment;
import com.obnotix.yp.R;

public class CommentItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fl_container, 1);
        sViewsWithIds.put(R.id.iv_comment_portrait, 2);
        sViewsWithIds.put(R.id.tv_comment_like, 3);
        sViewsWithIds.put(R.id.tv_comment_nickname, 4);
        sViewsWithIds.put(R.id.tv_comment_time, 5);
        sViewsWithIds.put(R.id.tv_comment_content, 6);
        sViewsWithIds.put(R.id.recycler_reply, 7);
        sViewsWithIds.put(R.id.tv_see_all_comment, 8);
    }

    /**
     * Every bit is set at first; the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ImageView portrait;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView replies;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView like;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final TextView seeAll;

    @Nullable
    private Comment mItem;

    public CommentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A 9-slot array: index 0 is the root and indexes 1 to 8 follow the sViewsWithIds entries
        // above, so each cast below must match the view type of that id in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.frameContainer = (FrameLayout) bindings[1];
        this.portrait = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root has its tag cleared; every other view is reached through its id entry.
        this.mboundView0.setTag(null);
        this.replies = (RecyclerView) bindings[7];
        this.content = (TextView) bindings[6];
        this.like = (TextView) bindings[3];
        this.time = (TextView) bindings[5];
        this.nickname = (TextView) bindings[4];
        this.seeAll = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit this class sets; any nonzero value makes hasPendingBindings
            // return true.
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
        if (15 == variableId) {
            setItem((Comment) variable);
        } else {
            variableSet = false;
        }
        // True only for id 15; any other id is ignored and reported as not set.
        return variableSet;
    }

    public void setItem(@Nullable Comment Item) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so a new item
        // changes neither hasPendingBindings nor the views.
        this.mItem = Item;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock; nothing else runs, so a pass only ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the super constructor gets 0), so there is nothing to react to,
        // and false asks for no rebind.
        return false;
    }
}
