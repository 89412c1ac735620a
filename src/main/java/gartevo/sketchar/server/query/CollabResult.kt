/*
 * Gson-mapped holder pairing a list of artwork ids with an image URL; the id list starts empty
 * rather than null.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CollabResult(
    @Expose @SerializedName("artwork_ids") var artwork_ids: MutableList<Long>? = ArrayList(),
    @Expose @SerializedName("image_url") var image_url: String? = null
)
