/*
 * Connects activity_sign to code. It maps 21 slots into fields: the title bar, the activity time,
 * the sign count, seven award texts with their sign marks, the sign button and the rules text.
 * Only the back layout and the sign button are tagged, and both receive the click listener.
 * setClick stores the listener, sets bit 0x1 and requests a rebind. executeBindings takes and
 * clears the flags under the lock and, when bit 0x1 or 0x2 is set, gives both views one shared
 * ClickForwarder or null.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotix.yp.R;

/**
 * Binds activity_sign: activity time, signed days, the seven-day reward strip, the sign button
 * and rules of SignInActivity.
 * Views in slots 1 to 2 carry the layout tags binding_N and get the click listener.
 */
public class ActivitySignBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final RelativeLayout backLayout;
    @NonNull
    public final TextView tvActivityTime;
    @NonNull
    public final TextView tvSignCount;
    @NonNull
    public final TextView tvAward1;
    @NonNull
    public final ImageView signMark1;
    @NonNull
    public final TextView tvAward2;
    @NonNull
    public final ImageView signMark2;
    @NonNull
    public final TextView tvAward3;
    @NonNull
    public final ImageView signMark3;
    @NonNull
    public final TextView tvAward4;
    @NonNull
    public final ImageView signMark4;
    @NonNull
    public final TextView tvAward5;
    @NonNull
    public final ImageView signMark5;
    @NonNull
    public final TextView tvAward6;
    @NonNull
    public final ImageView signMark6;
    @NonNull
    public final TextView tvAward7;
    @NonNull
    public final ImageView signMark7;
    @NonNull
    public final Button btnSign;
    @NonNull
    public final TextView tvIntro;
    @Nullable
    private View.OnClickListener click;
    private ActivitySignBinding.ClickForwarder forwarder;
    /**
     * Bit 0x1 marks a changed click listener and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1;

    public ActivitySignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slots 1 and 2 are the tagged back layout and sign button, and slots
        // 3 to 20 are the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (RelativeLayout) bindings[3];
        this.backLayout = (RelativeLayout) bindings[1];
        this.backLayout.setTag(null);
        this.tvActivityTime = (TextView) bindings[4];
        this.tvSignCount = (TextView) bindings[5];
        // Award texts and marks alternate: day k's text is in slot 4+2k and its mark in slot 5+2k,
        // so day 3 uses slots 10 and 11 and day 7 uses slots 18 and 19.
        this.tvAward1 = (TextView) bindings[6];
        this.signMark1 = (ImageView) bindings[7];
        this.tvAward2 = (TextView) bindings[8];
        this.signMark2 = (ImageView) bindings[9];
        this.tvAward3 = (TextView) bindings[10];
        this.signMark3 = (ImageView) bindings[11];
        this.tvAward4 = (TextView) bindings[12];
        this.signMark4 = (ImageView) bindings[13];
        this.tvAward5 = (TextView) bindings[14];
        this.signMark5 = (ImageView) bindings[15];
        this.tvAward6 = (TextView) bindings[16];
        this.signMark6 = (ImageView) bindings[17];
        this.tvAward7 = (TextView) bindings[18];
        this.signMark7 = (ImageView) bindings[19];
        this.btnSign = (Button) bindings[2];
        // Clears the tag of the second tagged view; the views mapped by id keep their tags.
        this.btnSign.setTag(null);
        this.tvIntro = (TextView) bindings[20];
        setRootTag(root);
        // Sets 0x2 over the initial -1 so that the first pass assigns the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind overwrites the pending bits rather than OR-ing them, since 0x2 already
            // triggers every update.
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
            // Only variable 31 is handled; a non-null value must be a View.OnClickListener or the
            // cast throws.
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        // The listener is written before the flag so that the pass triggered by this call reads
        // it.
        this.click = click;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of variable 31, then schedules executeBindings.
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
            // The snapshot and the reset share one lock, so a setClick during the pass is kept for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.click;
        ActivitySignBinding.ClickForwarder clickForwarder = null;
        // For example, flags of 0x1 after setClick(null) still enter the branch; the forwarder
        // stays null and both views lose their listener.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                // The shared forwarder is created once and then repointed by wrap.
                clickForwarder = (forwarder == null) ? (forwarder = new ActivitySignBinding.ClickForwarder()) : forwarder;
                clickForwarder = clickForwarder.wrap(clickListener);
            }
            // Both views get the same forwarder, so the listener tells them apart by the View
            // passed to onClick.
            this.backLayout.setOnClickListener(clickForwarder);
            this.btnSign.setOnClickListener(clickForwarder);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // rl_title lands in slot 3 and the rules text tv_intro in slot 20.
        sViewsWithIds.put(R.id.rl_title, 3);
        sViewsWithIds.put(R.id.tv_activity_time, 4);
        sViewsWithIds.put(R.id.tv_sign_count, 5);
        sViewsWithIds.put(R.id.tv_award1, 6);
        sViewsWithIds.put(R.id.iv_sign_mark1, 7);
        sViewsWithIds.put(R.id.tv_award2, 8);
        sViewsWithIds.put(R.id.iv_sign_mark2, 9);
        sViewsWithIds.put(R.id.tv_award3, 10);
        sViewsWithIds.put(R.id.iv_sign_mark3, 11);
        sViewsWithIds.put(R.id.tv_award4, 12);
        sViewsWithIds.put(R.id.iv_sign_mark4, 13);
        sViewsWithIds.put(R.id.tv_award5, 14);
        sViewsWithIds.put(R.id.iv_sign_mark5, 15);
        sViewsWithIds.put(R.id.tv_award6, 16);
        sViewsWithIds.put(R.id.iv_sign_mark6, 17);
        sViewsWithIds.put(R.id.tv_award7, 18);
        sViewsWithIds.put(R.id.iv_sign_mark7, 19);
        sViewsWithIds.put(R.id.tv_intro, 20);
    }

    /**
     * Passes clicks on to the wrapped listener; wrap returns null for a null listener.
     */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener listener;

        public ActivitySignBinding.ClickForwarder wrap(View.OnClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener, so the caller assigns null rather than a forwarder
            // with no target.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Calls through with the clicked view; views hold this forwarder only after a wrap
            // with a non-null listener.
            this.listener.onClick(view);
        }
    }
}
