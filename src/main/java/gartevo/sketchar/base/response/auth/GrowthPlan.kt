/*
 * Holds four integer ids that Gson maps from JSON keys of the same name, and each falls back to
 * zero when its key is absent.
 */
package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable, so instances can pass through Java object serialization as a whole.
 */
data class GrowthPlan(
    @SerializedName("unit_id")
    @Expose
    var unit_id: Int = 0,
    @SerializedName("step_id")
    @Expose
    var step_id: Int = 0,
    @SerializedName("task_id")
    @Expose
    var task_id: Int = 0,
    @SerializedName("game_level_id")
    @Expose
    var game_level_id: Int = 0
) : Serializable
