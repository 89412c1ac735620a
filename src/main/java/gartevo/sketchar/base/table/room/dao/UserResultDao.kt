/*
 * Room data access for the user_results table, kept in step with a server response. The response
 * is mapped into UserResult rows. Each row is updated in place, or inserted when the update
 * matches no id. Any stored id missing from the batch is then deleted, all inside one transaction.
 */
package gartevo.sketchar.base.table.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import gartevo.sketchar.base.response.stories.UserResultsResponse
import gartevo.sketchar.base.table.room.entity.UserResult
import gartevo.sketchar.base.table.table.TimeUtils

@Dao
interface UserResultDao {
    @Query("SELECT * FROM user_results")
    fun getAll(): List<UserResult>

    /**
     * Every update also sets seen back to 'false', so a row refreshed by a sync is shown as unseen
     * again.
     */
    @Query("UPDATE user_results SET availableFrom = :availableFrom,link = :link,image = :image,title = :title, seen ='false', available = :available WHERE id = :id")
    fun updateUserResult(id: Long, title: String?, image: String?, link: String?, available: Boolean, availableFrom: Long): Int

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertUserResult(resultResponse: UserResult)

    @Query("DELETE FROM user_results WHERE id NOT IN (:idList)")
    fun deleteAllExcept(idList: List<Long?>?)

    @Query("UPDATE user_results SET seen = 'true' WHERE id = :id")
    fun setSeenUserResult(id: Long)

    @Transaction
    fun insertAll(storiesFromServer: UserResultsResponse?) {
        // A null response or null data gives an empty list, which deletes every stored row.
        insertAll(ArrayList(storiesFromServer?.data?.map {
            // available_from is turned into a Long by TimeUtils.parseDate before it is stored.
            UserResult(it.id, it.title, it.image, it.link, it.available, TimeUtils.parseDate(it.available_from))
        } ?: emptyList()))
    }

    @Transaction
    fun insertAll(stories: ArrayList<UserResult>) {
        val ids = ArrayList<Long?>()
        var changedRows: Int = 0
        stories.forEach {
            changedRows = updateUserResult(
                it.id,
                it.title,
                it.image,
                it.link,
                it.available,
                it.available_from
            )

            // Zero changed rows means no stored row had this id, so the row is inserted instead.
            if (changedRows == 0) {
                insertUserResult(it)
            }
            ids.add(it.id)
        }
        // Stored rows whose ids were not in this batch are removed.
        deleteAllExcept(ids)
    }
}
