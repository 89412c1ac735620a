/*
 * Pairs a list of PublicationData with its meta_data block, adding both to what
 * BaseResponseWithError carries.
 */
package gartevo.sketchar.base.response.publications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

/**
 * Both fields start as null, so a body lacking either key keeps null.
 */
data class PublicationsResponse(
    @SerializedName("meta_data") @Expose
    var metaData: MetaData? = null,

    @SerializedName("data") @Expose
    var data: List<PublicationData>? = null
) : BaseResponseWithError()
