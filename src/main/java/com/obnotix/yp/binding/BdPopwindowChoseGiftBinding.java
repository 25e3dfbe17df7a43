/*
 * Wires a gift-choosing popup to one click listener and exposes its views for the caller to fill.
 * The constructor maps the inflated views into slots and schedules a first binding pass. setClick,
 * or setVariable with id 31, stores the listener and marks it changed. executeBindings later reads
 * and clears the dirty bits under the object's lock and attaches the listener, through a reusable
 * ClickForwarder, to the close area and the vote button. The grid, the close text and the unit
 * price text are not bound here; the caller sets them through the public fields.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obnotix.yp.R;

/**
 * Binding of layout bd_popwindow_chose_gift. Chooses a gift: the gifts in a grid, their price, and the action button.
 */
public class BdPopwindowChoseGiftBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array mapBindings returns; slots 0 to 2 have no
        // entry because the root, rlClose and btnVote are found by their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_close, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.tv_unit_price, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlClose;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView unitPriceView;
    @NonNull
    public final Button btnVote;
    @Nullable
    private View.OnClickListener click;
    /**
     * Created on the first pass that has a non-null listener and reused afterwards, so changing
     * the listener does not allocate a new wrapper.
     */
    private ClickForwarder clickForwarder;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public BdPopwindowChoseGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root, 1 and 2 are the tagged close area and vote button, and 3 to 5
        // are the views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate this view; the same is done for rlClose and
        // btnVote, but not for the id-mapped views.
        this.rootLayout.setTag(null);
        this.rlClose = (RelativeLayout) bindings[1];
        this.rlClose.setTag(null);
        this.tvClose = (TextView) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        this.unitPriceView = (TextView) bindings[5];
        this.btnVote = (Button) bindings[2];
        this.btnVote.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass attaches whatever listener is present, even
        // if setClick is never called.
        invalidateAll();
    }

    /**
     * Stores the listener, then marks bit 0x1 under the lock and asks for a rebind; the views only
     * receive the new listener when executeBindings runs, not during this call.
     */
    public void setClick(@Nullable View.OnClickListener click) {
        this.click = click;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of id 31, the same id that setVariable routes here.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return click;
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
            // True from construction until a pass runs, and true again after any setClick or
            // invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 31 is accepted and its value is cast, so a non-listener object passed with that
        // id throws ClassCastException; any other id returns false and changes nothing.
        if (31 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observable fields, so there are none to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits in one locked step, so a setClick that races with this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs when either bit is set; for example, a new binding after setClick holds 0x2|0x1 =
        // 0x3, and 0x3 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            ClickForwarder handler = null;
            if (click != null) {
                if (clickForwarder == null) {
                    clickForwarder = new ClickForwarder();
                }
                handler = clickForwarder.wrap(click);
            }
            // Both views share one handler; when click is null the handler is null, and both views
            // lose any listener they had.
            this.rlClose.setOnClickListener(handler);
            this.btnVote.setOnClickListener(handler);
        }
    }

    /** Passes the clicks of the bound views on to the click variable. */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener value;

        /**
         * Points the wrapper at the given listener and returns itself, or returns null for a null
         * listener so the views get no handler.
         */
        public ClickForwarder wrap(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the clicked view unchanged, so the listener can tell the close area from
            // the vote button by the view it receives.
            this.value.onClick(view);
        }
    }
}
