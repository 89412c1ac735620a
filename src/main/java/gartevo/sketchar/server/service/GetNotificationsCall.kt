/*
 * Requests one page of notifications and mirrors it into the local "notifications" table, then
 * returns the server response unchanged. Page 0 clears the table first, and later pages add to it.
 * The delete and all inserts share one transaction, so a failure while writing rolls everything
 * back and leaves the previous rows in place.
 */
package gartevo.sketchar.server.service

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import java.text.SimpleDateFormat
import java.util.TimeZone
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.contests.NotificationsResponse
import gartevo.sketchar.base.table.DatabaseHelper

internal class GetNotificationsCall(private val sketchARApi: SketchARApi, private val pageNumber: Int) {

    suspend operator fun invoke(): NotificationsResponse? {
        // The offset assumes ten items per page, so page 2 asks for items starting at offset 20.
        val response = sketchARApi.authService.getNotifications(sketchARApi.lang, pageNumber * 10)
        val dh = DatabaseHelper.getInstance(sketchARApi.context)
        if (response != null) {
            val db = dh.getWritableDatabase()
            db.beginTransaction()
            // One ContentValues is reused for every row. Many fields are put only when present, so
            // the clear at the start of each item keeps one item's values from leaking into the
            // next row.
            val cv2 = ContentValues()
            // Because the delete runs inside the open transaction, an exception in the insert loop
            // also undoes it.
            if (pageNumber == 0) {
                db.delete("notifications", null, null)
            }
            try {
                for (item in response.data.orEmpty()) {
                    cv2.clear()
                    TimberLogger.logDebug("id check:", item.id.toString() + "payload:" + item.payload)
                    // Items without an id are skipped entirely, because the id becomes the row
                    // key.
                    if (item.id != null) {
                        cv2.put("_id", item.id!!)
                        cv2.put("title", item.title)
                        cv2.put("type", item.type)
                        cv2.put("body", item.body)
                        cv2.put("image_url", item.imageUrl)
                        var timestamp: Long
                        try {
                            // Time is parsed as UTC and stored in Unix seconds, so a value of 1
                            // 500 ms becomes 1. A missing value, or one not matching this exact
                            // pattern (for example one with fractional seconds), raises an
                            // exception and is stored as 0.
                            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                            sdf.timeZone = TimeZone.getTimeZone("UTC")
                            timestamp = sdf.parse(item.createdAt).getTime() / 1000
                        } catch (e: Exception) {
                            timestamp = 0
                            e.printStackTrace()
                        }
                        cv2.put("created_at", timestamp)
                        val notificationPayload = item.payload
                        if (notificationPayload != null) {
                            val source = notificationPayload.sourceContest
                            if (source != null) {
                                cv2.put("source_contest_id", source.id)
                                cv2.put("source_contest_name", source.name)
                            }
                            // When the payload has both fields, contest is put second and
                            // overwrites the source contest id and name.
                            val contest = notificationPayload.contest
                            if (contest != null) {
                                cv2.put("source_contest_id", contest.id)
                                cv2.put("source_contest_name", contest.name)
                            }
                            val destinationContest = notificationPayload.destinationContest
                            if (destinationContest != null) {
                                cv2.put("dest_contest_id", destinationContest.id)
                                cv2.put("dest_contest_name", destinationContest.name)
                            }
                            if (notificationPayload.likesCount != null) {
                                cv2.put("likes_count", notificationPayload.likesCount)
                            }
                            if (notificationPayload.viewsCount != null) {
                                cv2.put("views_count", notificationPayload.viewsCount)
                            }
                            if (notificationPayload.senderName != null) {
                                cv2.put("sender_name", notificationPayload.senderName)
                            }
                            if (notificationPayload.senderStarCount != null) {
                                cv2.put("sender_star_count", notificationPayload.senderStarCount)
                            }
                            if (notificationPayload.senderUsername != null) {
                                cv2.put("sender_username", notificationPayload.senderUsername)
                            }
                        }
                        val target = item.target
                        if (target != null) {
                            cv2.put("target_id", target.id)
                            cv2.put("target_type", target.type)
                            if (target.username != null) {
                                cv2.put("target_username", target.username)
                            }
                        }
                        // Any non-null seen value marks the row as shown, whatever that value is.
                        cv2.put("is_shown", (if (item.seen == null) 0 else 1))
                        // CONFLICT_IGNORE keeps an existing row with the same _id unchanged, so
                        // notifications that are already stored are not updated by a later fetch.
                        db.insertWithOnConflict("notifications", null, cv2, SQLiteDatabase.CONFLICT_IGNORE)
                    }
                }
                // This is reached only after every item is written; without it, endTransaction
                // rolls back the page.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        // A null response writes nothing and is passed straight back to the caller.
        return response
    }
}
