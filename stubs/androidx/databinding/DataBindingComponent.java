// Stand-in for androidx.databinding.DataBindingComponent (androidx databinding-runtime, not served by
// the registry). The app declares no binding adapters, so the component has no methods.
package androidx.databinding;

public interface DataBindingComponent {
}
