/*
 * Turns rows of a local contest-entry query into ContestEntryDbItem values with read-only fields
 * and adds two derived properties. ContestEntryCursorReader walks the cursor from its current
 * position to the end and looks each column up by name. It maps absent or SQL NULL columns to
 * null, so one reader serves queries with different column sets. The companion exposes the same
 * reader to Kotlin as fromCursor and to Java as a static toArrayList; each call consumes and
 * closes the cursor it is given.
 */
package gartevo.sketchar.base.table.items

import android.database.Cursor

/**
 * A contest entry read from the local database (contest_entry or contest_entry_preview joined with
 * its media row in contest_medias). Every field is nullable, so partial items (list banners) can be
 * built; a column the query did not select reads as null.
 */
data class ContestEntryDbItem(
    val id: Long? = null,
    val contestId: Long? = null,
    val name: String? = null,
    val isLiked: Boolean? = null,
    val likesCount: Int? = null,
    val viewsCount: Int? = null,
    val sortPosition: Int? = null,
    val authorId: Long? = null,
    val authorName: String? = null,
    val authorPic: String? = null,
    val authorUsername: String? = null,
    val authorFollowed: Boolean? = null,
    val isVerified: Boolean? = null,
    val medias: Long? = null,
    val type: String? = null,
    val url: String? = null,
    val imageUrl: String? = null,
    val thumbUrl: String? = null,
    val previewUrl: String? = null,
    val previewUrlMp4: String? = null,
    val contract: String? = null,
    val marketplaces: String? = null,
    val shareLink: String? = null,
    val isWinner: Boolean? = null,
    val isLeader: Boolean? = null,
    val marketUrl: String? = null,
    val title: String? = null,
    val description: String? = null,
    val tags: String? = null,
    val createdAt: String? = null,
    val priceSet: String? = null,
    val status: Int? = null,
) {
    /** The place of the entry in its list, as the server sorted it. */
    val position: Int?
        get() = sortPosition

    /** An entry is for sale when its author has set a price. */
    val isForSale: Boolean
        get() = !priceSet.isNullOrBlank()

    /**
     * Holds no state; the Cursor extensions below are private to it, so they are not visible on
     * Cursor elsewhere.
     */
    object ContestEntryCursorReader {
        /**
         * Reads every row into a list and closes the cursor. A null cursor gives an empty list.
         * Flags are true only when stored as exactly 1.
         */
        fun fromCursor(cursor: Cursor?): ArrayList<ContestEntryDbItem> {
            val items = arrayListOf<ContestEntryDbItem>()
            cursor ?: return items
            // use closes the cursor after the last row and also when a read throws, so the caller
            // must not read the same cursor afterwards.
            cursor.use { c ->
                while (c.moveToNext()) {
                    // Columns are looked up by name on every row, so their order in the query does
                    // not matter. A row that lacks most columns still yields an item, with those
                    // fields null.
                    items.add(
                        ContestEntryDbItem(
                            id = c.long("_id"),
                            contestId = c.long("contest_id"),
                            name = c.string("name"),
                            isLiked = c.flag("is_liked"),
                            likesCount = c.int("likes_count"),
                            viewsCount = c.int("views_count"),
                            sortPosition = c.int("sort_position"),
                            authorId = c.long("author_id"),
                            authorName = c.string("author_name"),
                            authorPic = c.string("author_pic"),
                            authorUsername = c.string("author_username"),
                            authorFollowed = c.flag("author_followed"),
                            isVerified = c.flag("is_verified"),
                            medias = c.long("medias"),
                            type = c.string("type"),
                            url = c.string("url"),
                            imageUrl = c.string("image_url"),
                            thumbUrl = c.string("thumb_url"),
                            previewUrl = c.string("preview_url"),
                            previewUrlMp4 = c.string("preview_url_mp4"),
                            contract = c.string("contract"),
                            marketplaces = c.string("marketplaces"),
                            shareLink = c.string("share_link"),
                            isWinner = c.flag("is_winner"),
                            isLeader = c.flag("is_leader"),
                            marketUrl = c.string("market_url"),
                            title = c.string("title"),
                            description = c.string("description"),
                            tags = c.string("tags"),
                            createdAt = c.string("created_at"),
                            priceSet = c.string("price_set"),
                            status = c.int("status"),
                        )
                    )
                }
            }
            return items
        }

        // getColumnIndex gives -1 for a column not in the query, and isNull catches stored NULLs;
        // both become null, so callers cannot tell the two cases apart.
        private fun Cursor.index(column: String): Int? =
            getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }

        private fun Cursor.long(column: String): Long? = index(column)?.let { getLong(it) }
        private fun Cursor.int(column: String): Int? = index(column)?.let { getInt(it) }
        private fun Cursor.string(column: String): String? = index(column)?.let { getString(it) }
        // A stored 1 gives true, 0 or 2 give false, and NULL gives null, so each flag such as
        // isLiked has three states.
        private fun Cursor.flag(column: String): Boolean? = index(column)?.let { getInt(it) == 1 }
    }

    companion object {
        fun fromCursor(cursor: Cursor?): ArrayList<ContestEntryDbItem> = ContestEntryCursorReader.fromCursor(cursor)

        @JvmStatic
        fun toArrayList(cursor: Cursor?): ArrayList<ContestEntryDbItem> = ContestEntryCursorReader.fromCursor(cursor)
    }
}
