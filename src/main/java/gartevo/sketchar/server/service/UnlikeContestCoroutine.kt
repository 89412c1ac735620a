/*
 * Unlikes a contest through the authorised service when signed in, else the plain one; id "-1"
 * returns an empty BaseResponse without a request.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse

class UnlikeContestCoroutine(private val id: String, private val api: SketchARApi) {
    suspend operator fun invoke(): BaseResponse = if (id != "-1") {
        val lang = api.lang
        val service = if (api.authorised) api.authService else api.service
        service.unlikeContest(id, lang)
    } else BaseResponse()
}
