/*
 * Lists contests for lang via authService when isAuthorised(), otherwise via service.
 */
package gartevo.sketchar.server.service

suspend fun SketchARApiKotlin.getContests(): GetContestsResponse {
    if (isAuthorised())
        return authService.GetContests(lang)
    return service.GetContests(lang)
}
