// Stand-in for AndroidX Data Binding runtime (androidx.databinding.ViewDataBinding): the base of a layout's binding
// class, holding the layout's root view.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
