package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.ui.semantics.J
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Holds no state, so one instance serves every use.
 */
internal object UpgradeToProSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        J.f(semantics, "upgrade_to_pro")
    }
}
