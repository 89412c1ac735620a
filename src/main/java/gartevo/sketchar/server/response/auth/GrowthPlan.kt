/*
 * Records a position in a growth plan as unit, step, task and game level ids, read by Gson from
 * snake_case keys.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All ids default to zero, so absent keys stay zero; the class is Serializable.
 */
data class GrowthPlan(
    @Expose
    @SerializedName("unit_id")
    var unit_id: Int=0,
    @Expose
    @SerializedName("step_id")
    var step_id: Int=0,
    @Expose
    @SerializedName("task_id")
    var task_id: Int=0,
    @Expose
    @SerializedName("game_level_id")
    var game_level_id: Int=0
) : Serializable
