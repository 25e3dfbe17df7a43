/*
 * Maps the views of the main screen into public fields: a fragment container, several
 * RelativeLayouts used as areas of the screen, a label, a camera image, a mask layout and two task
 * images. The binding has no variables. setVariable reports success for any id without storing
 * anything, and executeBindings only clears the dirty flags. The only flag state comes from the
 * constructor's invalidateAll, so hasPendingBindings is true from construction until the first
 * binding pass.
 */
package com.obnotix.yp.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotix.yp.R;

public class MainFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fragment_container, 1);
        sViewsWithIds.put(R.id.main_found, 2);
        sViewsWithIds.put(R.id.main_top, 3);
        sViewsWithIds.put(R.id.mTv02, 4);
        sViewsWithIds.put(R.id.ivCamera, 5);
        sViewsWithIds.put(R.id.main_check, 6);
        sViewsWithIds.put(R.id.main_me, 7);
        sViewsWithIds.put(R.id.discover_mask, 8);
        sViewsWithIds.put(R.id.task_delete, 9);
        sViewsWithIds.put(R.id.task_camera, 10);
    }

    /**
     * Every bit is set at first; the constructor's invalidateAll replaces this with 0x1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final RelativeLayout discoverMask;
    @NonNull
    public final RelativeLayout fragmentContainer;
    @NonNull
    public final ImageView camera;
    @NonNull
    public final TextView mainLabel;
    @NonNull
    public final RelativeLayout check;
    @NonNull
    public final RelativeLayout found;
    @NonNull
    public final RelativeLayout me;
    @NonNull
    public final RelativeLayout top;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView taskCamera;
    @NonNull
    public final ImageView taskDelete;

    public MainFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // An 11-slot array: index 0 is the root and indexes 1 to 10 follow the sViewsWithIds
        // entries, so each cast must match the view type of that id in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.discoverMask = (RelativeLayout) bindings[8];
        this.fragmentContainer = (RelativeLayout) bindings[1];
        this.camera = (ImageView) bindings[5];
        this.mainLabel = (TextView) bindings[4];
        this.check = (RelativeLayout) bindings[6];
        this.found = (RelativeLayout) bindings[2];
        this.me = (RelativeLayout) bindings[7];
        this.top = (RelativeLayout) bindings[3];
        // The root is exposed publicly as rootLayout, unlike the private root field in the item
        // bindings.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.taskCamera = (ImageView) bindings[10];
        this.taskDelete = (ImageView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class uses, because there is no variable that needs its own
            // bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for every id and value, so a caller passing a variable gets no sign that
        // nothing was stored.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read and clear under the lock; no view is written, so a pass only ends the pending
            // state.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields passed to super there is no field change to handle, and false
        // requests no rebind.
        return false;
    }
}
