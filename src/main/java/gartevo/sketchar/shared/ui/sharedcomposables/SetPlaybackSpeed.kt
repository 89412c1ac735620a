/*
 * Wraps a playback speed change on an ExoPlayer as a no-argument function object that can be
 * handed around and called later.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.media3.exoplayer.ExoPlayer

// Применение playbackSpeed для плеера.
internal interface SetPlaybackSpeed : () -> Unit {
    override operator fun invoke()
}

internal class SetPlaybackSpeedImpl(private val exoPlayer: ExoPlayer, private val playbackSpeed: Float) : SetPlaybackSpeed {


    override fun invoke() {
        // Every call applies the same speed fixed at construction.
        exoPlayer.setPlaybackSpeed(playbackSpeed)
    }
}
