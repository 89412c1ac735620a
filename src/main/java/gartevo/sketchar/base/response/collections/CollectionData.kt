/*
 * Holds one collection as Gson parses it, with its author, entry ids and optionally the full
 * entries, and is Serializable so it can be passed whole. The equals and hashCode overrides
 * compare the two arrays by content rather than by reference, as the data-class defaults would.
 * Both skip description, so collections differing only there are equal and hash alike.
 */
package gartevo.sketchar.base.response.collections

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import gartevo.sketchar.base.response.contests.Author
import gartevo.sketchar.base.response.contests.Entry

data class CollectionData(
    @Expose
    @SerializedName("id")
    var id: Long? = null,

    @Expose
    @SerializedName("sort_position")
    var sort_position: Int = 0,

    @Expose
    @SerializedName("title")
    var title: String? = null,

    @Expose
    @SerializedName("description")
    var description: String? = null,

    @Expose
    @SerializedName("picture_url")
    val picture_url: String? = null,

    @Expose
    @SerializedName("author_id")
    var author_id: Long? = null,

    @Expose
    @SerializedName("entry_ids")
    var entry_ids: LongArray? = null,

    @Expose
    @SerializedName("author")
    var author: Author? = null,

    @Expose
    @SerializedName("entries")
    var entries: Array<Entry>? = null,

    @Expose
    @SerializedName("deleted")
    var deleted: Boolean? = false,

    @Expose
    @SerializedName("created_at")
    var created_at: String? = null,

    @Expose
    @SerializedName("updated_at")
    var updated_at: String? = null
) : Serializable {

    // Arrays are compared by content; description takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // This smart cast after the class check lets the fields of other be read directly.
        other as CollectionData

        if (id != other.id) return false
        if (sort_position != other.sort_position) return false
        if (title != other.title) return false
        if (picture_url != other.picture_url) return false
        if (author_id != other.author_id) return false
        // The array is copied to a local so the null check can smart-cast it. A null array equals
        // only another null, and a non-null one is matched element by element.
        val entryIds = entry_ids
        if (entryIds != null) {
            val otherEntryIds = other.entry_ids ?: return false
            if (!entryIds.contentEquals(otherEntryIds)) return false
        } else if (other.entry_ids != null) return false
        if (author != other.author) return false
        // Entries follow the same null rules as the ids, and their elements are compared pairwise
        // with their own equals.
        val entryList = entries
        if (entryList != null) {
            val otherEntryList = other.entries ?: return false
            if (!entryList.contentEquals(otherEntryList)) return false
        } else if (other.entries != null) return false
        if (deleted != other.deleted) return false
        if (created_at != other.created_at) return false
        if (updated_at != other.updated_at) return false

        return true
    }

    override fun hashCode(): Int {
        // The Long id is truncated to Int; for example, id 3 and sort_position 2 give 31*3+2 = 95
        // after the next step.
        var result = id?.toInt() ?: 0
        result = 31 * result + sort_position
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (picture_url?.hashCode() ?: 0)
        // Here 31*result + author_id is a Long, which is then cut back to Int; for example, result
        // 1 and author_id 10 give 41.
        result = (31 * result + (author_id ?: 0L)).toInt()
        // contentHashCode matches the contentEquals used in equals, so equal arrays hash alike.
        result = 31 * result + (entry_ids?.contentHashCode() ?: 0)
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (entries?.contentHashCode() ?: 0)
        result = 31 * result + (deleted?.hashCode() ?: 0)
        result = 31 * result + (created_at?.hashCode() ?: 0)
        result = 31 * result + (updated_at?.hashCode() ?: 0)
        return result
    }
}
