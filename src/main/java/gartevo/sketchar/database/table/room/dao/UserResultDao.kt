/*
 * Stores user result entries that come from the server. insertAll(UserResultsResponse) turns the
 * response items into UserResult entities. insertAll(ArrayList) then upserts each one by trying an
 * UPDATE keyed on id and inserting only when no row matched, and finally deletes stored rows whose
 * id was not in the batch.
 */
package gartevo.sketchar.database.table.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import gartevo.sketchar.database.table.room.entity.UserResult
import gartevo.sketchar.database.table.table.TimestampParser
import gartevo.sketchar.server.response.stories.UserResultsResponse

@Dao
interface UserResultDao {
    @Query("SELECT * FROM ${DatabaseTables.USER_RESULT_TABLE_NAME} ORDER BY id DESC")
    fun getAll(): List<UserResult>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertUserResult(userResult: UserResult)


    /**
     * The update sets isSeen back to 0, and its Int result is the number of rows changed, where 0
     * means the id is not stored.
     */
    @Query("UPDATE " +
            "${DatabaseTables.USER_RESULT_TABLE_NAME} " +
            "SET " +
            "isSeen = 0, " +
            "title = :title, " +
            "image = :image, " +
            "link = :link, " +
            "available = :available, " +
            "available_from = :availableFrom " +
            "WHERE " +
            "id = :id")
    fun updateUserResult(
        id: Long,
        title: String,
        image: String,
        link: String,
        available: Boolean,
        availableFrom: Long
    ): Int

    @Query("UPDATE ${DatabaseTables.USER_RESULT_TABLE_NAME} SET isSeen = 1 WHERE id=:id")
    fun setSeenUserResult(id: Long)

    @Query("DELETE FROM ${DatabaseTables.USER_RESULT_TABLE_NAME} WHERE id NOT IN (:idList)")
    fun deleteAllExcept(idList: List<Long>)

    /**
     * A non-null response whose data is null throws at data!!. A null response passes an empty
     * list, and the pruning step then removes every stored row.
     */
    fun insertAll(storiesFromServer: UserResultsResponse?) {
        val userResults = arrayListOf<UserResult>()

        storiesFromServer?.let { it ->
            val data = it.data
            data!!.forEach { it ->
                val (id, title, image, link, available, availableFrom) = it
                userResults.add(
                    UserResult(
                        id = id,
                        title = title,
                        image = image,
                        link = link,
                        available = available,
                        available_from = TimestampParser.parse(availableFrom),
                        null
                    )
                )
            }
        }

        insertAll(userResults)
    }

    fun insertAll(stories: ArrayList<UserResult>) {
        val indicesToDelete = arrayListOf<Long>()
        stories.forEach {
            var link = it.link ?: ""
            if (!link.startsWith("http"))
                link = "https://$link"

            link = link.replace("http:", "https:")
            val id = it.id
            val title = it.title ?: ""
            val image = it.image ?: ""
            val available = it.available
            val availableFrom = it.available_from

            // The "" fallbacks are used only by this UPDATE. A new row is inserted from the entity
            // as given, except that it also takes the normalized link.
            val result = updateUserResult(
                id,
                title,
                image,
                link,
                available,
                availableFrom
            )


            // The id is kept whether the row was updated or inserted, so only ids missing from
            // this batch are pruned.
            indicesToDelete.add(it.id)
            if (result == 0)
                insertUserResult(it.copy(link = link))

        }

        // An empty stories list leaves the id list empty, which deletes every stored row.
        deleteAllExcept(indicesToDelete)
    }
}
