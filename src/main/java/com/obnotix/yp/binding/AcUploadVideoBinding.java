/*
 * Connects the video upload form layout to code and routes the clicks of its eight interactive
 * views to one listener. The constructor maps 16 slots into fields and queues a full rebind.
 * setClick stores a listener, marks bit 0x1 and requests a rebind. executeBindings then gives
 * every clickable view the same shared ClickForwarder, or null when no listener is set. The
 * dirtyFlags field, guarded by the object's lock, is the state the setters and executeBindings
 * share, and a new listener reaches the views only once a rebind has run.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotix.yp.R;

/**
 * Binds ac_upload_video: VideoUploadActivity's form (team, local video, description, agreement, submit).
 * Views in slots 1 to 8 carry the layout tags binding_N and get the click listener.
 */
public class AcUploadVideoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final RelativeLayout backLayout;
    @NonNull
    public final RelativeLayout choseTeamLayout;
    @NonNull
    public final TextView tvTeamTitle;
    @NonNull
    public final TextView tvTeamName;
    @NonNull
    public final ImageView ivTeamArrow;
    @NonNull
    public final ImageView chooseVideoImage;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final EditText etDescription;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView btnAccept;
    @NonNull
    public final TextView tvShowUserAgreement;
    @NonNull
    public final Button btnCommit;
    @Nullable
    private View.OnClickListener click;
    private AcUploadVideoBinding.ClickForwarder forwarder;
    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1;

    public AcUploadVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 9 to 15 come from the ids in sViewsWithIds and slot 0 is the root, so 16 entries
        // cover every mapped view.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag of each tagged view drops the marker mapBindings used to find it; views
        // found by id, such as titleLayout, keep theirs.
        this.rootLayout.setTag(null);
        this.titleLayout = (RelativeLayout) bindings[9];
        this.backLayout = (RelativeLayout) bindings[1];
        this.backLayout.setTag(null);
        this.choseTeamLayout = (RelativeLayout) bindings[2];
        this.choseTeamLayout.setTag(null);
        this.tvTeamTitle = (TextView) bindings[10];
        this.tvTeamName = (TextView) bindings[11];
        this.ivTeamArrow = (ImageView) bindings[12];
        this.chooseVideoImage = (ImageView) bindings[3];
        this.chooseVideoImage.setTag(null);
        this.ivCover = (ImageView) bindings[4];
        this.ivCover.setTag(null);
        this.ivPlay = (ImageView) bindings[13];
        this.ivDelete = (ImageView) bindings[5];
        this.ivDelete.setTag(null);
        this.etDescription = (EditText) bindings[14];
        this.bottomLayout = (LinearLayout) bindings[15];
        this.btnAccept = (TextView) bindings[6];
        this.btnAccept.setTag(null);
        this.tvShowUserAgreement = (TextView) bindings[7];
        this.tvShowUserAgreement.setTag(null);
        this.btnCommit = (Button) bindings[8];
        this.btnCommit.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first executeBindings assigns the click listeners even before any
        // listener has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: a full rebind replaces any pending bits, because
            // bit 0x2 alone makes executeBindings reapply the listeners.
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

    /**
     * Returns true only for id 31 and false for any other id; a non-null value that is not a
     * View.OnClickListener makes the cast throw ClassCastException.
     */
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
        // The field is written before the bit is set, so a rebind that sees 0x1 reads the new
        // listener.
        this.click = click;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells property observers that variable 31 changed, then schedules executeBindings.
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
        // Copies and clears the flags in one locked step, so a setClick that arrives during the
        // bind sets a fresh bit and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.click;
        AcUploadVideoBinding.ClickForwarder clickForwarder = null;
        // The mask 0x3 covers both the listener bit and the full-rebind bit. For example, flags
        // are 0x2 after the constructor and 0x1 after a later setClick, and both pass; 0x0 skips
        // all view updates.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                // One forwarder is created lazily and reused, and wrap points it at the current
                // listener.
                clickForwarder = (forwarder == null) ? (forwarder = new AcUploadVideoBinding.ClickForwarder()) : forwarder;
                clickForwarder = clickForwarder.wrap(clickListener);
            }
            // With a null listener clickForwarder stays null, so these calls remove any earlier
            // listener from all eight views.
            this.backLayout.setOnClickListener(clickForwarder);
            this.choseTeamLayout.setOnClickListener(clickForwarder);
            this.chooseVideoImage.setOnClickListener(clickForwarder);
            this.ivCover.setOnClickListener(clickForwarder);
            this.ivDelete.setOnClickListener(clickForwarder);
            this.btnAccept.setOnClickListener(clickForwarder);
            this.tvShowUserAgreement.setOnClickListener(clickForwarder);
            this.btnCommit.setOnClickListener(clickForwarder);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each untagged view id to its slot, from 9 to 15.
        sViewsWithIds.put(R.id.rl_title, 9);
        sViewsWithIds.put(R.id.tv_team_hint, 10);
        sViewsWithIds.put(R.id.tv_team_name, 11);
        sViewsWithIds.put(R.id.iv_team_arrow, 12);
        sViewsWithIds.put(R.id.iv_play, 13);
        sViewsWithIds.put(R.id.et_video_des, 14);
        sViewsWithIds.put(R.id.ll_bottom, 15);
    }

    /**
     * Passes clicks on to the wrapped listener; wrap returns null for a null listener.
     */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener listener;

        /**
         * Stores the listener and returns this only when it is non-null, so a caller passing null
         * gets null to hand to setOnClickListener.
         */
        public AcUploadVideoBinding.ClickForwarder wrap(View.OnClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Views receive this forwarder only from a wrap call with a non-null listener, so
            // listener is set when a click arrives through them.
            this.listener.onClick(view);
        }
    }
}
