/*
 * Holds per-activity counters from the server, one mutable Int per JSON key plus a total, each
 * defaulting to zero.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property has a default, so a no-argument constructor exists and Gson leaves absent keys at
 * zero; Serializable lets Java serialization write the object.
 */
data class ActivityScore(
    @Expose
    @SerializedName("app_open")
    var app_open: Int=0,
    @Expose
    @SerializedName("ar_project_finish")
    var ar_project_finish: Int=0,
    @Expose
    @SerializedName("artwork_like")
    var artwork_like: Int=0,
    @Expose
    @SerializedName("artwork_publish_in_challenge")
    var artwork_publish_in_challenge: Int=0,
    @Expose
    @SerializedName("artwork_view")
    var artwork_view: Int=0,
    @Expose
    @SerializedName("canvas_project_finish")
    var canvas_project_finish: Int=0,
    @Expose
    @SerializedName("plan_step_finish")
    var plan_step_finish: Int=0,
    @Expose
    @SerializedName("total")
    var total: Int=0
) : Serializable
