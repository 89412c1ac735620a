/*
 * Holds one achievement that Gson reads from JSON, with each property bound to the key in its
 * SerializedName; only contest_id is declared nullable.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AchievementsData(
    @Expose
    @SerializedName("id")
    val id: Long,
    @Expose
    @SerializedName("title")
    val title: String,
    @Expose
    @SerializedName("description")
    val description: String,
    @Expose
    @SerializedName("image_url")
    val image_url: String,
    @Expose
    @SerializedName("thumb_url")
    val thumb_url: String,
    @Expose
    @SerializedName("type")
    val type: String,
    @Expose
    @SerializedName("contest_id")
    val contest_id: Long?,
)
