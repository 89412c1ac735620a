/*
 * Wraps a modifier so that invoking this object as a composable renders MultiplayerContent with
 * it.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class DrawCharacterCall(
    private val modifier: Modifier,
    private val `$changed`: Int,
    private val `$default`: Int
) {
    @Composable
    operator fun invoke() {
        MultiplayerContent(modifier = modifier)
    }
}
