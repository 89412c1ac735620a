/*
 * Fetches a contest by its alias string through service, passing lang first.
 */
package gartevo.sketchar.server.service

suspend fun SketchARApiKotlin.getContestByAlias(id: String): GetContestResponse {
    return service.GetContestByAlias(lang, id)
}
