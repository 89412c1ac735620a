/*
 * Keeps the UserResult rows. Inserts never overwrite a stored row, updates rewrite a row's content
 * and mark it unseen again, and setSeenUserResult marks it seen.
 */
package gartevo.sketchar.base.table.room.dao

import androidx.room.RoomDatabase
import gartevo.sketchar.base.table.room.entity.UserResult

/**
 * UserResultDao over the `UserResult` table that SketchARDatabaseOpenDelegate creates: available
 * results first, unseen before seen, then the earliest available_from.
 */
class UserResultDaoImpl(private val db: RoomDatabase) : UserResultDao {
    /**
     * DESC puts available 1 ahead of 0, and ASC puts a NULL seen ahead of 0 and 0 ahead of 1; a
     * NULL id reads as -1, available as false and available_from as 0.
     */
    override fun getAll(): List<UserResult> =
        db.read("SELECT * FROM UserResult ORDER BY available DESC, seen ASC, available_from ASC") { c ->
            UserResult(
                c.longOrNull("id") ?: -1, c.stringOrNull("title"), c.stringOrNull("image"), c.stringOrNull("link"),
                c.booleanOrNull("available") ?: false, c.longOrNull("available_from") ?: 0L, c.booleanOrNull("seen")
            )
        }

    /**
     * Returns the number of rows changed, 0 when no row has this id.
     */
    override fun updateUserResult(id: Long, title: String?, image: String?, link: String?, available: Boolean, availableFrom: Long): Int =
        db.write(
            "UPDATE UserResult SET available_from = ?, link = ?, image = ?, title = ?, seen = 0, available = ? WHERE id = ?",
            availableFrom, link, image, title, available, id
        )

    /**
     * OR IGNORE leaves an existing row with this id as it is, its seen flag included.
     */
    override fun insertUserResult(resultResponse: UserResult) {
        db.write(
            "INSERT OR IGNORE INTO `UserResult` (`id`,`title`,`image`,`link`,`available`,`available_from`,`seen`) VALUES (?,?,?,?,?,?,?)",
            resultResponse.id, resultResponse.title, resultResponse.image, resultResponse.link,
            resultResponse.available, resultResponse.available_from, resultResponse.seen
        )
    }

    override fun deleteAllExcept(idList: List<Long?>?) {
        // A null list counts as empty, and NOT IN () then matches and deletes every row.
        val ids = idList ?: emptyList()
        db.write("DELETE FROM UserResult WHERE id NOT IN " + placeholders(ids.size), *ids.toTypedArray())
    }

    override fun setSeenUserResult(id: Long) {
        db.write("UPDATE UserResult SET seen = 1 WHERE id = ?", id)
    }

    override fun insertAll(stories: ArrayList<UserResult>) {
        // Whatever the inherited insertAll writes lands in one transaction.
        db.inTransaction { super.insertAll(stories) }
    }
}
