/*
 * Refreshes a token by passing TokenData and lang to authService.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.auth.TokenData
import gartevo.sketchar.base.response.auth.TokenResponse

suspend fun SketchARApi.RefreshTokenLambda(token: TokenData?): TokenResponse {
    // A null token throws NullPointerException before any request is sent.
    return authService.refreshToken(lang, token!!)
}
