/*
 * Holds one shared composable lambda that draws the share drawable at 64dp. Callers can pass this
 * same instance into any slot that takes a no-argument composable.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

internal object ContestEntrySingletons {
    val shareIcon: @Composable () -> Unit = {
        ResourceImage(
            R.drawable.contestentry_share_normal,
            Modifier.size(64.dp),
        )
    }
}
