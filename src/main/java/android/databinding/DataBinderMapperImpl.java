package android.databinding;

/**
 * The mapper DataBindingUtil creates (by this exact name) and asks for every layout. It holds the
 * app's mapper, which in turn brings in the base adapters mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.brinovik.app.rdp.dynamicformandroid.DataBinderMapperImpl());
  }
}
