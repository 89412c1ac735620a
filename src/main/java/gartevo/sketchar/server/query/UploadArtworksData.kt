/*
 * Wraps a list of UploadArtwork entries together with a collection_id for Gson serialization.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UploadArtworksData(

    @Expose
    @SerializedName("entries") var entries: ArrayList<UploadArtwork>? = null,
    @Expose
    @SerializedName("collection_id") var collection_id: Long? = null
)
