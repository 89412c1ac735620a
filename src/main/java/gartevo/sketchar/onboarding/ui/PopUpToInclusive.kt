/*
 * Popup option block that sets inclusive, so the popUpTo target is removed as well.
 */
package gartevo.sketchar.onboarding.ui

import androidx.navigation.PopUpToBuilder
import kotlin.Unit

internal object PopUpToInclusive : Function1<PopUpToBuilder, Unit> {
    override fun invoke(p: PopUpToBuilder) {
        p.inclusive = true
    }
}
