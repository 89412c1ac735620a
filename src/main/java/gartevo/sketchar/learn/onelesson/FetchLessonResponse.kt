package gartevo.sketchar.learn.onelesson

import gartevo.sketchar.base.response.schoolnet.LessonsResponse

/** Fetch the lesson with the given id from the API; the id is sent as a one-element list. */
suspend fun LessonViewModel.fetchLessonResponse(lessonId: Long): LessonsResponse? {
    // The id goes out as a bracketed list, e.g. 42 becomes "[42]".
    return api.getSteps("[$lessonId]")
}
