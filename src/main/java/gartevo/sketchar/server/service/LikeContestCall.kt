/*
 * Likes a contest, sending the request through authService when api.authorised is true and through
 * the plain service otherwise; an id of "-1" returns a default BaseResponse without any request.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse

internal class LikeContestCall(private val id: String, private val api: SketchARApi) {
    suspend operator fun invoke(): BaseResponse {
        if (id == "-1") return BaseResponse()

        return if (api.authorised)
            api.authService.likeContest(id, api.lang)
        else
            api.service.likeContest(id, api.lang)
    }
}
