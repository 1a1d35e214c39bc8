package androidx.databinding;

/**
 * What the data-binding compiler generates: the mapper DataBindingUtil creates when it loads. It
 * hands every layout to the app's hand-kept mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.databinding2.DataBinderMapperImpl());
    }
}
