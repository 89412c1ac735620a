/*
 * Fetches a contest entry by its hash string through service, passing lang first.
 */
package gartevo.sketchar.server.service

suspend fun SketchARApiKotlin.getContestEntryByHash(id: String): GetContestEntryResponse {
    return service.GetContestEntryByHash(lang, id)
}
