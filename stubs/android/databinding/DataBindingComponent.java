// Stands in for the data-binding runtime's generated android.databinding.DataBindingComponent
// (normally written per app by the data-binding compiler). Working replacement: the app declares no
// binding adapters that need a component, so the interface is empty and the bindings pass it on.
package android.databinding;

public interface DataBindingComponent {
}
