/*
 * Binds a show-case layout (a title, a change button, a show frame, a works list and an
 * upload-head block) to typed public fields found by id, and accepts a click variable that
 * setClick stores in a field. The constructor maps the tree once, clears the root's tag, stores
 * the binding on the root and calls invalidateAll, which sets bit 0x2 and schedules a rebind.
 * executeBindings only takes and clears the dirty bits, so views change only when callers use the
 * fields.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotix.yp.R;

public class ShowCaseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Ids take slots 1 to 11 in order; slot 0 is the root, giving the array length of 12
        // passed to mapBindings.
        VIEW_IDS.put(R.id.tv_show_case_title, 1);
        VIEW_IDS.put(R.id.btn_change_show_case, 2);
        VIEW_IDS.put(R.id.fl_show, 3);
        VIEW_IDS.put(R.id.ll_there_the_works, 4);
        VIEW_IDS.put(R.id.rl_upload_head_icon, 5);
        VIEW_IDS.put(R.id.iv_upload_head_icon, 6);
        VIEW_IDS.put(R.id.tv_upload_head_title, 7);
        VIEW_IDS.put(R.id.iv_upload_tag, 8);
        VIEW_IDS.put(R.id.tv_upload_tag_value, 9);
        VIEW_IDS.put(R.id.tv_upload_poll_value, 10);
        VIEW_IDS.put(R.id.tv_all_case_title, 11);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final Button changeShowCaseButton;
    @NonNull
    public final FrameLayout showFrame;
    @NonNull
    public final ImageView headIcon;
    @NonNull
    public final ImageView tagIcon;
    @NonNull
    public final LinearLayout worksLayout;
    @NonNull
    public final RelativeLayout uploadHeadLayout;
    @NonNull
    public final TextView allCaseTitle;
    @NonNull
    public final TextView showCaseTitle;
    @NonNull
    public final TextView uploadHeadTitle;
    @NonNull
    public final TextView uploadPollValue;
    @NonNull
    public final TextView uploadTagValue;
    @Nullable
    private View.OnClickListener clickListener;
    /**
     * Starts at -1 so hasPendingBindings returns true before the constructor's invalidateAll sets
     * it to 0x2.
     */
    private long dirtyFlags = -1L;

    public ShowCaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the inflated tree once and fills each slot with the view whose id or
        // binding tag maps to it; the casts below rely on the view type the layout has at each
        // slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, INCLUDES, VIEW_IDS);
        this.changeShowCaseButton = (Button) bindings[2];
        this.showFrame = (FrameLayout) bindings[3];
        this.headIcon = (ImageView) bindings[6];
        this.tagIcon = (ImageView) bindings[8];
        this.worksLayout = (LinearLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's binding tag is cleared so setRootTag can store this binding object on it.
        this.rootLayout.setTag(null);
        this.uploadHeadLayout = (RelativeLayout) bindings[5];
        this.allCaseTitle = (TextView) bindings[11];
        this.showCaseTitle = (TextView) bindings[1];
        this.uploadHeadTitle = (TextView) bindings[7];
        this.uploadPollValue = (TextView) bindings[10];
        this.uploadTagValue = (TextView) bindings[9];
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags to exactly 0x2 rather than adding a bit, replacing whatever bits were
            // pending.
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
        // Any id but 31 returns false, telling the caller the variable is not part of this layout.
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
        // Only stores the listener; it marks nothing dirty and requests no rebind.
        this.clickListener = click;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under the lock is what makes hasPendingBindings return
        // false after a pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because the super call registered zero observed fields, so no field change
        // can need a rebind.
        return false;
    }
}
