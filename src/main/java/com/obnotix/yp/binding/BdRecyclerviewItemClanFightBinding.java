/*
 * Holds the views of a ranked team-member row for an adapter to fill through the public fields.
 * They are the rank number, a rotating rank image, portrait, nickname, room id, popularity, and
 * video and share icons. The binding declares no variables, so each pass only clears the dirty
 * flags. The rank image is typed as a custom widget class rather than a plain ImageView.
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
 * Binding of layout bd_recyclerview_item_clan_fight. A team member ranked by popularity.
 */
public class BdRecyclerviewItemClanFightBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Eight id-mapped views take slots 1 to 8 in the order of the public fields; the root is
        // slot 0.
        sViewsWithIds.put(R.id.tv_number, 1);
        sViewsWithIds.put(R.id.iv_gradient_rank, 2);
        sViewsWithIds.put(R.id.iv_portrait, 3);
        sViewsWithIds.put(R.id.tv_nick_name, 4);
        sViewsWithIds.put(R.id.tv_room_id, 5);
        sViewsWithIds.put(R.id.tv_popularity, 6);
        sViewsWithIds.put(R.id.iv_video, 7);
        sViewsWithIds.put(R.id.iv_share, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvNumber;
    /**
     * Declared with the custom widget type, so callers get that type without a cast.
     */
    @NonNull
    public final com.jaldaren.kwei.video.widget.RotatingImageView gradientRankView;
    @NonNull
    public final ImageView ivPortrait;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvRoomId;
    @NonNull
    public final TextView tvPopularity;
    @NonNull
    public final ImageView ivVideo;
    @NonNull
    public final ImageView ivShare;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public BdRecyclerviewItemClanFightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus the eight ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvNumber = (TextView) bindings[1];
        // The cast requires the view at this id to be that widget or a subclass; any other type
        // makes construction throw ClassCastException.
        this.gradientRankView = (com.jaldaren.kwei.video.widget.RotatingImageView) bindings[2];
        this.ivPortrait = (ImageView) bindings[3];
        this.tvNickName = (TextView) bindings[4];
        this.tvRoomId = (TextView) bindings[5];
        this.tvPopularity = (TextView) bindings[6];
        this.ivVideo = (ImageView) bindings[7];
        this.ivShare = (ImageView) bindings[8];
        setRootTag(root);
        // Marks a full rebind and schedules a pass that only resets the flag.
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
        // Returns false for every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observable fields, so none can change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock makes hasPendingBindings false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

}
