/*
 * Supplies a reusable composable that passes the contest-entry share drawable and a fixed 64 dp
 * square size to ImageLoader.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

internal object ShareIconLambda {
    /**
     * Modifier.size(64.dp) sets both width and height to 64 dp, whatever size the drawable has.
     */
    val instance = @Composable {
        ImageLoader(R.drawable.contestentry_share_normal, Modifier.size(64.dp))
    }
}
