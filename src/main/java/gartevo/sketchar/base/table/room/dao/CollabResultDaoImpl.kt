/*
 * Reads and writes CollabResult rows through this package's shared helpers. Every query maps its
 * rows with collabResult, and every update or delete is one statement that write runs in its own
 * transaction. Artwork id lists pass through the same Converters instance in both directions, so a
 * list written by insertAll reads back unchanged through collabResult.
 */
package gartevo.sketchar.base.table.room.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import gartevo.sketchar.base.table.room.entity.CollabResult
import gartevo.sketchar.base.table.room.entity.Converters

/**
 * CollabResultDao over the `CollabResult` table that SketchARDatabaseOpenDelegate creates.
 * artwork_ids is stored as JSON text through Converters.
 */
class CollabResultDaoImpl(private val db: RoomDatabase) : CollabResultDao {
    private val converters = Converters()

    /**
     * Each column is looked up by name and a missing column throws, so SELECT * must keep
     * returning all sixteen columns; a NULL liked reads as false, other NULLs stay null.
     */
    private fun collabResult(c: Cursor) = CollabResult(
        c.longOrNull("id"), c.longOrNull("contest_id"), c.stringOrNull("authors"), c.stringOrNull("artworks"),
        converters.fromString(c.stringOrNull("artwork_ids")), c.stringOrNull("author"), c.longOrNull("author_id"),
        c.intOrNull("views"), c.intOrNull("likes"), c.booleanOrNull("liked") ?: false, c.stringOrNull("video_url"),
        c.stringOrNull("image_url"), c.stringOrNull("share_url"), c.stringOrNull("created_at"),
        c.stringOrNull("updated_at"), c.intOrNull("position")
    )

    /**
     * SQLite sorts NULL before any number in ascending order, so rows without a position come
     * first.
     */
    override fun getAll(): List<CollabResult> = db.read("SELECT * FROM CollabResult ORDER BY position", row = ::collabResult)

    override fun getByContestId(contestId: Long): List<CollabResult> =
        db.read("SELECT * FROM CollabResult WHERE contest_id = ? ORDER BY position", contestId, row = ::collabResult)

    /**
     * LIMIT 1 plus firstOrNull gives null when no row has this id.
     */
    override fun getById(id: Long): CollabResult? =
        db.read("SELECT * FROM CollabResult WHERE id = ? LIMIT 1", id, row = ::collabResult).firstOrNull()

    override fun insertAll(resultResponse: List<CollabResult>) {
        // Each write opens a transaction nested in this one, so the batch commits together; a row
        // that throws ends the loop and rolls back every row before it.
        db.inTransaction {
            resultResponse.forEach {
                // OR REPLACE overwrites an existing row with the same id as a whole, its liked
                // flag and views included.
                db.write(
                    "INSERT OR REPLACE INTO `CollabResult` (`id`,`contest_id`,`authors`,`artworks`,`artwork_ids`,`author`,`author_id`,`views`,`likes`,`liked`,`video_url`,`image_url`,`share_url`,`created_at`,`updated_at`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    it.id, it.contest_id, it.authors, it.artworks, converters.fromList(it.artwork_ids), it.author,
                    it.author_id, it.views, it.likes, it.liked, it.video_url, it.image_url, it.share_url,
                    it.created_at, it.updated_at, it.position
                )
            }
        }
    }

    override fun deleteAllExcept(idList: List<Long>) {
        // One placeholder is bound per id; an empty list yields NOT IN (), which SQLite matches
        // against every row, so all rows are deleted.
        db.write("DELETE FROM CollabResult WHERE id NOT IN " + placeholders(idList.size), *idList.toTypedArray())
    }

    override fun deleteByContestId(contestId: Long) {
        db.write("DELETE FROM CollabResult WHERE contest_id = ?", contestId)
    }

    override fun updateViews(id: Long, views: Int?) {
        db.write("UPDATE CollabResult SET views = ? WHERE id = ?", views, id)
    }

    override fun deleteById(id: Long) {
        db.write("DELETE FROM CollabResult WHERE id = ?", id)
    }

    override fun updateLikeStatus(id: Long, isLiked: Boolean, likes: Int) {
        db.write("UPDATE CollabResult SET liked = ?, likes = ? WHERE id = ?", isLiked, likes, id)
    }

    override fun updateCollabResult(
        id: Long, views: Int?, likes: Int?, isLiked: Boolean, videoUrl: String?, imageUrl: String?,
        shareUrl: String?, updatedAt: String?
    ) {
        // Only these seven columns change: contest, authors, artworks, artwork ids, author,
        // created_at and position keep their stored values, and a null argument writes NULL.
        db.write(
            "UPDATE CollabResult SET views = ?, likes = ?, liked = ?, video_url = ?, image_url = ?, updated_at = ?, share_url = ? WHERE id = ?",
            views, likes, isLiked, videoUrl, imageUrl, updatedAt, shareUrl, id
        )
    }

    override fun updateLikes(id: Long, likes: Int?, isLiked: Boolean) {
        db.write("UPDATE CollabResult SET likes = ?, liked = ? WHERE id = ?", likes, isLiked, id)
    }

    override fun updateVideoUrl(id: Long, videoUrl: String?) {
        db.write("UPDATE CollabResult SET video_url = ? WHERE id = ?", videoUrl, id)
    }

    override fun updateImageUrl(id: Long, imageUrl: String?) {
        db.write("UPDATE CollabResult SET image_url = ? WHERE id = ?", imageUrl, id)
    }

    override fun updateShareUrl(id: Long, shareUrl: String?) {
        db.write("UPDATE CollabResult SET share_url = ? WHERE id = ?", shareUrl, id)
    }

    override fun updateUpdatedAt(id: Long, updatedAt: String?) {
        db.write("UPDATE CollabResult SET updated_at = ? WHERE id = ?", updatedAt, id)
    }
}
