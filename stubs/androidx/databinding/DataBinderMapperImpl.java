// Stand-in for androidx.databinding.DataBinderMapperImpl, the class the data binding compiler
// generates into the app (androidx databinding-runtime and its compiler are not available here):
// merges the app's mapper com.ixtevia.newvstatus.DataBinderMapperImpl, loaded by name.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.ixtevia.newvstatus");
    }
}
