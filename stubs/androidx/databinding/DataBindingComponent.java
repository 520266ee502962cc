// Stands in for DataBindingComponent of androidx.databinding:databinding-runtime (not served):
// the component type bindings take; this project's layouts use no component adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
