/*
 * Room row and Parcelable for one page of a story banner, tied to that banner by parent_id and
 * ordered by position.
 */
package gartevo.sketchar.database.table.room.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import kotlinx.parcelize.Parcelize

/**
 * Pages built from feed data leave id null, and every text or media field may be null.
 */
@Entity
@Parcelize
data class StoryPage(
    @PrimaryKey @Expose var id: Long? = null,
    @Expose var parent_id: Long = 0L,
    @Expose var position: Int = 0,
    @Expose var header: String? = null,
    @Expose var description: String? = null,
    @Expose var buttonText: String? = null,
    @Expose var image: String? = null,
    @Expose var video: String? = null,
    @Expose var buttonLink: String? = null
) : Parcelable
