/*
 * Deletes a contest entry through authService unless the id is "-1", ignores any reply and always
 * returns a new default BaseResponse.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse

internal class DeleteContestEntryCall(private val id: String, private val api: SketchARApi) {
    suspend operator fun invoke(): BaseResponse {
        if (id != "-1") api.authService.deleteContestEntry(id, api.lang)

        return BaseResponse()
    }
}
