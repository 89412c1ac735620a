/*
 * Holds per-activity scores read from JSON, each mutable and defaulting to 0, and is Serializable
 * so it can pass through Java serialization.
 */
package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so a no-arg constructor exists and missing keys stay 0.
 */
data class ActivityScore(
    @SerializedName("app_open")
    @Expose
    var app_open: Int = 0,
    @SerializedName("ar_project_finish")
    @Expose
    var ar_project_finish: Int = 0,
    @SerializedName("artwork_like")
    @Expose
    var artwork_like: Int = 0,
    @SerializedName("artwork_publish_in_challenge")
    @Expose
    var artwork_publish_in_challenge: Int = 0,
    @SerializedName("artwork_view")
    @Expose
    var artwork_view: Int = 0,
    @SerializedName("canvas_project_finish")
    @Expose
    var canvas_project_finish: Int = 0,
    @SerializedName("plan_step_finish")
    @Expose
    var plan_step_finish: Int = 0,
    @SerializedName("total")
    @Expose
    var total: Int = 0
) : Serializable
