/*
 * Fetches a contest by its hash string through service, passing lang first.
 */
package gartevo.sketchar.server.service

suspend fun SketchARApiKotlin.getContestByHash(id: String): GetContestResponse {
    return service.GetContestByHash(lang, id)
}
