/*
 * Wraps a list response: Gson fills data with Datum records and meta_data with a MetaData object,
 * on top of whatever BaseResponseWithError declares.
 */
package gartevo.sketchar.base.response.schoolpack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import gartevo.sketchar.base.response.BaseResponseWithError;
import gartevo.sketchar.base.response.MetaData;

public class LessonpackResponse extends BaseResponseWithError {

    /**
     * This is null, not an empty list, when the data key is missing, so check it before looping.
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
