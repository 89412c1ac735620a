/*
 * Sends count stars to the user with the given id through authService.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BooleanResponse

suspend fun SketchARApiKotlin.sendStarToAnotherUser(id: Long, count: Int): BooleanResponse {
    return authService.SendStarToAnotherUser(lang, id, count)
}
