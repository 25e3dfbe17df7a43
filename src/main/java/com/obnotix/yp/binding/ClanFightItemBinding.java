/*
 * Holds typed references to the eight id'd views of a team-member ranking row: the item container,
 * rank text, a RotatingImageView, avatar, nickname, room id, popularity and share icon. The
 * constructor asks mapBindings for a nine-slot array laid out by sViewsWithIds, casts each slot
 * into its field, tags the root with this binding and requests a rebind. dirtyFlags, guarded by
 * the instance lock, is the only state the rebind cycle touches. executeBindings clears it without
 * updating any view, so ranks, texts and images are all set by the holder of the binding.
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

import com.jaldaren.kwei.video.widget.RotatingImageView;
import com.obnotix.yp.R;

/**
 * Binds recyclerview_item_clan_fight: one team member in the popularity ranking.
 */
public class ClanFightItemBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout videoItem;
    @NonNull
    public final TextView rankText;
    @NonNull
    public final RotatingImageView degreeView;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView ridText;
    @NonNull
    public final TextView popularityText;
    @NonNull
    public final ImageView shareView;
    /**
     * Nonzero while a rebind is pending.
     */
    private long dirtyFlags = -1;

    public ClanFightItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots: the root at 0 plus the highest mapped index, 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.videoItem = (RelativeLayout) bindings[1];
        this.rankText = (TextView) bindings[2];
        // The view at iv_degree must be a RotatingImageView, or this cast throws
        // ClassCastException.
        this.degreeView = (RotatingImageView) bindings[3];
        this.avatarImage = (ImageView) bindings[4];
        this.nicknameText = (TextView) bindings[5];
        this.ridText = (TextView) bindings[6];
        this.popularityText = (TextView) bindings[7];
        this.shareView = (ImageView) bindings[8];
        setRootTag(root);
        // The final constructor step, so the rebind is requested only once all eight fields hold
        // their views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the full-rebind mark here; hasPendingBindings only tests for nonzero.
            dirtyFlags = 0x1L;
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
        // The layout declares no variables; item values set by adapters are not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are reset to 0 and not acted on, so a rebind changes no view.
            this.dirtyFlags = 0;
        }
    }

    /**
     * Declared after the constructor, yet these static fields are set during class initialization,
     * before any instance is built.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // rl_video_item at 1 becomes videoItem, iv_degree at 3 becomes degreeView, iv_share at 8
        // becomes shareView.
        sViewsWithIds.put(R.id.rl_video_item, 1);
        sViewsWithIds.put(R.id.tv_rank, 2);
        sViewsWithIds.put(R.id.iv_degree, 3);
        sViewsWithIds.put(R.id.iv_portrait, 4);
        sViewsWithIds.put(R.id.tv_nick_name, 5);
        sViewsWithIds.put(R.id.tv_room_id, 6);
        sViewsWithIds.put(R.id.tv_popularity, 7);
        sViewsWithIds.put(R.id.iv_share, 8);
    }
}
