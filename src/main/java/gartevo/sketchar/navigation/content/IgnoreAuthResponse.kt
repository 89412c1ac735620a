package gartevo.sketchar.navigation.content

import gartevo.sketchar.base.response.auth.AuthResponse

/**
 * Auth callback that ignores the response.
 */
internal object IgnoreAuthResponse : (AuthResponse?) -> Unit {
    /**
     * Drops every response, so nothing is stored, logged or forwarded.
     */
    override fun invoke(response: AuthResponse?) = run {
    }
}
