/*
 * Fetches one contest by id through the service, except that the id "-1" returns an empty
 * BaseResponse without any request.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse

internal class GetContestCall(
    private val id: String,
    private val sketchARApi: SketchARApi
) {

    suspend operator fun invoke(): BaseResponse {
        if (id == "-1") {
            return BaseResponse()
        } else {
            return sketchARApi.service.getContest(id, sketchARApi.lang, "created_at")
        }
    }
}
