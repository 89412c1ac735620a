/*
 * Gson-mapped body with a single optional dev_to_dev_id, null until set.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ElteNix(
    @Expose @SerializedName("dev_to_dev_id") var dev_to_dev_id: Long? = null
)
