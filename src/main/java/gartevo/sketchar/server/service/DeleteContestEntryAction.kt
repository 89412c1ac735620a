/*
 * Deletes a contest entry through api.authService, skipping the call for the id "-1", and always
 * returns a new BaseResponse.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.server.response.BaseResponse

internal class DeleteContestEntryAction(private val entryId: String, private val api: SketchARApi) {
    suspend operator fun invoke(): BaseResponse? {
        if (entryId != "-1") api.authService.deleteContestEntry(entryId, api.lang)
        return BaseResponse()
    }
}
