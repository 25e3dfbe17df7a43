/*
 * Holds the views of a work's page header for the caller to fill. They are a container for the
 * work's details, the comment count, a hot-comment block, and a comment hint. The hot-comment
 * block holds an avatar, nickname, like count, text, time and reply count. All values are written
 * through the public fields; the binding has no variables, so each pass only resets the dirty
 * flags. The nested layouts are exposed alongside their child views.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obnotix.yp.R;

/**
 * Binding of layout bd_recyclerview_headview_video_info. Header of a work's page: the work, its hottest comment and the comment entries.
 */
public class BdRecyclerviewHeadviewVideoInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twelve id-mapped views take slots 1 to 12 in the order of the public fields; slot 0 is
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_video_info_container, 1);
        sViewsWithIds.put(R.id.tv_comment_count, 2);
        sViewsWithIds.put(R.id.ll_hot_comment, 3);
        sViewsWithIds.put(R.id.ll_hot_comment_top, 4);
        sViewsWithIds.put(R.id.iv_comment_avatar, 5);
        sViewsWithIds.put(R.id.tv_comment_nickname, 6);
        sViewsWithIds.put(R.id.tv_like_count, 7);
        sViewsWithIds.put(R.id.tv_comment_text, 8);
        sViewsWithIds.put(R.id.ll_hot_comment_bottom, 9);
        sViewsWithIds.put(R.id.tv_comment_time, 10);
        sViewsWithIds.put(R.id.tv_reply_count, 11);
        sViewsWithIds.put(R.id.tv_comment_hint, 12);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout videoInfoContainer;
    @NonNull
    public final TextView tvCommentCount;
    @NonNull
    public final LinearLayout hotCommentLayout;
    @NonNull
    public final LinearLayout llHotCommentTop;
    @NonNull
    public final ImageView ivCommentAvatar;
    @NonNull
    public final TextView tvCommentNickname;
    @NonNull
    public final TextView tvLikeCount;
    @NonNull
    public final TextView tvCommentText;
    @NonNull
    public final LinearLayout llHotCommentBottom;
    @NonNull
    public final TextView tvCommentTime;
    @NonNull
    public final TextView tvReplyCount;
    @NonNull
    public final TextView tvCommentHint;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public BdRecyclerviewHeadviewVideoInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: the root plus the twelve ids above; the count must stay one above the
        // highest slot used.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root.
        this.rootLayout.setTag(null);
        this.videoInfoContainer = (FrameLayout) bindings[1];
        this.tvCommentCount = (TextView) bindings[2];
        // The block and its top and bottom rows are exposed as layouts alongside their child
        // views, so the caller can reach either a row or its contents.
        this.hotCommentLayout = (LinearLayout) bindings[3];
        this.llHotCommentTop = (LinearLayout) bindings[4];
        this.ivCommentAvatar = (ImageView) bindings[5];
        this.tvCommentNickname = (TextView) bindings[6];
        this.tvLikeCount = (TextView) bindings[7];
        this.tvCommentText = (TextView) bindings[8];
        this.llHotCommentBottom = (LinearLayout) bindings[9];
        this.tvCommentTime = (TextView) bindings[10];
        this.tvReplyCount = (TextView) bindings[11];
        this.tvCommentHint = (TextView) bindings[12];
        setRootTag(root);
        // Marks a full rebind and requests a pass, which clears the flag without touching the
        // views.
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
        // Refuses every variable id; nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered in the super call, so this has nothing to track.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The read and the reset share one lock, so hasPendingBindings and a concurrent
            // invalidateAll see a consistent value.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
