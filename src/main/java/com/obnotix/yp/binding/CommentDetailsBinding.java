/*
 * Holds typed references to the views of one inflated comment-details layout and wires a single
 * click listener to its bottom bar, close icon and reply bar. The constructor resolves all eleven
 * view slots once, then schedules a first bind. setClick or setVariable later stores a listener,
 * marks it dirty and requests another bind. executeBindings takes and clears the dirty bits under
 * the object lock and, when any are set, puts one shared ClickForwarder, or null, on the three
 * clickable views. The other views are only exposed for callers to fill in.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnotix.yp.R;

/**
 * Binds fragment_comment_details: one comment with its replies, close, reply bar
 * (CommentDetailsFragment).
 * Views in slots 1 to 3 carry the layout tags binding_N and get the click listener.
 */
public class CommentDetailsBinding extends ViewDataBinding {
    /**
     * Slot 0, the layout root; private and read only inside the constructor.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final RelativeLayout replyLayout;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView likeText;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final RecyclerView replyList;
    /**
     * Latest listener passed to setClick; executeBindings reads it outside the lock, after taking
     * the flags.
     */
    @Nullable
    private View.OnClickListener click;
    /**
     * Created on the first bind that has a non-null listener and reused afterwards, so every
     * clickable view receives the same forwarder instance.
     */
    private CommentDetailsBinding.ClickForwarder forwarder;
    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1;

    /**
     * Needs the inflated root of this layout. mapBindings walks it and fills an 11-entry array,
     * putting id-mapped views at the slots listed in sViewsWithIds and tagged views at their
     * binding_N slots. The 0 passed to super means no observable fields are tracked.
     */
    public CommentDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root and the tagged slots 1 to 3 have their tags reset to null once found; views in
        // slots 4 to 10 were found by id and their tags are left alone.
        this.rootLayout.setTag(null);
        this.bottomLayout = (RelativeLayout) bindings[1];
        this.bottomLayout.setTag(null);
        // Slot numbers follow the mapping, not field order: the scroll view is slot 4, while the
        // tagged bars and icon take 1 to 3.
        this.scrollView = (ScrollView) bindings[4];
        this.closeIcon = (ImageView) bindings[2];
        this.closeIcon.setTag(null);
        this.replyLayout = (RelativeLayout) bindings[3];
        this.replyLayout.setTag(null);
        this.avatarImage = (ImageView) bindings[5];
        this.nicknameText = (TextView) bindings[6];
        this.timeText = (TextView) bindings[7];
        this.likeText = (TextView) bindings[8];
        this.commentText = (TextView) bindings[9];
        this.replyList = (RecyclerView) bindings[10];
        // setRootTag records this binding on the root view; invalidateAll then marks everything
        // dirty and schedules the first bind, which attaches the listener if one has been set by
        // then.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites instead of ORing: 0x2 alone already makes executeBindings rewrite every
        // listener, so a pending 0x1 adds nothing.
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after each setClick or
        // invalidateAll until the next bind runs.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 31 is the "click" binding variable id
        if (31 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the listener before setting bit 0x1, then notifies observers of property 31 and
     * schedules a rebind. Several calls before one bind collapse into a single pass that uses the
     * last listener.
     */
    public void setClick(@Nullable View.OnClickListener click) {
        this.click = click;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return click;
    }

    /**
     * No observable fields are registered (the constructor passes 0), so there is never a field
     * change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setClick that lands during this
        // pass sets 0x1 again and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.click;
        CommentDetailsBinding.ClickForwarder clickForwarder = null;
        // Example: after setClick(l) the snapshot is 0x1, 0x1 & 0x3 is nonzero, the forwarder
        // wraps l and all three views get it. After setClick(null), clickForwarder stays null and
        // the three views lose their listeners. With a snapshot of 0, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                clickForwarder = (forwarder == null) ? (forwarder = new CommentDetailsBinding.ClickForwarder()) : forwarder;
                clickForwarder = clickForwarder.wrap(clickListener);
            }
            this.bottomLayout.setOnClickListener(clickForwarder);
            this.closeIcon.setOnClickListener(clickForwarder);
            this.replyLayout.setOnClickListener(clickForwarder);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 to 10 for views that carry no binding tag; none of these views gets
     * the click listener.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 4);
        sViewsWithIds.put(R.id.iv_comment_portrait, 5);
        sViewsWithIds.put(R.id.tv_comment_nickname, 6);
        sViewsWithIds.put(R.id.tv_comment_time, 7);
        sViewsWithIds.put(R.id.tv_comment_like, 8);
        sViewsWithIds.put(R.id.tv_comment_content, 9);
        sViewsWithIds.put(R.id.recycler_reply, 10);
    }

    /**
     * Passes clicks on to the wrapped listener; wrap returns null for a null listener.
     */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener listener;

        /**
         * Replaces the target in place, so views that already hold this forwarder start calling
         * the new listener at once.
         */
        public CommentDetailsBinding.ClickForwarder wrap(View.OnClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        /**
         * Passes the clicked view through unchanged, so the outer listener can tell the bottom
         * bar, close icon and reply bar apart by that view.
         */
        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }
}
