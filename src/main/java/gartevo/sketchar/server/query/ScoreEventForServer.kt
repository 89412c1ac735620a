/*
 * Open, Gson-mapped base class holding one optional event_name that is serialized under that key.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class ScoreEventForServer(
    @Expose @SerializedName("event_name") var event_name: String? = null
)
