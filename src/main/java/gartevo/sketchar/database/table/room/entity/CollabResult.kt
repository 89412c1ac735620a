/*
 * Holds one collab result as a Room table row that can also be passed between Android components
 * as a Parcelable. Every field has a default, so a row can be built with any subset of values, and
 * only liked falls back to false instead of null.
 */
package gartevo.sketchar.database.table.room.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.Expose
import kotlinx.parcelize.Parcelize

/**
 * Converters is registered on the entity so Room can map artwork_ids, its only List column, to one
 * text column.
 */
@Entity
@TypeConverters(Converters::class)
@Parcelize
data class CollabResult(
    @PrimaryKey
    @Expose var id : Long? = null,
    @Expose var contest_id: Long? = null,
    @Expose var authors: String? = null,
    @Expose var artworks: String? = null,
    @Expose var artwork_ids: List<Long>? = null,       // stored as JSON through Converters
    @Expose var author: String? = null,
    @Expose var author_id: Long? = null,
    @Expose var views: Int? = null,
    @Expose var likes: Int? = null,
    @Expose var liked: Boolean = false,
    @Expose var video_url: String? = null,
    @Expose var image_url: String? = null,
    @Expose var share_url: String? = null,
    @Expose var created_at: String? = null,
    @Expose var updated_at: String? = null,
    @Expose var position: Int? = null
) : Parcelable
