/*
 * Wraps a sections list response: data holds Datum records and meta_data a MetaData object, next
 * to the inherited BaseResponseWithError fields.
 */
package gartevo.sketchar.base.response.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import gartevo.sketchar.base.response.BaseResponseWithError;
import gartevo.sketchar.base.response.MetaData;

public class SectionsResponse extends BaseResponseWithError {
    /**
     * Datum resolves to the sections package's own class, not the schoolpack one; the list is null
     * when the key is absent.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    @SerializedName("meta_data")
    @Expose
    private MetaData metaData;

    public List<Datum> getData() {
        return data;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

}
