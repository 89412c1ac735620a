/*
 * Stops and releases a view's player, then detaches it so the view keeps no released player.
 */
package gartevo.sketchar.choose.compose

import com.google.android.exoplayer2.ui.StyledPlayerView

internal object PlayerViewReleaser : (StyledPlayerView) -> Unit {
    override fun invoke(view: StyledPlayerView) {
        view.player?.stop()
        view.player?.release()
        view.player = null
    }
}
