// Stands in for the data-binding runtime's android.databinding.ViewDataBinding
// (com.android.databinding:library 3.1.4, an AAR Maven Central does not serve). Working replacement:
// finds the views of a bound layout (mapBindings), keeps the root, and runs the generated
// executeBindings() of the subclass on the main thread after requestRebind(), or at once through
// executePendingBindings(). It is an Observable for notifyPropertyChanged/notifyChange.
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding implements Observable {
    /** Tag prefix of a view bound by position ("binding_3" is slot 3). */
    private static final String BINDING_TAG_PREFIX = "binding_";

    /** Root view → its binding, filled by setRootTag (weak, so views can go away). */
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private static Handler mainHandler;

    private final DataBindingComponent bindingComponent;
    private final View root;
    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();
    private boolean pendingRebind;
    private boolean executing;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.bindingComponent = bindingComponent;
        this.root = root;
    }

    /** Layouts included in a bound layout; the app's layouts include none (always passed as null). */
    public static class IncludedLayouts {
    }

    /** Sets the variable of the given BR id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Marks every expression dirty and schedules a rebind. */
    public abstract void invalidateAll();

    /** True while some change has not been written to the views yet. */
    public abstract boolean hasPendingBindings();

    /** Called when an observed field of the binding changes; true if a rebind is needed. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Writes the dirty expressions to the views (generated in each binding). */
    protected abstract void executeBindings();

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return root;
    }

    /** Writes pending changes to the views now, on the calling (UI) thread. */
    public void executePendingBindings() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Schedules executePendingBindings on the main thread, once however often it is called. */
    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        synchronized (ViewDataBinding.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(rebindRunnable);
    }

    /** Records this binding as the one of its root view (see DataBindingUtil.getBinding). */
    protected void setRootTag(View view) {
        synchronized (BINDINGS) {
            BINDINGS.put(view, this);
        }
    }

    /** The binding whose root is view, or null. */
    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        synchronized (BINDINGS) {
            return BINDINGS.get(view);
        }
    }

    /**
     * Collects the views of a bound layout into an array of numBindings slots: the root goes in
     * slot 0, a view tagged "binding_N" in slot N, and a view whose id is a key of viewsWithIds in
     * the slot that id maps to. Subtrees that are the root of another binding are left out.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        if (numBindings > 0) {
            bindings[0] = root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapView(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
        return bindings;
    }

    private static void mapView(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        if (getBinding(view) != null) {
            return;
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            index = parseIndex((String) tag, BINDING_TAG_PREFIX.length());
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapView(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    private static int parseIndex(String text, int start) {
        if (start >= text.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    // Observable

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /** Tells the registered callbacks that every property changed (BR id 0). */
    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    /** Tells the registered callbacks that the property with the given BR id changed. */
    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> copy;
        synchronized (callbacks) {
            copy = new ArrayList<>(callbacks);
        }
        for (OnPropertyChangedCallback callback : copy) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
