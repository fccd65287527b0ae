// Stand-in for AndroidX Data Binding runtime (androidx.databinding.DataBindingUtil): inflates a layout and returns its
// binding from the app's DataBinderMapperImpl (the class <package>.DataBinderMapperImpl) or the mappers it depends on.
package androidx.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static DataBinderMapper appMapper;

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) bind(inflater.getContext(), view, layoutId);
    }

    private static ViewDataBinding bind(Context context, View root, int layoutId) {
        DataBinderMapper mapper = appMapper(context);
        ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
        if (binding != null) {
            return binding;
        }
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            binding = dependency.getDataBinder(null, root, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        throw new IllegalArgumentException("No binding for layout " + context.getResources().getResourceName(layoutId));
    }

    private static synchronized DataBinderMapper appMapper(Context context) {
        if (appMapper == null) {
            String name = context.getPackageName() + ".DataBinderMapperImpl";
            try {
                appMapper = (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load the app's data binding mapper " + name, e);
            }
        }
        return appMapper;
    }
}
