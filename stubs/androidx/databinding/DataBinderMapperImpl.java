// Stands for androidx.databinding.DataBinderMapperImpl, the root mapper that the data-binding compiler generates for
// the app and that DataBindingUtil (databinding-runtime) instantiates. It names the app module's mapper, whose
// collectDependencies brings in the library modules' mappers. The name is given as a string (the runtime's own way
// for mappers loaded on demand), so this file compiles whether or not that mapper is in the build yet.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // the runtime adds ".DataBinderMapperImpl" to the package name it is given
        addMapper("com.ixrovel.music.videoplayer");
    }
}
