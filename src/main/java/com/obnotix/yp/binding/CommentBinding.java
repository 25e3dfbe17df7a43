/*
 * Binds the views of a comment screen and one optional click listener. The constructor pulls
 * fifteen views out of the inflated tree by slot index into final fields. setClick, or setVariable
 * with id 31, stores the listener and sets dirty bit 0x1, invalidateAll sets bit 0x2, and each
 * then requests a rebind. executeBindings later reads and clears those bits under the object's
 * lock and, when either bit is set, gives the back image and the two reply containers one shared
 * ClickForwarder, or null when no listener is stored.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnotix.yp.R;

public class CommentBinding extends ViewDataBinding {
    @NonNull
    public final TextView etComment;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final TextView commentAnnounce;
    @NonNull
    public final ImageView ivCommentBack;
    @NonNull
    public final ImageView ivCommentPortrait;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerReply;
    @NonNull
    public final RelativeLayout rlReplyRoot;
    @NonNull
    public final RelativeLayout rlReplyAction;
    @NonNull
    public final ScrollView scrollview;
    @NonNull
    public final TextView tvCommentContent;
    @NonNull
    public final TextView tvCommentLike;
    @NonNull
    public final TextView tvCommentMessage;
    @NonNull
    public final TextView tvCommentNickname;
    @NonNull
    public final TextView tvCommentTime;
    /**
     * Bit 0x1 means a new click listener and bit 0x2 means a full invalidation. The starting value
     * of -1 has every bit set, but the constructor's invalidateAll replaces it with 0x2 before any
     * bind pass runs.
     */
    private long dirtyFlags = -1;
    @Nullable
    private View.OnClickListener clickListener;

    /**
     * The flag is raised under the same lock that executeBindings uses to read and clear the
     * flags. A call that lands between those two steps therefore leaves its bit set for the next
     * pass instead of being wiped.
     */
    public void setClick(@Nullable View.OnClickListener listener) {
        clickListener = listener;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public CommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 15 sizes the array for slots 0 to 14. Slots 4 to 14 are filled through
        // sViewsWithIds. Slots 0 to 3 hold the root and the three views that receive the click
        // listener.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.etComment = (TextView) bindings[4];
        this.flContainer = (FrameLayout) bindings[7];
        this.commentAnnounce = (TextView) bindings[5];
        this.ivCommentBack = (ImageView) bindings[2];
        // Tags are cleared only on the root and on the views that executeBindings gives a
        // listener.
        this.ivCommentBack.setTag(null);
        this.ivCommentPortrait = (ImageView) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerReply = (RecyclerView) bindings[14];
        this.rlReplyRoot = (RelativeLayout) bindings[1];
        this.rlReplyRoot.setTag(null);
        this.rlReplyAction = (RelativeLayout) bindings[3];
        this.rlReplyAction.setTag(null);
        this.scrollview = (ScrollView) bindings[6];
        this.tvCommentContent = (TextView) bindings[13];
        this.tvCommentLike = (TextView) bindings[12];
        this.tvCommentMessage = (TextView) bindings[11];
        this.tvCommentNickname = (TextView) bindings[9];
        this.tvCommentTime = (TextView) bindings[10];
        setRootTag(root);
        // Leaves dirtyFlags at 0x2, so the first bind pass sets the listeners even if setClick is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR, so a pending 0x1 bit is dropped. Either bit
            // passes the 0x3 mask in executeBindings, so the listener is still applied.
            dirtyFlags = 0x2;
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
        boolean variableSet = true;
        // 31 is the binding variable id of the click listener
        if (31 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing in one locked step means a setClick arriving during this pass
            // re-marks the flags rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        ClickForwarder clickHandler = null;
        // Example: after setClick(l) the flags are 0x1, and 0x1 & 0x3 is nonzero, so l is wrapped.
        // After setClick(null) the same test passes, but clickHandler stays null, so the three
        // views get a null listener.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                // The forwarder is created on the first non-null listener and then kept, so later
                // passes retarget the same object.
                clickHandler = (clickForwarder == null) ? (clickForwarder = new ClickForwarder()) : clickForwarder;

                clickHandler = clickHandler.wrap(clickListener);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivCommentBack.setOnClickListener(clickHandler);
            this.rlReplyRoot.setOnClickListener(clickHandler);
            this.rlReplyAction.setOnClickListener(clickHandler);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each slot here must agree with the cast for that slot in the constructor. For example, slot
     * 4 is R.id.et_comment and is read as a TextView, so any other view type there throws
     * ClassCastException.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.et_comment, 4);
        sViewsWithIds.put(R.id.iv_comment_announce, 5);
        sViewsWithIds.put(R.id.scrollview, 6);
        sViewsWithIds.put(R.id.fl_container, 7);
        sViewsWithIds.put(R.id.iv_comment_portrait, 8);
        sViewsWithIds.put(R.id.tv_comment_nickname, 9);
        sViewsWithIds.put(R.id.tv_comment_time, 10);
        sViewsWithIds.put(R.id.tv_comment_message, 11);
        sViewsWithIds.put(R.id.tv_comment_like, 12);
        sViewsWithIds.put(R.id.tv_comment_content, 13);
        sViewsWithIds.put(R.id.recycler_reply, 14);
    }

    private ClickForwarder clickForwarder;

    /**
     * The views hold this object rather than the caller's listener. The caller's listener receives
     * the clicked View and can only tell the three views apart by it.
     */
    public static class ClickForwarder implements android.view.View.OnClickListener {
        private View.OnClickListener listener;

        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }

        /**
         * Stores c and returns this, or returns null when c is null. executeBindings calls it only
         * with a non-null listener.
         */
        public com.obnotix.yp.binding.CommentBinding.ClickForwarder wrap(final android.view.View.OnClickListener c) {
            return (listener = c) == null ? null : this;
        }
    }
}
