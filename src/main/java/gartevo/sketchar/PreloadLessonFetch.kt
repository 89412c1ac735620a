/*
 * Wraps the API's getSteps call as a suspend function value that takes a lesson id string.
 */
package gartevo.sketchar

import gartevo.sketchar.base.response.schoolnet.LessonsResponse
import gartevo.sketchar.server.service.SketchARApiKotlin

class PreloadLessonFetch(val rep: SketchARApiKotlin) {
    suspend operator fun invoke(lessonId: String): LessonsResponse =
        rep.getSteps(lessonId)
}
