/*
 * Binds a team home layout with portrait, name, captain, canvass, intro, rules, time and poll
 * views plus an empty-state header, and routes the click variable to the head image and the show
 * frame, both found through binding tags. setClick stores the listener, sets dirty bit 0x1,
 * notifies callbacks and schedules a rebind. executeBindings reads and clears the bits and, when
 * the click bit or the invalidate-all bit 0x2 is set, installs one reused ClickForwarder, or null,
 * on both views.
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

import com.jaldaren.kwei.video.widget.AutoSplitTextView;
import com.obnotix.yp.R;

public class TeamHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Id-mapped views take slots 3 to 13; slots 1 and 2 are the tagged show frame and head
        // image and slot 0 is the root, so the array length is 14.
        VIEW_IDS.put(R.id.ll_empty_head, 3);
        VIEW_IDS.put(R.id.tv_home_total_poll, 4);
        VIEW_IDS.put(R.id.tv_home_declaration, 5);
        VIEW_IDS.put(R.id.tv_home_time, 6);
        VIEW_IDS.put(R.id.iv_home_portrait, 7);
        VIEW_IDS.put(R.id.tv_home_name, 8);
        VIEW_IDS.put(R.id.tv_home_captain, 9);
        VIEW_IDS.put(R.id.tv_home_canvass, 10);
        VIEW_IDS.put(R.id.tv_home_intro, 11);
        VIEW_IDS.put(R.id.tv_home_rules, 12);
        VIEW_IDS.put(R.id.tv_empty, 13);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final ImageView portraitImage;
    @NonNull
    public final LinearLayout emptyHeadLayout;
    @NonNull
    public final FrameLayout showLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView canvassText;
    @NonNull
    public final TextView captainText;
    @NonNull
    public final TextView declarationText;
    @NonNull
    public final AutoSplitTextView introText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView rulesText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView totalPollText;
    @Nullable
    private View.OnClickListener clickListener;
    /**
     * Created on the first pass that has a listener and kept for later passes.
     */
    private TeamHomeBinding.ClickForwarder forwarder;
    /**
     * -1 makes the binding pending until invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1L;

    public TeamHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_IDS);
        this.headImage = (ImageView) bindings[2];
        // Tagged views have their binding tag cleared after mapping; views found by id are left as
        // they are.
        this.headImage.setTag(null);
        this.portraitImage = (ImageView) bindings[7];
        this.emptyHeadLayout = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.showLayout = (FrameLayout) bindings[1];
        this.showLayout.setTag(null);
        this.emptyText = (TextView) bindings[13];
        this.canvassText = (TextView) bindings[10];
        this.captainText = (TextView) bindings[9];
        this.declarationText = (TextView) bindings[5];
        this.introText = (AutoSplitTextView) bindings[11];
        this.nameText = (TextView) bindings[8];
        this.rulesText = (TextView) bindings[12];
        this.timeText = (TextView) bindings[6];
        this.totalPollText = (TextView) bindings[4];
        this.setRootTag(root);
        // Sets 0x2 and schedules the first pass, which installs the current listener, or null, on
        // the two clickable views.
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 31 is the "click" binding variable id
        if (31 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.clickListener = click;
        synchronized (this) {
            // ORing keeps a pending 0x2; flags of 0x2 become 0x3, and either bit is enough for the
            // mask in executeBindings.
            dirtyFlags |= 0x1L;
        }
        // Fires property change callbacks registered for the click variable before the pass runs.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        TeamHomeBinding.ClickForwarder clickForwarder = null;

        // After a lone setClick the flags are 0x1: 0x1 & 0x3 = 0x1, so the listener is rewrapped
        // and reinstalled.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no listener clickForwarder stays null, so both views lose any earlier
                // listener.
                if (clickListener != null) {
                    // read click != null ? forwarder.wrap(click) : null
                    clickForwarder = (forwarder == null) ? (forwarder = new TeamHomeBinding.ClickForwarder()) : forwarder;
                    clickForwarder = clickForwarder.wrap(clickListener);
                }
        }
        // Both views share one forwarder and so one listener, which can tell them apart by the
        // View passed to onClick.
        if ((dirtyFlags & 0x3L) != 0) {
            // read click
            this.headImage.setOnClickListener(clickForwarder);
            // read click
            this.showLayout.setOnClickListener(clickForwarder);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Lets the views keep one listener object while wrap swaps the listener it calls.
     */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener listener;

        public TeamHomeBinding.ClickForwarder wrap(View.OnClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener so no forwarder is installed in that case.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Calls the listener from the most recent wrap.
            this.listener.onClick(arg0);
        }
    }

}
