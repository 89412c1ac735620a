/*
 * Holds one featured collaboration item as Gson reads it: the nested contest, its contest id, the
 * item's own id and a moderator id, each null when its key is absent.
 */
package gartevo.sketchar.base.response.contests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FeaturedCollabData : Serializable {
    @SerializedName("contest")
    @Expose
    var contest: ContestData? = null

    @SerializedName("contest_id")
    @Expose
    var contest_id: Long? = null

    @SerializedName("id")
    @Expose
    var id: Long? = null

    @SerializedName("moderator_id")
    @Expose
    var moderator_id: Long? = null
}
