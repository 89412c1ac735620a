/*
 * Links a featured slot to a collection, by collection_id and optionally by the embedded
 * CollectionData, along with a moderator id and an ordering position that, unlike
 * CollectionData's, may be null.
 */
package gartevo.sketchar.base.response.collections

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FeaturedCollectionData(
    @Expose
    @SerializedName("id")
    var id: Long? = null,

    @Expose
    @SerializedName("collection_id")
    var collection_id: Long? = null,

    @Expose
    @SerializedName("moderator_id")
    var moderator_id: Long? = null,

    @Expose
    @SerializedName("collection")
    var collection: CollectionData? = null,

    @Expose
    @SerializedName("sort_position")
    var sort_position: Int? = null
) : Serializable
