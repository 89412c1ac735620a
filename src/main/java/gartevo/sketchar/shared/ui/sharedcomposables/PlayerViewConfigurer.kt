/*
 * Sets up an existing PlayerView: hides the built-in controls, attaches the given ExoPlayer and
 * maps ContentScale to a resize mode, as PlayerViewFactory does but without setting colours.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.ui.layout.ContentScale
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

internal class PlayerViewConfigurer(
    private val exoPlayer: ExoPlayer,
    private val contentScale: ContentScale,
) : (PlayerView) -> Unit {

    override fun invoke(view: PlayerView) {
        view.apply {
            useController = false
            player        = exoPlayer
            // Crop, and any scale other than Fit or FillBounds, falls back to zoom, which fills
            // the view and crops the overflow.
            resizeMode    = when (contentScale) {
                ContentScale.Crop -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                ContentScale.Fit -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                ContentScale.FillBounds -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                else -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            }
        }
    }
}
