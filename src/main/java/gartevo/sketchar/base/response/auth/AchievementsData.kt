/*
 * Maps one achievement from JSON, with Kotlin names in snake_case that match its keys; only
 * contest_id may be null.
 */
package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AchievementsData(
    @SerializedName("id")
    @Expose
    val id: Long,

    @SerializedName("title")
    @Expose
    val title: String,

    @SerializedName("description")
    @Expose
    val description: String,

    @SerializedName("image_url")
    @Expose
    val image_url: String,

    @SerializedName("thumb_url")
    @Expose
    val thumb_url: String,

    @SerializedName("type")
    @Expose
    val type: String,

    @SerializedName("contest_id")
    @Expose
    val contest_id: Long?,
)
