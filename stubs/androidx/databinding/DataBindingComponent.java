// Stand-in for AndroidX Data Binding runtime (androidx.databinding.DataBindingComponent): binding adapters' holder.
package androidx.databinding;

public interface DataBindingComponent {
}
