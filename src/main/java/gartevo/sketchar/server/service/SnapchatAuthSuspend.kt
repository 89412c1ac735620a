/*
 * Exchanges the given token container for a TokenResponse through the owner's auth service,
 * passing the owner's current lang value.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.auth.TokenResponse
import gartevo.sketchar.server.query.AuthTokenContainer

internal class SnapchatAuthSuspend(private val owner: SketchARApi, private val body: AuthTokenContainer) : suspend () -> TokenResponse {
    override suspend fun invoke(): TokenResponse {
        return owner.authService.snapchatAuth(owner.lang, body)
    }
}
