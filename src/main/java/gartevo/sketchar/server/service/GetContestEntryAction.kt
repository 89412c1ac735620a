/*
 * Fetches one contest entry, using authService when api.authorised is true and the plain service
 * otherwise. The id "-1" returns a new BaseResponse without any request.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse

internal class GetContestEntryAction(private val entryId: String, private val api: SketchARApi) {
    suspend operator fun invoke(): BaseResponse? {
        if (entryId == "-1") return BaseResponse()
        return if (api.authorised) api.authService.getContestEntry(entryId, api.lang)
        else api.service.getContestEntry(entryId, api.lang)
    }
}
