/*
 * Gson model for one onboarding theme entry. Each property maps to the snake_case JSON key named
 * in its SerializedName, and Expose marks it for inclusion when Gson is set to skip unannotated
 * fields.
 */
package gartevo.sketchar.base.response.onboarding

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an absent key keeps it: null for most, false for
 * mood_to_draw_enabled.
 */
data class Datum(
    @Expose @SerializedName("id") var id: Long? = null,
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("analytics_name") var analytics_name: String? = null,
    @Expose @SerializedName("image_url") var image_url: String? = null,
    @Expose @SerializedName("thumb_url") var thumb_url: String? = null,
    @Expose @SerializedName("created_at") var created_at: String? = null,
    @Expose @SerializedName("updated_at") var updated_at: String? = null,
    @Expose @SerializedName("mood_to_draw_enabled") var mood_to_draw_enabled: Boolean? = false,
    @Expose @SerializedName("icon_url") var icon_url: String? = null,
    @Expose @SerializedName("course_ids") var course_ids: List<String>? = null
)
