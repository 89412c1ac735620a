/*
 * Likes a contest, using authService when api.authorised is true and the plain service otherwise.
 * The id "-1" returns a new BaseResponse without any request.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse

internal class LikeContestAction(private val contestId: String, private val api: SketchARApi) {
    suspend operator fun invoke(): BaseResponse? {
        if (contestId == "-1") return BaseResponse()
        return if (api.authorised) api.authService.likeContest(contestId, api.lang)
        else api.service.likeContest(contestId, api.lang)
    }
}
