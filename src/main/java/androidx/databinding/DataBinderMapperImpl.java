package androidx.databinding;

/**
 * DataBindingUtil does `new androidx.databinding.DataBinderMapperImpl()`; databinding-runtime 9.0.0
 * does not ship that class (AGP generates it), so the app provides it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenlerix.digitalom.DataBinderMapperImpl());
    }
}
