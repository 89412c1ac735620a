/*
 * Room table row for a story banner whose fields are also mapped by Gson; the JSON keys created_at
 * and updated_at fill the camel-case properties, and both columns default to 0 in the schema.
 */
package gartevo.sketchar.database.table.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * isSeen and isDeleted default to null, so an unset flag is kept distinct from false.
 */
@Entity
data class StoryBanner(
    @PrimaryKey @Expose var id : Long = 0L,
    @Expose var title : String = "",
    @Expose var image : String = "",
    @Expose var isSeen : Boolean? = null,
    @Expose var isDeleted : Boolean? = null,
    @SerializedName("created_at") @Expose @ColumnInfo(defaultValue = "0") var createdAt : Long,
    @SerializedName("updated_at") @Expose @ColumnInfo(defaultValue = "0") var updatedAt : Long
)
