/*
 * Binds the home fragment's layout. The constructor collects twenty-nine views, including custom
 * banner and dispatch layouts, by slot index into final fields. The only bound value is an
 * optional click listener, which goes to the sign image and the five home item containers.
 * setClick, or setVariable with id 31, stores the listener and sets dirty bit 0x1, invalidateAll
 * sets bit 0x2, and each requests a rebind. executeBindings takes and clears the flags under the
 * object's lock. When either bit is set, it hands all six views one reused ClickForwarder, or null
 * when no listener is stored.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldaren.kwei.beautiful_dalian.widget.AdBannerView.AdBannerView2;
import com.jaldaren.kwei.beautiful_dalian.widget.MyDispatchRelativeLayout;
import com.jaldaren.kwei.beautiful_dalian.widget.MyDispatchRelativeLayout2;
import com.jaldaren.kwei.beautiful_dalian.widget.OnSizeChangedLinearLayout;
import com.obnotix.yp.R;

public class HomeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AdBannerView2 adBanner;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ImageView ivGift;
    @NonNull
    public final ImageView ivMask;
    @NonNull
    public final ImageView ivSign;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final MyDispatchRelativeLayout2 llHead;
    @NonNull
    public final OnSizeChangedLinearLayout llRoot2;
    @NonNull
    public final LinearLayout llTabContainer;
    @NonNull
    public final RelativeLayout rlHomeItemOne;
    @NonNull
    public final RelativeLayout rlBlack;
    @NonNull
    public final RelativeLayout rlIvSignContain;
    @NonNull
    public final RelativeLayout rlHomeItemTwo;
    @NonNull
    public final RelativeLayout rlHomeItemThree;
    @NonNull
    public final RelativeLayout rlHomeItemFour;
    @NonNull
    public final RelativeLayout rlTabRoot;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final RelativeLayout rlTitleFilled;
    @NonNull
    public final RelativeLayout rlTitltRoot;
    @NonNull
    public final RelativeLayout rlHomeItemFive;
    @NonNull
    public final MyDispatchRelativeLayout rlVpContainer;
    @NonNull
    public final RelativeLayout rlBestProduction;
    @NonNull
    public final TextView tvRedPoint;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvToSearch;
    @NonNull
    public final ViewPager viewPager;
    /** Shown by a page whose list is empty, in place of the pages. */
    @NonNull
    public final TextView emptyView;
    /** Holds the pages. */
    @NonNull
    public final FrameLayout contentView;
    /** The banner part of the header. */
    @NonNull
    public final LinearLayout dataPanel;
    /**
     * Bit 0x1 tracks the click listener and bit 0x2 tracks invalidateAll. The initial -1 is
     * overwritten with 0x2 during construction.
     */
    private long dirtyFlags = -1;
    @Nullable
    private View.OnClickListener clickListener;

    /**
     * Only the flag update is locked. executeBindings reads and resets the flags under the same
     * monitor, so a bit set here is never cleared without being seen by a bind pass.
     */
    public void setClick(@Nullable View.OnClickListener listener) {
        clickListener = listener;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Notifies property observers under the same id that setVariable accepts.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public HomeFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 6 are the root, ivSign and the five item containers, which are the only views
        // not listed in sViewsWithIds. Slots 7 to 28 come from that table, so the size 29 is one
        // more than the largest slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.adBanner = (AdBannerView2) bindings[9];
        this.ivBackground = (ImageView) bindings[19];
        this.ivGift = (ImageView) bindings[23];
        this.ivMask = (ImageView) bindings[25];
        this.ivSign = (ImageView) bindings[1];
        // Tags are cleared only on the root and on the six views that executeBindings gives a
        // listener.
        this.ivSign.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Each cast trusts the layout to place a view of this type at the slot. If slot 8, listed
        // as R.id.ll_head, were anything but a MyDispatchRelativeLayout2, construction would throw
        // ClassCastException.
        this.llHead = (MyDispatchRelativeLayout2) bindings[8];
        this.llRoot2 = (OnSizeChangedLinearLayout) bindings[7];
        this.llTabContainer = (LinearLayout) bindings[11];
        this.rlHomeItemOne = (RelativeLayout) bindings[6];
        this.rlHomeItemOne.setTag(null);
        this.rlBlack = (RelativeLayout) bindings[13];
        this.rlIvSignContain = (RelativeLayout) bindings[17];
        this.rlHomeItemTwo = (RelativeLayout) bindings[3];
        this.rlHomeItemTwo.setTag(null);
        this.rlHomeItemThree = (RelativeLayout) bindings[5];
        this.rlHomeItemThree.setTag(null);
        this.rlHomeItemFour = (RelativeLayout) bindings[4];
        this.rlHomeItemFour.setTag(null);
        this.rlTabRoot = (RelativeLayout) bindings[10];
        this.rlTitle = (RelativeLayout) bindings[18];
        this.rlTitleFilled = (RelativeLayout) bindings[14];
        this.rlTitltRoot = (RelativeLayout) bindings[20];
        this.rlHomeItemFive = (RelativeLayout) bindings[2];
        this.rlHomeItemFive.setTag(null);
        this.rlVpContainer = (MyDispatchRelativeLayout) bindings[15];
        // Slot 12 is filled from R.id.tv_best_production and read here as a RelativeLayout.
        this.rlBestProduction = (RelativeLayout) bindings[12];
        this.tvRedPoint = (TextView) bindings[24];
        this.tvTitle = (TextView) bindings[21];
        this.tvToSearch = (TextView) bindings[22];
        this.viewPager = (ViewPager) bindings[16];
        this.emptyView = (TextView) bindings[26];
        this.contentView = (FrameLayout) bindings[27];
        this.dataPanel = (LinearLayout) bindings[28];
        setRootTag(root);
        // Leaves dirtyFlags at 0x2, so the first pass assigns the six listeners even when no
        // listener was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites any pending 0x1 bit. Both bits fall inside the 0x3 mask used by
            // executeBindings, so the listener is still reapplied.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings, and again after
            // every setClick or invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 31 is the binding variable id of the click listener
        if (31 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound here, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The local copy is taken and the field zeroed together under the lock. A setClick
            // racing with this pass then re-marks the flags for the next one.
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        ClickForwarder clickHandler = null;
        // Example: with flags 0x2 from invalidateAll and no listener, 0x2 & 0x3 is nonzero,
        // clickHandler stays null and the six views get a null listener. With a listener l, the
        // single forwarder is made once and wrapped around l.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                // The forwarder is created lazily on the first non-null listener and reused by
                // every later pass.
                clickHandler = (clickForwarder == null) ? (clickForwarder = new ClickForwarder()) : clickForwarder;

                clickHandler = clickHandler.wrap(clickListener);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All six views share one forwarder, so the caller's listener distinguishes them only
            // by the View passed to onClick.
            this.ivSign.setOnClickListener(clickHandler);
            this.rlHomeItemOne.setOnClickListener(clickHandler);
            this.rlHomeItemTwo.setOnClickListener(clickHandler);
            this.rlHomeItemThree.setOnClickListener(clickHandler);
            this.rlHomeItemFour.setOnClickListener(clickHandler);
            this.rlHomeItemFive.setOnClickListener(clickHandler);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must line up with the constructor's casts. R.id.ad_list fills slot 9
     * (adBanner), R.id.vp fills slot 16 (viewPager), and R.id.tv_topic_empty,
     * R.id.fl_topic_content and R.id.ll_data_panel fill slots 26 to 28.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_root2, 7);
        sViewsWithIds.put(R.id.ll_head, 8);
        sViewsWithIds.put(R.id.ad_list, 9);
        sViewsWithIds.put(R.id.rl_tab_root, 10);
        sViewsWithIds.put(R.id.ll_tab_container, 11);
        sViewsWithIds.put(R.id.tv_best_production, 12);
        sViewsWithIds.put(R.id.rl_black, 13);
        sViewsWithIds.put(R.id.rl_title_filled, 14);
        sViewsWithIds.put(R.id.rl_vp_containner, 15);
        sViewsWithIds.put(R.id.vp, 16);
        sViewsWithIds.put(R.id.rl_iv_sign_contain, 17);
        sViewsWithIds.put(R.id.rl_title, 18);
        sViewsWithIds.put(R.id.iv_background, 19);
        sViewsWithIds.put(R.id.rl_titlt_root, 20);
        sViewsWithIds.put(R.id.tv_title, 21);
        sViewsWithIds.put(R.id.tv_to_search, 22);
        sViewsWithIds.put(R.id.iv_gift, 23);
        sViewsWithIds.put(R.id.tv_red_point, 24);
        sViewsWithIds.put(R.id.iv_mask, 25);
        sViewsWithIds.put(R.id.tv_topic_empty, 26);
        sViewsWithIds.put(R.id.fl_topic_content, 27);
        sViewsWithIds.put(R.id.ll_data_panel, 28);
    }

    private ClickForwarder clickForwarder;

    /**
     * Stable listener object handed to every clickable view. Each pass calls wrap on it to point
     * it at the current listener.
     */
    public static class ClickForwarder implements android.view.View.OnClickListener {
        private View.OnClickListener listener;

        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }

        /**
         * Saves c and returns this. When c is null, it returns null instead, so a caller would
         * clear the views' listener.
         */
        public com.obnotix.yp.binding.HomeFragmentBinding.ClickForwarder wrap(final android.view.View.OnClickListener c) {
            return (listener = c) == null ? null : this;
        }
    }
}
