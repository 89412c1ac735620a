/*
 * Provides Room access to the collab result table: queries that read rows by id or by contest,
 * delete rows, and update single columns, plus two default methods that turn server responses into
 * CollabResult entities. Both default methods store through the REPLACE insert, so a refetched
 * item overwrites its whole existing row, is_liked included. The targeted UPDATE methods change
 * only the columns they name and leave every other column as stored.
 */
package gartevo.sketchar.database.table.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import gartevo.sketchar.database.table.room.entity.CollabResult
import gartevo.sketchar.server.response.contests.CollabResultListResponse
import gartevo.sketchar.server.response.contests.CollabResultResponse

@Dao
interface CollabResultDao {

    /**
     * Ascending id order gives callers a stable ordering across reads.
     */
    @Query("SELECT * FROM ${DatabaseTables.COLLAB_RESULT_TABLE_NAME} ORDER BY id ASC")
    fun getAll(): List<CollabResult>

    @Query("SELECT * FROM ${DatabaseTables.COLLAB_RESULT_TABLE_NAME} WHERE id = :id")
    fun getById(id: Long): CollabResult?

    @Query("SELECT * FROM ${DatabaseTables.COLLAB_RESULT_TABLE_NAME} WHERE contest_id = :contestId ORDER BY id ASC")
    fun getByContestId(contestId: Long): List<CollabResult>

    /**
     * Keeps only the rows whose id appears in idList. SQLite treats NOT IN with an empty list as
     * true, so an empty idList deletes every row.
     */
    @Query("DELETE FROM ${DatabaseTables.COLLAB_RESULT_TABLE_NAME} WHERE id NOT IN (:idList)")
    fun deleteAllExcept(idList: List<Long>)

    @Query("DELETE FROM ${DatabaseTables.COLLAB_RESULT_TABLE_NAME} WHERE id = :id")
    fun deleteById(id: Long)

    @Query("DELETE FROM ${DatabaseTables.COLLAB_RESULT_TABLE_NAME} WHERE contest_id = :contestId")
    fun deleteByContestId(contestId: Long)

    /**
     * With REPLACE, a row whose primary key already exists is removed and inserted again with the
     * new values, so the incoming data wins over stored values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(collabResults: List<CollabResult>)

    /**
     * Writes the same two columns as updateLikeStatus, but likes is nullable here, so a null likes
     * stores NULL.
     */
    @Query("UPDATE ${DatabaseTables.COLLAB_RESULT_TABLE_NAME} SET likes = :likes, is_liked = :isLiked WHERE id = :id")
    fun updateLikes(id: Long, likes: Int?, isLiked: Boolean)

    /**
     * Same statement as updateLikes with the parameters in a different order. Room binds them by
     * name, so the order does not matter to the SQL.
     */
    @Query("UPDATE ${DatabaseTables.COLLAB_RESULT_TABLE_NAME} SET likes = :likes, is_liked = :isLiked WHERE id = :id")
    fun updateLikeStatus(id: Long, isLiked: Boolean, likes: Int)

    @Query("UPDATE ${DatabaseTables.COLLAB_RESULT_TABLE_NAME} SET video_url = :videoUrl WHERE id = :id")
    fun updateVideoUrl(id: Long, videoUrl: String?)

    @Query("UPDATE ${DatabaseTables.COLLAB_RESULT_TABLE_NAME} SET image_url = :imageUrl WHERE id = :id")
    fun updateImageUrl(id: Long, imageUrl: String?)

    @Query("UPDATE ${DatabaseTables.COLLAB_RESULT_TABLE_NAME} SET views = :views WHERE id = :id")
    fun updateViews(id: Long, views: Int?)

    @Query("UPDATE ${DatabaseTables.COLLAB_RESULT_TABLE_NAME} SET updated_at = :updatedAt WHERE id = :id")
    fun updateUpdatedAt(id: Long, updatedAt: String?)

    @Query(
        "UPDATE ${DatabaseTables.COLLAB_RESULT_TABLE_NAME} " +
                "SET share_url = :shareUrl WHERE id = :id"
    )
    fun updateShareUrl(id: Long, shareUrl: String?)

    /**
     * Rewrites every column that changes on the server in one statement, and leaves contest_id,
     * authors, artwork ids and created_at untouched.
     */
    @Query("UPDATE ${DatabaseTables.COLLAB_RESULT_TABLE_NAME} SET views = :views, likes = :likes, is_liked = :isLiked, video_url = :videoUrl, image_url = :imageUrl, share_url = :shareUrl, updated_at = :updatedAt WHERE id = :id")
    fun updateCollabResult(
        id: Long,
        views: Int?,
        likes: Int?,
        isLiked: Boolean,
        videoUrl: String?,
        imageUrl: String?,
        shareUrl: String?,
        updatedAt: String?
    )

    /**
     * Maps each item in the response into a CollabResult and inserts them all as one batch. A null
     * response or null data leaves the list empty, so the insert writes nothing.
     */
    fun insertAll(collabsFromServer: CollabResultListResponse?) {
        val collabs = arrayListOf<CollabResult>()
        collabsFromServer?.let { response ->
            response.data?.let {
                // authors is stored as the toString() of the server value, and the fourth column
                // is always an empty string. The username falls back to "" when author is null.
                // position is passed only on this path.
                it.forEach { current ->
                    collabs.add(
                        CollabResult(
                            current.id,
                            current.contest_id,
                            current.authors.toString(),
                            "",
                            current.artwork_ids,
                            current.author?.username ?: "",
                            current.author_id,
                            current.views,
                            current.likes,
                            current.is_liked,
                            current.video_url,
                            current.image_url,
                            current.share_url,
                            current.created_at,
                            current.updated_at,
                            current.position
                        )
                    )
                }
            }
        }
        insertAll(collabs)

    }

    /**
     * Stores a single item from the server the same way as insertAll. It passes no position, so
     * an existing row keeps its stored position and a new row takes the CollabResult default.
     */
    fun insertOrUpdate(collabResponse: CollabResultResponse?) {
        collabResponse?.let { response ->
            response.data?.let {
                // Because this goes through the REPLACE insert, an existing row with the same id
                // is overwritten in full rather than merged, apart from its stored position.
                val stored = it.id?.let { id -> getById(id) }
                val result = CollabResult(
                            it.id,
                            it.contest_id,
                            it.authors.toString(),
                            "",
                            it.artwork_ids,
                            it.author?.username ?: "",
                            it.author_id,
                            it.views,
                            it.likes,
                            it.is_liked,
                            it.video_url,
                            it.image_url,
                            it.share_url,
                            it.created_at,
                            it.updated_at
                        )
                insertAll(
                    listOf(
                        if (stored != null) result.copy(position = stored.position) else result
                    )
                )
            }
        }
    }
}
