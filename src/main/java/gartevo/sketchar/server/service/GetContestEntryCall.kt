/*
 * Fetches a contest entry, using authService when api.authorised is true and the plain service
 * otherwise; an id of "-1" skips the request and returns a default BaseResponse.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse

internal class GetContestEntryCall(private val id: String, private val api: SketchARApi) {
    suspend operator fun invoke(): BaseResponse {
        if (id == "-1") return BaseResponse()

        return if (api.authorised)
            api.authService.getContestEntry(id, api.lang)
        else
            api.service.getContestEntry(id, api.lang)
    }
}
