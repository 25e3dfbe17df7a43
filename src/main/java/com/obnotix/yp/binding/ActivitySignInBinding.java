/*
 * Connects bd_activity_sign to code by mapping 23 slots into fields for the header, the counters
 * and three day cells with their state views. Five tagged views share one click listener: the left
 * header area, the three day actions and the sign button. setClick stores the listener, marks bit
 * 0x1 and asks for a rebind. executeBindings reads and clears the flags under the object's lock
 * and, if bit 0x1 or 0x2 is set, gives the five views a reused ClickForwarder or null.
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
 * Binding of layout bd_activity_sign. The daily check-in: three days in a row, each with its state.
 */
public class ActivitySignInBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids map to slots 6 to 22; slots 1 to 5 hold the tagged views and slot 0 holds the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.iv_gift, 7);
        sViewsWithIds.put(R.id.tv_sign_intro, 8);
        sViewsWithIds.put(R.id.tv_activity_time, 9);
        sViewsWithIds.put(R.id.tv_sign_count, 10);
        sViewsWithIds.put(R.id.ll_days, 11);
        sViewsWithIds.put(R.id.ll_day_one, 12);
        sViewsWithIds.put(R.id.iv_day_one_signed, 13);
        sViewsWithIds.put(R.id.iv_connect_one, 14);
        sViewsWithIds.put(R.id.ll_day_two, 15);
        sViewsWithIds.put(R.id.iv_day_two_pending, 16);
        sViewsWithIds.put(R.id.iv_day_two_signed, 17);
        sViewsWithIds.put(R.id.iv_connect_two, 18);
        sViewsWithIds.put(R.id.ll_day_three, 19);
        sViewsWithIds.put(R.id.iv_day_three_pending, 20);
        // tv3_to_sign is slot 21, which is the tvDayThreeToSign field.
        sViewsWithIds.put(R.id.tv3_to_sign, 21);
        sViewsWithIds.put(R.id.iv_day_three_signed, 22);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlLeft;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivGift;
    @NonNull
    public final TextView tvSignIntro;
    @NonNull
    public final TextView tvActivityTime;
    @NonNull
    public final TextView tvSignCount;
    @NonNull
    public final LinearLayout llDays;
    @NonNull
    public final RelativeLayout llDayOne;
    @NonNull
    public final TextView dayOneUnsigned;
    @NonNull
    public final ImageView dayOneSigned;
    @NonNull
    public final ImageView ivConnectOne;
    @NonNull
    public final RelativeLayout llDayTwo;
    @NonNull
    public final ImageView dayTwoPending;
    @NonNull
    public final TextView dayTwoToSign;
    @NonNull
    public final ImageView dayTwoSigned;
    @NonNull
    public final ImageView ivConnectTwo;
    @NonNull
    public final RelativeLayout llDayThree;
    @NonNull
    public final ImageView dayThreePending;
    @NonNull
    public final RelativeLayout dayThreeToSign;
    @NonNull
    public final TextView tvDayThreeToSign;
    @NonNull
    public final ImageView dayThreeSigned;
    @NonNull
    public final Button btnSign;
    @Nullable
    private View.OnClickListener click;
    /**
     * Created on the first pass that has a listener and reused after that.
     */
    private ClickForwarder clickForwarder;
    /** 0x1: click listener changed; 0x2: full rebind pending. */
    private long dirtyFlags = -1;

    public ActivitySignInBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 23 slots, because the highest slot in sViewsWithIds is 22.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlLeft = (RelativeLayout) bindings[1];
        // Each tagged view has its tag cleared once it is mapped; views reached by id keep theirs.
        this.rlLeft.setTag(null);
        this.ivBack = (ImageView) bindings[6];
        this.ivGift = (ImageView) bindings[7];
        this.tvSignIntro = (TextView) bindings[8];
        this.tvActivityTime = (TextView) bindings[9];
        this.tvSignCount = (TextView) bindings[10];
        this.llDays = (LinearLayout) bindings[11];
        this.llDayOne = (RelativeLayout) bindings[12];
        // Slots 2, 3 and 4 hold the clickable views of days one, two and three, and slot 5 holds
        // the sign button.
        this.dayOneUnsigned = (TextView) bindings[2];
        this.dayOneUnsigned.setTag(null);
        this.dayOneSigned = (ImageView) bindings[13];
        this.ivConnectOne = (ImageView) bindings[14];
        this.llDayTwo = (RelativeLayout) bindings[15];
        this.dayTwoPending = (ImageView) bindings[16];
        this.dayTwoToSign = (TextView) bindings[3];
        this.dayTwoToSign.setTag(null);
        this.dayTwoSigned = (ImageView) bindings[17];
        this.ivConnectTwo = (ImageView) bindings[18];
        this.llDayThree = (RelativeLayout) bindings[19];
        this.dayThreePending = (ImageView) bindings[20];
        this.dayThreeToSign = (RelativeLayout) bindings[4];
        this.dayThreeToSign.setTag(null);
        this.tvDayThreeToSign = (TextView) bindings[21];
        this.dayThreeSigned = (ImageView) bindings[22];
        this.btnSign = (Button) bindings[5];
        this.btnSign.setTag(null);
        setRootTag(root);
        // Sets 0x2 over the initial -1 so that the first pass wires the five listeners.
        invalidateAll();
    }

    public void setClick(@Nullable View.OnClickListener click) {
        // The listener is stored before bit 0x1 so that the scheduled pass reads it.
        this.click = click;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of variable 31 before the rebind request.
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
            // A full rebind replaces any pending bits with 0x2.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // setClick or invalidateAll until the next pass.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable 31 is the click listener and other ids return false; a non-null value that is
        // not a View.OnClickListener fails the cast.
        if (31 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and resets the flags in one locked step, so a setClick in the meantime sets a
        // fresh bit for another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // For example, flags of 0x2 from invalidateAll or 0x1 from setClick enter the branch,
        // while 0 skips all five updates.
        if ((dirtyFlags & 0x3L) != 0) {
            ClickForwarder handler = null;
            if (click != null) {
                if (clickForwarder == null) {
                    clickForwarder = new ClickForwarder();
                }
                // wrap returns the forwarder itself, since click is non-null here.
                handler = clickForwarder.wrap(click);
            }
            // A null handler clears the listener on all five views.
            this.rlLeft.setOnClickListener(handler);
            this.dayOneUnsigned.setOnClickListener(handler);
            this.dayTwoToSign.setOnClickListener(handler);
            this.dayThreeToSign.setOnClickListener(handler);
            this.btnSign.setOnClickListener(handler);
        }
    }

    /** Passes the clicks of the bound views on to the click variable. */
    public static class ClickForwarder implements View.OnClickListener {
        private View.OnClickListener value;

        public ClickForwarder wrap(View.OnClickListener value) {
            // Replaces the target, so every view holding this forwarder now calls the new
            // listener.
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is non-null whenever a view got this forwarder, because wrap hands it out only
            // in that case.
            this.value.onClick(view);
        }
    }
}
