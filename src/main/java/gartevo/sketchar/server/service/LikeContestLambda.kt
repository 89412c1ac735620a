package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse

suspend fun SketchARApi.LikeContestLambda(id: String): BaseResponse {
    // An id of -1 gets an empty response without a request
    if (id == "-1") return BaseResponse()
    // Signed-in users like through authService, guests through the plain service.
    if (authorised) return authService.likeContest(id, lang)
    return service.likeContest(id, lang)
}
