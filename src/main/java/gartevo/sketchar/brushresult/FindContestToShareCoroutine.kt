/*
 * Works out which contest a brush result can be shared to, checking the state's ids in this order:
 * challenge, then school lesson, then sketch. A challenge id goes straight to findContestById. A
 * lesson id reads the lesson's themes_ids text off the main thread, splits it into theme ids and
 * passes each one to loadContestFromDb. A sketch id looks up the sketch's section in the files
 * table and loads a contest for each of that section's themes. With none of these ids set, the
 * publish state falls back to CANVAS with no contest.
 */
package gartevo.sketchar.brushresult

import android.database.Cursor
import android.provider.BaseColumns
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.items.SectionDbItem
import gartevo.sketchar.brushresult.data.BrushResultUiState
import gartevo.sketchar.brushresult.data.PublishType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FindContestToShareCoroutine(
    private val currentState: BrushResultUiState, 
    private val viewModel: BrushResultViewModel
) {
    /**
     * A positive id selects a branch. Zero or negative ids fall through to the next check, so a
     * state with both a challenge id and a lesson id only ever uses the challenge.
     */
    suspend fun run() {
        if (currentState.challengeId > 0) {
            viewModel.findContestById(currentState)
        } else if (currentState.schoolLessonId > 0) {
            TimberLogger.logDebug("onShareToContestClick", "lesson Id:" + currentState.schoolLessonId)
            val db = viewModel.sketchARDatabaseHelper
            // Any failure in the lesson query or parsing is logged and swallowed here. The sketch
            // branch below has no such catch, so its exceptions reach the caller.
            try {
                var themesList: String? = null
                val cursor = withContext(Dispatchers.Default) {
                    LessonQueryCoroutine(db, currentState)()
                }
                // use closes the cursor even if reading the column throws. The block returns
                // whether a row exists and stores the column text in themesList as a side effect.
                val found = cursor.use {
                    val first = it.moveToFirst()
                    if (first) themesList = it.getString(it.getColumnIndexOrThrow("themes_ids"))
                    first
                }
                if (found) {

                    TimberLogger.logDebug("onShareToContestClick", "themesList:$themesList")
                    if (!themesList.isNullOrBlank()) {
                        // Brackets are stripped and the text is split on commas. For example, "[3,
                        // 7]" becomes "3" and " 7", and each part is trimmed before loading. An
                        // empty list "[]" gives one blank part, which is skipped.
                        val parts: List<String> =
                            themesList.replace("[", "").replace("]", "").split(",")
                        for (part in parts) {
                            if (!part.isBlank()) viewModel.loadContestFromDb(db, part.trim())
                            viewModel.mutableUiState.value.contestIdToShare
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                TimberLogger.logException("publish to feed", e)
            }
        } else {
            if (currentState.challengeId > 0) {
                viewModel.findContestById(currentState)
            } else {
                if (currentState.sketchId > 0) {
                    val db = viewModel.sketchARDatabaseHelper
                    // This query and the sections query below run on whatever dispatcher called
                    // run, unlike the lesson query, which is moved to Dispatchers.Default.
                    val cursor = db.readableDatabase.query(
                        "files", null,
                        BaseColumns._ID + " = ?", arrayOf(currentState.sketchId.toString() + ""),
                        null, null, null
                    )
                    // The result is null when no file row has this id, and in that case no contest
                    // lookup happens.
                    val sectionId = cursor.use {
                        if (it.moveToFirst()) it.getLong(it.getColumnIndexOrThrow("section_id")) else null
                    }
                    if (sectionId != null) {
                        val sectionCursor: Cursor = db.readableDatabase.query(
                            "sections", null,
                            BaseColumns._ID + " = ?", arrayOf("" + sectionId),
                            null, null, "position"
                        )
                        val sections = SectionDbItem.listFromCursor(sectionCursor)
                        if (!sections.isEmpty()) {
                            // Only the first section returned is used. Its themes are trimmed,
                            // blank ones are skipped, and each remaining theme is passed to
                            // loadContestFromDb in order.
                            val themesIds = sections.first().themes_ids
                            if (themesIds != null) {
                                for (t in themesIds) {
                                    if (!t.isBlank()) viewModel.loadContestFromDb(db, t.trim())
                                    viewModel.mutableUiState.value.contestIdToShare
                                }
                            }
                        }
                    }
                } else {
                    viewModel.setPublishState(PublishType.CANVAS, null)
                }
            }
        }
    }
}
