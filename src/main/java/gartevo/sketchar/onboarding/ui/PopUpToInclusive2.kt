/*
 * Marks a popUpTo as inclusive, so the target destination is removed too.
 */
package gartevo.sketchar.onboarding.ui

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive2 : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
