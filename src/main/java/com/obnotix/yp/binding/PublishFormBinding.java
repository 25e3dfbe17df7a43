/*
 * Finds the 22 views and root of a layout with buttons, icons, a tag view and a text input, and
 * sends clicks from nine of them to one listener. The constructor maps the views and invalidates,
 * so the first rebind installs whatever listener is current. setClick stores the listener, sets
 * flag 0x1 and asks for a rebind. executeBindings takes and clears the flags under the object lock
 * and, when either flag is set, gives every clickable view the same PublishClickWrapper, or null.
 * The clicked view is passed on, so the one listener can tell the nine views apart.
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

import com.jaldaren.kwei.beautiful_dalian.widget.CustomTagView.CustomTagView;
import com.obnotix.yp.R;

public class PublishFormBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views found by id fill indexes 10 to 22 of the bindings array. Indexes 1 to 9 are the
        // clickable views located by binding tags, and index 0 is the root.
        sViewsWithIds.put(R.id.rl_title, 10);
        sViewsWithIds.put(R.id.iv_gift, 11);
        sViewsWithIds.put(R.id.iv_red_point, 12);
        sViewsWithIds.put(R.id.ll_container, 13);
        sViewsWithIds.put(R.id.ll_top, 14);
        sViewsWithIds.put(R.id.tv_team_hint, 15);
        sViewsWithIds.put(R.id.tv_team_name, 16);
        sViewsWithIds.put(R.id.iv_arrow, 17);
        sViewsWithIds.put(R.id.rl_empty, 18);
        sViewsWithIds.put(R.id.rl_type_containner, 19);
        sViewsWithIds.put(R.id.tags_type, 20);
        sViewsWithIds.put(R.id.ll_input, 21);
        sViewsWithIds.put(R.id.et_video_des, 22);
    }
    // views
    @NonNull
    public final Button saveButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final EditText videoDescription;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final ImageView gift;
    @NonNull
    public final TextView redPoint;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout inputLayout;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final RelativeLayout menuItem;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final RelativeLayout backLayout;
    @NonNull
    public final RelativeLayout actionLayout;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final RelativeLayout typeContainer;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final CustomTagView typeTags;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView teamHint;
    @NonNull
    public final TextView teamName;
    // variables
    @Nullable
    private View.OnClickListener click;
    // listeners
    private PublishClickWrapper clickWrapper;

    public PublishFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twenty-three entries, 0 to 22. Each cast below must match the view in that entry, or
        // construction throws ClassCastException.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.saveButton = (Button) bindings[7];
        // Each view found by binding tag has that tag cleared after mapping; views taken from
        // sViewsWithIds are not touched.
        this.saveButton.setTag(null);
        this.cancelButton = (Button) bindings[9];
        this.cancelButton.setTag(null);
        this.videoDescription = (EditText) bindings[22];
        this.arrow = (ImageView) bindings[17];
        this.closeIcon = (ImageView) bindings[4];
        this.closeIcon.setTag(null);
        this.shareIcon = (ImageView) bindings[5];
        this.shareIcon.setTag(null);
        this.moreIcon = (ImageView) bindings[6];
        this.moreIcon.setTag(null);
        this.gift = (ImageView) bindings[11];
        this.redPoint = (TextView) bindings[12];
        this.container = (LinearLayout) bindings[13];
        this.inputLayout = (LinearLayout) bindings[21];
        this.topLayout = (LinearLayout) bindings[14];
        this.menuItem = (RelativeLayout) bindings[3];
        this.menuItem.setTag(null);
        this.emptyLayout = (RelativeLayout) bindings[18];
        // Indexes 1 to 9 are the views that receive the listener: back, action, menu, close,
        // share, more, save, hint text and cancel.
        this.backLayout = (RelativeLayout) bindings[1];
        this.backLayout.setTag(null);
        this.actionLayout = (RelativeLayout) bindings[2];
        this.actionLayout.setTag(null);
        this.titleLayout = (RelativeLayout) bindings[10];
        this.typeContainer = (RelativeLayout) bindings[19];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.typeTags = (CustomTagView) bindings[20];
        this.hintText = (TextView) bindings[8];
        this.hintText.setTag(null);
        this.teamHint = (TextView) bindings[15];
        this.teamName = (TextView) bindings[16];
        setRootTag(root);
        // Begins with flag 0x2 so the first executeBindings runs the listener step.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites rather than or-ing, since 0x2 already selects all the work
                // executeBindings does.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any flag, click or invalidate, means the nine listeners are not yet up to date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 31 is taken; a value that is not a View.OnClickListener fails the cast, and
        // other ids return false.
        boolean variableSet = true;
        // 31: id of the click variable
        if (31 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.click = click;
        synchronized(this) {
            // Or-ing keeps a pending 0x2. Two quick setClick calls still leave just 0x1 and cause
            // one pass, which reads the latest listener.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that property 31 changed.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags together under the lock means a concurrent setClick
            // marks new work instead of being lost.
            mDirtyFlags = 0;
        }
        PublishClickWrapper androidViewViewOnClickListener = null;
        android.view.View.OnClickListener click = this.click;

        // a null click leaves the views without a listener
        if ((dirtyFlags & 0x3L) != 0 && click != null) {
            PublishClickWrapper wrapper;
            // One wrapper per binding, built on first need and reused afterwards, so all nine
            // views share a single object.
            if (clickWrapper == null) {
                wrapper = new PublishClickWrapper();
                clickWrapper = wrapper;
            }
            else {
                wrapper = clickWrapper;
            }
            // wrap never returns null here because click was checked non-null.
            androidViewViewOnClickListener = wrapper.wrap(click);
        }
        // All nine views get the same object, the wrapper or null. For example, setClick(null)
        // after a listener was set gives flags 0x1, the wrapper step is skipped, and all nine
        // listeners are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            this.saveButton.setOnClickListener(androidViewViewOnClickListener);
            this.cancelButton.setOnClickListener(androidViewViewOnClickListener);
            this.closeIcon.setOnClickListener(androidViewViewOnClickListener);
            this.shareIcon.setOnClickListener(androidViewViewOnClickListener);
            this.moreIcon.setOnClickListener(androidViewViewOnClickListener);
            this.menuItem.setOnClickListener(androidViewViewOnClickListener);
            this.backLayout.setOnClickListener(androidViewViewOnClickListener);
            this.actionLayout.setOnClickListener(androidViewViewOnClickListener);
            this.hintText.setOnClickListener(androidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so field changes are never handled.
        return false;
    }

    // Listener Stub Implementations
    public static class PublishClickWrapper implements android.view.View.OnClickListener{
        /**
         * The listener that onClick forwards to. Each wrap call replaces it, and the change
         * reaches all nine views through the one shared wrapper.
         */
        private android.view.View.OnClickListener value;
        public PublishClickWrapper wrap(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns this for a non-null listener so callers can install it directly, and null
            // otherwise.
            return value == null ? null : this;
        }

                @Override
                public void onClick(android.view.View arg0) {
                    // Forwards the clicked view unchanged, which is how the target tells which of
                    // the nine was pressed.
                    value.onClick(arg0);
                }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
