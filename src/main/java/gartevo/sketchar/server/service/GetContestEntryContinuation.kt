/*
 * Fetches a contest entry by numeric id via authService if isAuthorised(), otherwise via service.
 */
package gartevo.sketchar.server.service

suspend fun SketchARApiKotlin.getContestEntry(id: Long): GetContestEntryResponse {
    return (if (isAuthorised()) authService else service).GetContestEntry(id, lang)
}
