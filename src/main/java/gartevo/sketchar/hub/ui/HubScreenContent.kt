/*
 * Wraps ArDrawingBlock as a composable lambda object and passes its three click callbacks through
 * unchanged, so it can go wherever a @Composable () -> Unit is expected.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable

internal class HubScreenContent(
    private val onArClick: () -> Unit,
    private val onWallViewClick: () -> Unit,
    private val onVrClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ArDrawingBlock(
            onArClick = onArClick,
            onWallViewClick = onWallViewClick,
            onVrClick = onVrClick,
        )
    }
}
