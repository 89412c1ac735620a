/*
 * Likes a contest entry, sending it through the plain service when not authorised and through
 * authService otherwise; an id of "-1" returns a default BaseResponse without any request.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.query.ScoreEvent
import gartevo.sketchar.server.query.ScoreEventForServer

internal class LikeContestEntryCall(private val id: String, private val api: SketchARApi) {
    suspend operator fun invoke(): BaseResponse {
        if (id == "-1") return BaseResponse()

        if (!api.authorised)
            return api.service.likeContestEntry(id, api.lang)

        // Only the authorised path sends an ArtworkLike score event, and it goes before the like,
        // so if this call throws, the like request is never made.
        api.authService.sendScoreEvent(ScoreEventForServer(ScoreEvent.ArtworkLike().event_name))

        return api.authService.likeContestEntry(id, api.lang)
    }
}
