/*
 * Holds typed references to the ten id'd views of a comment row: the top strip with avatar,
 * nickname and like count, the content text, a RecyclerView for replies, a more-replies link, and
 * the bottom strip with time and reply count. mapBindings collects them into an eleven-slot array
 * ordered by sViewsWithIds, and the constructor casts each slot, tags the root with this binding
 * and requests a rebind. No adapter, layout manager or text is set here; executeBindings only
 * clears dirtyFlags under the instance lock, so the reply list must be wired by the code that
 * holds the binding.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obnotix.yp.R;

/**
 * Binding of layout bd_recyclerview_item_user_comment. A comment on a work, with its last replies.
 */
public class BdRecyclerviewItemUserCommentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ten ids with slots 1 to 10; the constructor reads each back at the same index, so
        // rv_reply at 6 becomes rvReply.
        sViewsWithIds.put(R.id.ll_top, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_nickname, 3);
        sViewsWithIds.put(R.id.tv_like, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.rv_reply, 6);
        sViewsWithIds.put(R.id.tv_more_reply, 7);
        sViewsWithIds.put(R.id.ll_bottom, 8);
        sViewsWithIds.put(R.id.tv_time, 9);
        sViewsWithIds.put(R.id.tv_reply_count, 10);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout llTop;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvLike;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final RecyclerView rvReply;
    @NonNull
    public final TextView tvMoreReply;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvReplyCount;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public BdRecyclerviewItemUserCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots: the root at 0 plus indexes 1 through 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llTop = (LinearLayout) bindings[1];
        this.ivAvatar = (ImageView) bindings[2];
        this.tvNickname = (TextView) bindings[3];
        this.tvLike = (TextView) bindings[4];
        this.tvContent = (TextView) bindings[5];
        // The reply list is cast to the support library's RecyclerView, so the layout must use
        // that class at rv_reply or the cast throws.
        this.rvReply = (RecyclerView) bindings[6];
        this.tvMoreReply = (TextView) bindings[7];
        this.llBottom = (LinearLayout) bindings[8];
        this.tvTime = (TextView) bindings[9];
        this.tvReplyCount = (TextView) bindings[10];
        setRootTag(root);
        // Runs after all ten fields are set, so the requested rebind never sees a half-built
        // binding.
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
        // Zero observed fields were declared in the super call, so this is never asked to react
        // and always returns false.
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
