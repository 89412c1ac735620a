/*
 * A semantics block that sets no properties, usable wherever a no-op configurator is needed.
 */
package gartevo.sketchar.navigation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object EmptySemanticsConfigurator : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
