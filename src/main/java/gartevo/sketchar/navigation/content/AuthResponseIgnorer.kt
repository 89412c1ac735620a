/*
 * Supplies a callback that accepts an auth response and does nothing with it.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.base.response.auth.AuthResponse

object AuthResponseIgnorer : (AuthResponse) -> Unit {
    override fun invoke(response: AuthResponse) = Unit
}
