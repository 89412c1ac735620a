/*
 * Unlikes a contest by numeric id via authService when isAuthorised(), otherwise via service,
 * passing id before lang.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BaseResponse

suspend fun SketchARApiKotlin.unlikeContest(id: Long): BaseResponse {
    if (isAuthorised())
        return authService.unlikeContest(id, lang)
    return service.unlikeContest(id, lang)
}
