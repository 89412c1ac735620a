/*
 * Wraps lesson fetching as a suspend function value that always returns a LessonsResponse, even
 * when no call can be made.
 */
package gartevo.sketchar.canvas

import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.schoolnet.LessonsResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * Functions for fetching Lessons.
 */

class LessonsFetchLambda(private val rep: SketchARApiKotlin?): suspend (String?) -> LessonsResponse {

    /**
     * If s or rep is null, or getSteps yields null, the caller gets an empty response marked
     * ErrorType.UNKNOWN.
     */
    override suspend operator fun invoke(s: String?): LessonsResponse = s?.let { rep?.getSteps(it) } ?:

        (BaseResponse().extendBy(LessonsResponse::class) as LessonsResponse).apply { error = ErrorType.UNKNOWN }

}
