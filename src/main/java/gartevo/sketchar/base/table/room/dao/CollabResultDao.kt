/*
 * Room data access for the collab_results table, fed by contest API responses. The two insert
 * helpers map response objects into CollabResult rows and write them through insertAll(List),
 * whose REPLACE strategy rewrites the whole row when a row with that primary key already exists.
 * The column-level UPDATE queries change only the named columns and leave the rest alone.
 * insertOrUpdate reads the stored row before writing, so that row's position survives the full-row
 * replace.
 */
package gartevo.sketchar.base.table.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import gartevo.sketchar.base.response.contests.CollabResultListResponse
import gartevo.sketchar.base.response.contests.CollabResultResponse
import gartevo.sketchar.base.table.room.entity.CollabResult

@Dao
interface CollabResultDao {
    @Query("SELECT * FROM collab_results")
    fun getAll(): List<CollabResult>

    @Query("SELECT * FROM collab_results WHERE contestId=:contestId")
    fun getByContestId(contestId: Long): List<CollabResult>

    /**
     * On a primary-key conflict the old row is replaced as a whole, so every column takes the
     * value in the passed entity, including nulls.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(resultResponse: List<CollabResult>)

    /**
     * SQLite treats an empty NOT IN list as matching every row, so passing an empty list deletes
     * the whole table.
     */
    @Query("DELETE FROM collab_results WHERE id NOT IN (:idList)")
    fun deleteAllExcept(idList: List<Long>)

    @Query("DELETE FROM collab_results WHERE contestId=:contestId")
    fun deleteByContestId(contestId: Long)

    @Query("SELECT * FROM collab_results where id=:id")
    fun getById(id: Long): CollabResult?

    @Query("UPDATE collab_results SET views=:views WHERE id=:id")
    fun updateViews(id: Long, views: Int?)

    @Query("DELETE FROM collab_results WHERE id=:id")
    fun deleteById(id: Long)

    @Query("UPDATE collab_results SET is_liked=:isLiked, likes=:likes WHERE id=:id")
    fun updateLikeStatus(id: Long, isLiked: Boolean, likes: Int)

    @Query(
        "UPDATE collab_results SET "
                + "views=:views,"
                + "likes=:likes,"
                + "is_liked=:isLiked,"
                + "video_url=:videoUrl,"
                + "image_url=:imageUrl,"
                + "updated_at=:updatedAt,"
                + "share_url=:shareUrl WHERE id=:id"
    )
    /**
     * Every listed column is written, so a null argument stores NULL rather than keeping the old
     * value.
     */
    fun updateCollabResult(
        id: Long, views: Int?, likes: Int?, isLiked: Boolean, videoUrl: String?, imageUrl: String?,
        shareUrl: String?, updatedAt: String?
    )

    @Query("UPDATE collab_results SET likes=:likes, is_liked=:isLiked WHERE id=:id")
    fun updateLikes(id: Long, likes: Int?, isLiked: Boolean)

    @Query("UPDATE collab_results SET video_url=:videoUrl WHERE id=:id")
    fun updateVideoUrl(id: Long, videoUrl: String?)

    @Query("UPDATE collab_results SET image_url=:imageUrl WHERE id=:id")
    fun updateImageUrl(id: Long, imageUrl: String?)

    @Query("UPDATE collab_results SET share_url=:shareUrl WHERE id=:id")
    fun updateShareUrl(id: Long, shareUrl: String?)

    @Query("UPDATE collab_results SET updated_at=:updatedAt WHERE id=:id")
    fun updateUpdatedAt(id: Long, updatedAt: String?)

    /**
     * Does nothing when the response or its data is null. This single-item path passes no
     * position from the response: an existing row keeps its stored one, a new row gets the
     * entity's default.
     */
    fun insertOrUpdate(collabResponse: CollabResultResponse?) {
        collabResponse ?: return
        collabResponse.data?.let { data ->
            val stored = data.id?.let { getById(it) }
            insertAll(
                listOf(
                    collabResponse.run {
                        CollabResult(
                            data.id,
                            data.contest_id,
                            data.authors.toString(),
                            "",
                            data.artwork_ids,
                            data.author?.username ?: "",
                            data.author_id,
                            data.views,
                            data.likes,
                            data.is_liked,
                            data.video_url,
                            data.image_url,
                            data.share_url,
                            data.created_at,
                            data.updated_at,
                            stored?.position
                        )
                    }
                )
            )
        }
    }

    fun insertAll(collabsFromServer: CollabResultListResponse?) {
        // A null response or null data passes an empty list, so nothing is written and nothing is
        // deleted.
        insertAll(
            collabsFromServer
                ?.data?.map {
                    it.run {
                        // Unlike insertOrUpdate, position comes from each server item. REPLACE
                        // therefore overwrites any stored position with that value, even when it
                        // is null.
                        CollabResult(
                            id,
                            contest_id,
                            authors.toString(),
                            "",
                            artwork_ids,
                            author?.username ?: "",
                            author_id,
                            views,
                            likes,
                            is_liked,
                            video_url,
                            image_url,
                            share_url,
                            created_at,
                            updated_at,
                            position
                        )
                    }
                } ?: emptyList()
        )
    }
}
