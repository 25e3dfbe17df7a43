// Stands in for the data-binding runtime's android.databinding.DataBinderMapper
// (com.android.databinding:library, not served by Maven Central). Working replacement: the
// contract the project's own DataBinderMapperImpl implements.
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** Builds the binding class of layoutId on the root view of that layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /** Builds the binding of a layout whose root is made of several views (merge layouts). */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] view, int layoutId);

    /** Layout id for a root tag "layout/<name>_0", or 0 when the tag names no bound layout. */
    public abstract int getLayoutId(String tag);

    /** Name of a binding variable id (BR id), or null. */
    public abstract String convertBrIdToString(int id);
}
