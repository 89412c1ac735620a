package gartevo.sketchar.collab.ui.featured

import androidx.compose.runtime.Composable

/**
 * Composes [ProBanner] again with the captured click handler.
 */
internal class ProButtonContent(
    private val onProClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // The click handler is forwarded unchanged; ProBanner owns the layout.
        ProBanner(onProClick)
    }
}
