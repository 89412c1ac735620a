/*
 * Captures the media URIs, the playing flag and the toggle callback at construction, and renders
 * MediaPreview.showMedia with them when invoked inside a composition.
 */
package gartevo.sketchar.brushresult.ui

import android.net.Uri
import androidx.compose.runtime.Composable

class MediaPreviewRecomposer(
    private val videoResultUri: Uri?,
    private val imageResultUri: Uri?,
    private val isVideoPlaying: Boolean,
    private val onToggleVideoMode: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke() {
        MediaPreview.showMedia(
            videoResultUri = videoResultUri,
            imageResultUri = imageResultUri,
            isVideoPlaying = isVideoPlaying,
            onToggleVideoMode = onToggleVideoMode,
        )
    }
}
