/*
 * Sends the list of ids via authService if isAuthorised(), otherwise via service.
 */
package gartevo.sketchar.server.service

suspend fun SketchARApiKotlin.sendViews(ids: List<String>): List<String> {
    if (isAuthorised())
        return authService.SendViews(lang, ids)
    return service.SendViews(lang, ids)
}
