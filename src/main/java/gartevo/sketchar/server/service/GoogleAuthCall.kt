/*
 * Posts the given auth token container to the service's Google auth endpoint in the client's
 * language and returns the token response.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.auth.TokenResponse
import gartevo.sketchar.server.query.AuthTokenContainer

internal class GoogleAuthCall(
    private val sketchARApi: SketchARApi,
    private val body: AuthTokenContainer
) {
    suspend operator fun invoke(): TokenResponse = sketchARApi.service.googleAuth(sketchARApi.lang, body)
}
