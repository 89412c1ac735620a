package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable

/**
 * Draws the content of the scene's top entry.
 */
internal class EntryContentRenderer(
    private val scene: OverlayScene<*>,
) {
    @Composable
    operator fun invoke() {
        // Only the scene's own entry is drawn here, never the overlaid entries.
        scene.entry.Content()
    }
}
