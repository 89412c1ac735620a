package gartevo.sketchar.account

import gartevo.sketchar.server.query.AuthTokenContainer

internal class TokenLoginListener(
    private val model: AccountViewModel,
) : com.belrorix.loginkit.a_2 {
    /**
     * The access token is wrapped in a container and exchanged through refreshToken.
     */
    override fun a(accessToken: String) {
        val container = AuthTokenContainer()
        container.setToken(accessToken)
        model.sketchARApi.refreshToken(container, LogInCallback(model, false))
    }

    /**
     * Any login-kit failure shows only the generic error.
     */
    override fun b(exception: com.belrorix.loginkit.exceptions.a_2) {
        model.showGenericError()
    }
}
