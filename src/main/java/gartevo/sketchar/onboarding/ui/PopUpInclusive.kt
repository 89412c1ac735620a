/*
 * Option for popUpTo that also removes the destination named in that call from the back stack.
 */
package gartevo.sketchar.onboarding.ui

import androidx.navigation.PopUpToBuilder

internal object PopUpInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
