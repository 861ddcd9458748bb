package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. It hands every lookup to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tms.activities.DataBinderMapperImpl());
    }
}
