/*
 * Cleanup for a video player's DisposableEffect. It unsubscribes the lifecycle observer, pauses
 * the player if it is playing, and then passes the player and url to releaseLivePlayer.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import gartevo.sketchar.base.TimberLogger

internal class VideoDisposable(
    private val url: String,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
    private val exoPlayer: ExoPlayer,
    private val isPlayingState: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        TimberLogger.logDebug("VideoLoaderCompose", "DisposableEffect dispose url:$url")
        // After removal, later lifecycle events no longer reach this player.
        lifecycleOwner.lifecycle.removeObserver(observer)
        // Clearing the flag together with the pause keeps isPlayingState in line with the player.
        if (isPlayingState.value) {
            exoPlayer.pause()
            isPlayingState.value = false
        }
        releaseLivePlayer(exoPlayer, url)
    }
}
