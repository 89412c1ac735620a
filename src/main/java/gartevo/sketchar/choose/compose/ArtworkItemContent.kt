/*
 * Composable content lambda that draws one artwork thumbnail, passing the entry and both callbacks
 * captured at construction to ArtworkChooserComposables.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.choose.ArtworkInfo

internal class ArtworkItemContent(
    private val entry: ArtworkInfo,
    private val onRemove: () -> Unit,
    private val onVideoFailed: () -> Unit
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        ArtworkChooserComposables.artworkThumbnail(entry, onRemove, onVideoFailed)
    }
}
