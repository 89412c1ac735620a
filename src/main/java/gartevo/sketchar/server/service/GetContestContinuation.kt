/*
 * Fetches a contest by numeric id via authService if isAuthorised(), otherwise via service.
 */
package gartevo.sketchar.server.service

suspend fun SketchARApiKotlin.getContest(id: Long): GetContestResponse {
    return (if (isAuthorised()) authService else service).GetContest(id, lang)
}
