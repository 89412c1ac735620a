package gartevo.sketchar.learn.onelesson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.logError

/**
 * Server-first load: fetch the lesson from the server and store it locally on
 * Dispatchers.IO, then show it from the database. If the server returns no lesson
 * or an error, or the request fails, the stored copy is shown.
 */
internal suspend fun LessonViewModel.loadLessonCoroutine(lessonId: Long) {
    try {
        val response = withContext(Dispatchers.IO) { fetchLessonResponse(lessonId) }
        // Only a non-null, error-free response is saved. Otherwise the stored rows stay untouched.
        if (response != null && response.error == null) {
            withContext(Dispatchers.IO) { applyLessonResponse(response) }
            refreshFromDb(lessonId)
        } else {
            // Server returned no lesson or an error — show the last stored copy, if any.
            refreshFromDb(lessonId)
        }
    } catch (e: Exception) {
        // Exceptions from saving land here too, so the database copy is still shown.
        logError("load failed, falling back to DB", e)
        refreshFromDb(lessonId)
    }
}
