/*
 * Provides a semantics lambda that sets no properties, for places that need one but add nothing.
 */
package gartevo.sketchar.main.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object EmptySemanticsLambda : ((SemanticsPropertyReceiver) -> Unit) {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Sets no semantics properties
    }
}
