/*
 * Sends a current-user update with the API language through api.service, not authService, and
 * wraps the result in a BooleanResponse.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BooleanResponse
import gartevo.sketchar.server.query.UserUpdate

class UpdateCurrentUserCoroutine(private val api: SketchARApi, private val update: UserUpdate) {
    suspend operator fun invoke(): BooleanResponse = BooleanResponse(api.service.updateCurrentUser(api.lang, update))
}
