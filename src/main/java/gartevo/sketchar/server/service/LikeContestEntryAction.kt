/*
 * Likes a contest entry, choosing the service by api.authorised. The id "-1" returns a new
 * BaseResponse without a request.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.server.query.ScoreEvent
import gartevo.sketchar.server.query.ScoreEventForServer
import gartevo.sketchar.base.response.BaseResponse

internal class LikeContestEntryAction(private val entryId: String, private val api: SketchARApi) {
    internal suspend operator fun invoke(): BaseResponse? {
        if (entryId == "-1") return BaseResponse()
        return if (!api.authorised) api.service.likeContestEntry(entryId, api.lang)
        else {
            // Only authorised users send an ArtworkLike score event, and it completes before the
            // like request starts.
            api.authService.sendScoreEvent(ScoreEventForServer(ScoreEvent.ArtworkLike().event_name))
            api.authService.likeContestEntry(entryId, api.lang)
        }
    }
}
