/*
 * Holds the video cover views and the not-on-Wi-Fi hint, and routes one click listener to two
 * views: the wifi icon and the play-anyway text. setClick, or setVariable with id 31, stores the
 * listener, sets a dirty bit and schedules a rebind. executeBindings then hands the same
 * ClickForwarder to both views, so the listener can tell them apart only by the View it receives.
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
 * Binds layout_video_cover: cover image with a play button, or the not-on-Wi-Fi hint with
 * "play anyway" (CustomVideoCoverView).
 * Views in slots 1 to 2 carry the layout tags binding_N and get the click listener.
 */
public class NoWifiCoverBinding extends ViewDataBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout coverLayout;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView wifiIcon;
    @NonNull
    public final LinearLayout noWifiLayout;
    @NonNull
    public final TextView playAnywayText;
    @Nullable
    private View.OnClickListener click;
    private NoWifiCoverBinding.ClickForwarder forwarder;
    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1;

    public NoWifiCoverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: root 0 by its layout tag, wifiIcon 1 and playAnywayText 2 by tag, and the
        // cover layout, cover image and no-wifi layout in 3 to 5 by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Found by id, so unlike the tagged views its tag is not cleared.
        this.coverLayout = (RelativeLayout) bindings[3];
        this.coverImage = (ImageView) bindings[4];
        this.wifiIcon = (ImageView) bindings[1];
        // The tag served only to place the view in slot 1, so it is cleared.
        this.wifiIcon.setTag(null);
        this.noWifiLayout = (LinearLayout) bindings[5];
        this.playAnywayText = (TextView) bindings[2];
        this.playAnywayText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit; executeBindings tests 0x3, so the next pass rewires
            // both views from the current click field.
            dirtyFlags = 0x2L;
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
        // 31 is the "click" binding variable id
        if (31 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        // Set before the dirty bit so the scheduled rebind reads the new listener.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.click;
        NoWifiCoverBinding.ClickForwarder clickForwarder = null;
        // With neither bit set, both views keep the listener they already have.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                clickForwarder = (forwarder == null) ? (forwarder = new NoWifiCoverBinding.ClickForwarder()) : forwarder;
                clickForwarder = clickForwarder.wrap(clickListener);
            }
            // Both views get the same forwarder, or both get null when click is null, so they are
            // always wired together.
            this.wifiIcon.setOnClickListener(clickForwarder);
            this.playAnywayText.setOnClickListener(clickForwarder);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the three untagged views are listed; slots 1 and 2 are found through their tags.
        sViewsWithIds.put(R.id.rl_cover, 3);
        sViewsWithIds.put(R.id.iv_cover_image, 4);
        sViewsWithIds.put(R.id.ll_no_wifi, 5);
    }

    /**
     * Passes clicks on to the wrapped listener; wrap returns null for a null listener.
     */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener listener;

        public NoWifiCoverBinding.ClickForwarder wrap(View.OnClickListener listener) {
            this.listener = listener;
            // Returning null for a null listener lets a caller pass the result straight to
            // setOnClickListener to clear it.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The listener is read on each click, so rewrapping redirects both views at once.
            this.listener.onClick(view);
        }
    }
}
