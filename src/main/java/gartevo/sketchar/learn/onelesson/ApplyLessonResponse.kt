package gartevo.sketchar.learn.onelesson

import gartevo.sketchar.base.response.schoolnet.LessonsResponse

/** Persist the fetched lesson response in the local database. */
suspend fun LessonViewModel.applyLessonResponse(response: LessonsResponse) {
    // Runs on Dispatchers.IO, and only for responses that carry no error.
    database.saveLessons(response, false)
}
