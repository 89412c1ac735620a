/*
 * Unfollows the user with the given id through authService, passing lang first.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BooleanResponse

suspend fun SketchARApiKotlin.unfollow(id: Long): BooleanResponse {
    return authService.Unfollow(lang, id)
}
