/*
 * Holds the grid footer spacer as a lambda that hands its drawing to CollabComposablesLambda.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

internal object CollabComposables {

    val footerSpacer: @Composable (LazyGridItemScope.() -> Unit) =
        { CollabComposablesLambda(this) }

}
