/*
 * Builds a StyledPlayerView for a context and binds it to the given ExoPlayer, with playback
 * controls hidden and the video zoomed to fill the view, cropping as needed.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView

class PlayerViewFactory(
    private val player: com.google.android.exoplayer2.ExoPlayer
) : (Context) -> StyledPlayerView {
    override fun invoke(ctx: Context): StyledPlayerView {
        val view = StyledPlayerView(ctx)
            view.apply {
                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                // Each call makes a new view, but every view is attached to the same player
                // instance.
                setPlayer(player)
            }
        return view
    }
}
