package androidx.databinding;

/**
 * The app's merged mapper, loaded by DataBindingUtil by this name. It hands on to the app
 * module's mapper, which brings in the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new nz.co.pelnerel.android.DataBinderMapperImpl());
  }
}
