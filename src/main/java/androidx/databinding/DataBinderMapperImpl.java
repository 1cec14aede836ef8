package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads: it merges the app module's mapper
 * (com.belriria.student.DataBinderMapperImpl), found by its package name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.belriria.student");
    }
}
