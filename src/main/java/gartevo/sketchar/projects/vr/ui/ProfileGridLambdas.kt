/*
 * Provides an empty spacer composable for a lazy grid item slot, which VRGrid passes as its
 * footer.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ProfileGridLambdas {
    val gridSpacer: @Composable() (LazyGridItemScope.() -> Unit) = {
        Spacer(Modifier)
    }
}
