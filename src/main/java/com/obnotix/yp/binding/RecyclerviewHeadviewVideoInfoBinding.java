/*
 * Gathers twenty-five views under a LinearLayout root into public fields. The id table assigns
 * them slots 1 to 25, and the constructor casts each slot to an ImageView, TextView, LinearLayout
 * or RelativeLayout. Nothing is bound from data; callers set text, images and visibility through
 * the fields. executeBindings only clears the pending flag that invalidateAll sets. setVariable
 * returns true for every id and keeps nothing, so callers that pass values see success with no
 * effect on the views.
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
 * Binds recyclerview_headview_video_info: the video details header (author, follow, popularity,
 * votes left, description, top contributors, hottest comment, comment entry) of UserVideoListFragment.
 */
public class RecyclerviewHeadviewVideoInfoBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView authorAvatar;
    @NonNull
    public final TextView authorNickname;
    @NonNull
    public final TextView userPopularity;
    @NonNull
    public final TextView followButton;
    @NonNull
    public final TextView videoPopularity;
    @NonNull
    public final TextView voteLeft;
    @NonNull
    public final TextView videoDescription;
    @NonNull
    public final LinearLayout devoteLayout;
    /**
     * The three RelativeLayouts each sit in the slot just before an ImageView; the last two
     * ImageViews have no such entry of their own.
     */
    @NonNull
    public final RelativeLayout devoteAvatarLayout1;
    @NonNull
    public final ImageView devoteAvatar1;
    @NonNull
    public final RelativeLayout devoteAvatarLayout2;
    @NonNull
    public final ImageView devoteAvatar2;
    @NonNull
    public final RelativeLayout devoteAvatarLayout3;
    @NonNull
    public final ImageView devoteAvatar3;
    @NonNull
    public final ImageView devoteAvatar4;
    @NonNull
    public final ImageView devoteAvatar5;
    @NonNull
    public final TextView commentCount;
    @NonNull
    public final LinearLayout hotCommentLayout;
    @NonNull
    public final ImageView commentAvatar;
    @NonNull
    public final TextView commentNickname;
    @NonNull
    public final TextView commentLikeCount;
    @NonNull
    public final TextView commentContent;
    @NonNull
    public final TextView commentTime;
    @NonNull
    public final TextView commentReplyCount;
    @NonNull
    public final TextView commentHint;
    /**
     * Nonzero while a rebind is pending.
     */
    private long dirtyFlags = -1;

    public RecyclerviewHeadviewVideoInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 26 slots: index 0 for the root and 1 to 25 for the id-mapped views. The size must cover
        // the highest slot in sViewsWithIds, which is 25.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 1 to 7: one ImageView followed by six TextViews.
        this.authorAvatar = (ImageView) bindings[1];
        this.authorNickname = (TextView) bindings[2];
        this.userPopularity = (TextView) bindings[3];
        this.followButton = (TextView) bindings[4];
        this.videoPopularity = (TextView) bindings[5];
        this.voteLeft = (TextView) bindings[6];
        this.videoDescription = (TextView) bindings[7];
        // Slots 8 to 16: a LinearLayout, then three RelativeLayout and ImageView pairs in
        // alternating slots, then two ImageViews.
        this.devoteLayout = (LinearLayout) bindings[8];
        this.devoteAvatarLayout1 = (RelativeLayout) bindings[9];
        this.devoteAvatar1 = (ImageView) bindings[10];
        this.devoteAvatarLayout2 = (RelativeLayout) bindings[11];
        this.devoteAvatar2 = (ImageView) bindings[12];
        this.devoteAvatarLayout3 = (RelativeLayout) bindings[13];
        this.devoteAvatar3 = (ImageView) bindings[14];
        this.devoteAvatar4 = (ImageView) bindings[15];
        this.devoteAvatar5 = (ImageView) bindings[16];
        // Slots 17 to 25: a TextView, a LinearLayout, one ImageView and then six TextViews.
        this.commentCount = (TextView) bindings[17];
        this.hotCommentLayout = (LinearLayout) bindings[18];
        this.commentAvatar = (ImageView) bindings[19];
        this.commentNickname = (TextView) bindings[20];
        this.commentLikeCount = (TextView) bindings[21];
        this.commentContent = (TextView) bindings[22];
        this.commentTime = (TextView) bindings[23];
        this.commentReplyCount = (TextView) bindings[24];
        this.commentHint = (TextView) bindings[25];
        // Only the root's tag is cleared, because the twenty-five child views were found by id and
        // their tags are left as inflated.
        setRootTag(root);
        // Replaces the -1 initial value with 0x1 and schedules the first pass, which then clears
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read happens under the lock shared with invalidateAll and executeBindings, so
            // another thread's write is visible.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; item values set by adapters are not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written here; after the swap, hasPendingBindings returns false until
        // invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id to the bindings index that the constructor casts. Adding a
        // view means adding an entry here, raising the slot count passed to mapBindings and adding
        // a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_author_avatar, 1);
        sViewsWithIds.put(R.id.tv_author_nickname, 2);
        sViewsWithIds.put(R.id.tv_user_popularity, 3);
        sViewsWithIds.put(R.id.tv_follow, 4);
        sViewsWithIds.put(R.id.tv_video_popularity, 5);
        sViewsWithIds.put(R.id.tv_vote_left, 6);
        sViewsWithIds.put(R.id.tv_video_description, 7);
        sViewsWithIds.put(R.id.ll_devote, 8);
        sViewsWithIds.put(R.id.rl_devote_avatar1, 9);
        sViewsWithIds.put(R.id.iv_devote_avatar1, 10);
        sViewsWithIds.put(R.id.rl_devote_avatar2, 11);
        sViewsWithIds.put(R.id.iv_devote_avatar2, 12);
        sViewsWithIds.put(R.id.rl_devote_avatar3, 13);
        sViewsWithIds.put(R.id.iv_devote_avatar3, 14);
        sViewsWithIds.put(R.id.iv_devote_avatar4, 15);
        sViewsWithIds.put(R.id.iv_devote_avatar5, 16);
        sViewsWithIds.put(R.id.tv_comment_count, 17);
        sViewsWithIds.put(R.id.ll_hot_comment, 18);
        sViewsWithIds.put(R.id.iv_comment_avatar, 19);
        sViewsWithIds.put(R.id.tv_comment_nickname, 20);
        sViewsWithIds.put(R.id.tv_comment_like_count, 21);
        sViewsWithIds.put(R.id.tv_comment_content, 22);
        sViewsWithIds.put(R.id.tv_comment_time, 23);
        sViewsWithIds.put(R.id.tv_comment_reply_count, 24);
        sViewsWithIds.put(R.id.tv_comment_hint, 25);
    }
}
