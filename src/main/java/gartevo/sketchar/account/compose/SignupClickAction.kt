/*
 * Click handler object that, each time it is invoked, asks the callback to switch to SIGNUP mode.
 */
package gartevo.sketchar.account.compose

import gartevo.sketchar.account.AuthMode

internal class SignupClickAction(private val onChangeClick: (AuthMode) -> Unit) : () -> Unit
{
    override fun invoke() {
        onChangeClick(AuthMode.SIGNUP)
    }

}
