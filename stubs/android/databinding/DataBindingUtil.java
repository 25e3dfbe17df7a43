// Stands in for the data-binding runtime's android.databinding.DataBindingUtil
// (com.android.databinding:library 3.1.4, not served by Maven Central). Working replacement: inflates
// or takes a layout's root view and has the project's DataBinderMapperImpl build the binding class
// of that layout on it.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();
    private static DataBindingComponent defaultComponent = null;

    private DataBindingUtil() {
    }

    /** Inflates layoutId (into parent when attachToParent) and returns the binding of its root. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        final View root = useChildren ? parent.getChildAt(startChildren) : view;
        return bindToAddedView(root, layoutId);
    }

    /** Binds a root view inflated from a bound layout; its tag names the layout. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = MAPPER.getLayoutId((String) tag);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) MAPPER.getDataBinder(defaultComponent, root, layoutId);
    }

    /** The binding already made on this root view, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /** Sets layoutId as the activity's content and returns the binding of its root. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        return bindToAddedView(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /**
     * Binds a root just inflated from layoutId. The data-binding compiler tags each bound layout's
     * root "layout/<name>_0"; a root that came without the tag gets it here from the layout's name.
     */
    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindToAddedView(View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        if (root.getTag() == null) {
            root.setTag("layout/" + root.getResources().getResourceEntryName(layoutId) + "_0");
        }
        return (T) MAPPER.getDataBinder(defaultComponent, root, layoutId);
    }
}
