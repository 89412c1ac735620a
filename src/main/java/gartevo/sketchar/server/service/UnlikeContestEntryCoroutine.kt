/*
 * Unlikes a contest entry through authService when authorised, else service, passing the API
 * language; id "-1" just returns an empty BaseResponse.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse

class UnlikeContestEntryCoroutine(private val id: String, private val api: SketchARApi) {
    suspend operator fun invoke(): BaseResponse = if (id != "-1") {
        val lang = api.lang
        val service = if (api.authorised) api.authService else api.service
        service.unlikeContestEntry(id, lang)
    } else BaseResponse()
}
