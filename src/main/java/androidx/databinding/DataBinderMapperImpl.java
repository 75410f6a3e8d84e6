// The app's merged data-binding mapper (generated in a real build): hands layouts to com.zennovo.kmiii.DataBinderMapperImpl.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * The constructor is package-private, so only androidx.databinding code creates this merged
     * mapper, which then searches the one mapper added here.
     */
    DataBinderMapperImpl() {
        addMapper(new com.zennovo.kmiii.DataBinderMapperImpl());
    }
}
