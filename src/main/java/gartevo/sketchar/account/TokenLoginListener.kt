/*
 * Wraps a login kit access token in an AuthTokenContainer and asks the API to refresh with a
 * LogInCallback built with false. A token error shows the generic error.
 */
package gartevo.sketchar.account

import gartevo.sketchar.server.query.AuthTokenContainer

internal class TokenLoginListener(
    private val model: AccountViewModel,
) : com.belrorix.loginkit.TokenCallback {
    override fun onSuccess(accessToken: String) {
        val container = AuthTokenContainer()
        container.setToken(accessToken)
        model.sketchARApi.refreshToken(container, LogInCallback(model, false))
    }

    override fun onError(exception: com.belrorix.loginkit.exceptions.TokenException) {
        model.showGenericError()
    }
}
