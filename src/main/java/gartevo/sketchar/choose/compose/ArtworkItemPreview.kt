/*
 * Composable content lambda that shows the chooser's placeholder instead of an artwork.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.Composable

internal class ArtworkItemPreview : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        ArtworkChooserComposables.showPlaceholder()
    }
}
