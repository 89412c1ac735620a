/*
 * Removes a like from a contest entry, picking authService or the plain service by api.authorised;
 * an id of "-1" skips the request and returns a default BaseResponse instead.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse

internal class UnlikeContestEntryCall(private val id: String, private val api: SketchARApi) {
    suspend operator fun invoke(): BaseResponse {
        if (id == "-1") return BaseResponse()

        return if (api.authorised)
            api.authService.unlikeContestEntry(id, api.lang)
        else
            api.service.unlikeContestEntry(id, api.lang)
    }
}
