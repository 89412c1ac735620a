/*
 * Story banner model read from JSON by Gson; createdAt and updatedAt map to the created_at and
 * updated_at keys and, lacking defaults, must be passed when built in Kotlin.
 */
package gartevo.sketchar.base.table.room.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StoryBanner(
        @Expose
        var id: Long = 0,
        @Expose
        var title: String = "",
        @Expose
        var image: String = "",
        @Expose
        var isSeen: Boolean? = null,
        @Expose
        var isDeleted: Boolean? = null,
        @Expose
        @SerializedName("created_at")
        var createdAt: Long,
        @Expose
        @SerializedName("updated_at")
        var updatedAt: Long
)
