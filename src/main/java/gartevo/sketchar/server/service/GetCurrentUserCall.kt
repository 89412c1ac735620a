/*
 * Fetches the current user from the service in the client's language; any exception from the call
 * reaches the caller.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.auth.AuthResponse

internal class GetCurrentUserCall(private val sketchARApi: SketchARApi) {

    suspend operator fun invoke(): AuthResponse {
        return sketchARApi.service.getCurrentUser(sketchARApi.lang)
    }
}
