/*
 * Likes a contest entry by string id, choosing the service by the authorised flag. When
 * authorised, it sends a score event for the like through authService before the like request
 * itself.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.query.ScoreEvent
import gartevo.sketchar.server.query.ScoreEventForServer

suspend fun SketchARApi.LikeContestEntryLambda(id: String): BaseResponse {
    // An id of -1 gets an empty response without a request
    if (id == "-1") return BaseResponse()
    if (!authorised) return service.likeContestEntry(id, lang)
    // The like waits for this call, so if it throws, no like request is made.
    authService.sendScoreEvent(ScoreEventForServer(ScoreEvent.ArtworkLike().event_name))
    return authService.likeContestEntry(id, lang)
}
