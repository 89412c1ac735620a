/*
 * Fetches one contest from the public service, passing "created_at" as the third argument. The id
 * "-1" returns a new BaseResponse without a request.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse

internal class GetContestAction(private val contestId: String, private val api: SketchARApi) {

    suspend operator fun invoke(): BaseResponse? {
        if (contestId == "-1") return BaseResponse()
        return api.service.getContest(contestId, api.lang, "created_at")
    }
}
