/*
 * Composable that draws LoadingBars with the caller's modifier, adding nothing else.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun HubBlockWrapper(
    modifier: Modifier,
) {
    LoadingBars(modifier)
}
