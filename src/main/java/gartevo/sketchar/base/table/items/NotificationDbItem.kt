/*
 * Holds one notification row as nullable fields and turns a cursor of notification rows into a
 * list of items. toArrayList walks the cursor from its first row to past its last. It reads each
 * column by name into the constructor by position. It then closes the cursor, so the caller gives
 * it up.
 */
package gartevo.sketchar.base.table.items

import android.database.Cursor

data class NotificationDbItem(
    var id: Long? = null,
    val body: String? = null,
    val title: String? = null,
    val type: String? = null,
    val created_at: Int? = null,
    val image_url: String? = null,
    val target_id: Long? = null,
    val target_type: String? = null,
    val target_username: String? = null,
    val source_contest_id: Long? = null,
    val dest_contest_id: Long? = null,
    val source_contest_name: String? = null,
    val dest_contest_name: String? = null,
    val likes_count: Int? = null,
    val views_count: Int? = null,
    val sender_name: String? = null,
    val sender_username: String? = null,
    val sender_star_count: Int? = null,
    val is_shown: Boolean? = null,
    val sender_access_level: Int? = null
) {

    /**
     * Sets only the id and leaves every other field null; for example, NotificationDbItem(5) has
     * id 5 and title null.
     */
    constructor(id_: Long) : this() {
        id = id_
    }

    companion object {


        /**
         * A null cursor yields an empty list and nothing is touched; otherwise the cursor is
         * closed before returning, so it must not be used afterwards.
         */
        @JvmStatic fun toArrayList(c: Cursor?): ArrayList<NotificationDbItem>{

                 val list = ArrayList<NotificationDbItem>()

                 c?.let {
                      it.moveToFirst()

                      // On an empty cursor, moveToFirst leaves it past the end, so the loop body
                      // never runs and the list stays empty.
                      while (!it.isAfterLast) {

                           // Arguments are positional and must follow the primary constructor's
                           // field order. is_shown is true only when the column holds 1, so 0 or 2
                           // both give false. sender_access_level is not passed and stays null.
                           val item = NotificationDbItem(
                                //id
                               it.getLong(it.getColumnIndex("_id")),
                               it.getString(it.getColumnIndex("body")),
                               it.getString(it.getColumnIndex("title")),
                               it.getString(it.getColumnIndex("type")),
                               it. getInt(it.getColumnIndex("created_at")),
                               it. getString(it.getColumnIndex("image_url")),
                               it. getLong(it.getColumnIndex("target_id")),
                               it.getString(it.getColumnIndex("target_type")),
                               it.getString(it.getColumnIndex("target_username")),
                               it.getLong(it.getColumnIndex("source_contest_id")),
                               it.getLong(it.getColumnIndex("dest_contest_id")),
                               it.getString(it.getColumnIndex("source_contest_name")),
                               it.getString(it.getColumnIndex("dest_contest_name")),
                               it.getInt(it.getColumnIndex("likes_count")),
                               it.getInt(it.getColumnIndex("views_count")),
                               it.getString(it.getColumnIndex("sender_name")),
                               it.getString(it.getColumnIndex("sender_username")),
                               it.getInt(it.getColumnIndex("sender_star_count")),
                               it.getInt(it.getColumnIndex("is_shown"))==1,

                               )

                           list.add(item)

                              it.moveToNext();

                      }
                      it.close()
                 }

                 return list

            }



    }
}
