/*
 * Queries the lessons table for the row whose _id equals the state's school lesson id, ordered by
 * position. The caller receives the raw Cursor and must close it. The query blocks the thread of
 * whichever dispatcher calls it.
 */
package gartevo.sketchar.brushresult

import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.brushresult.data.BrushResultUiState

internal class LessonQueryCoroutine(private val helper: DatabaseHelper, private val currentState: BrushResultUiState) {
    suspend operator fun invoke() = helper.readableDatabase.query(
        "lessons",
        null,
        "_id = ?",
        arrayOf(currentState.schoolLessonId.toString()),
        null,
        null,
        "position"
    )
}
