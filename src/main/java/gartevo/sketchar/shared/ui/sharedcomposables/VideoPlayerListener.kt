/*
 * Reacts to ExoPlayer events for one video URL. It keeps the shared isPlaying flag in step with
 * playback state and starts playback once the player is ready and the view is visible. Reaching
 * the end clears the flag and calls onVideoEnd. Errors only record a diagnostic snapshot.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import gartevo.sketchar.application.MemoryDiagnostics
import gartevo.sketchar.base.TimberLogger

class VideoPlayerListener(
    private val url: String,
    private val exoPlayer: ExoPlayer,
    private val onVideoEnd: () -> Unit,
    private val isPlayingState: MutableState<Boolean>,
    private val isVisibleState: MutableState<Boolean>,
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                TimberLogger.logDebug(
                    "VideoLoaderCompose",
                    "Player ready! url:$url isPlaying:${isPlayingState.value} isVisible:${isVisibleState.value}"
                )
                // Plays only if visible and not already marked playing, so repeated STATE_READY
                // events, such as those after buffering, do not call play again.
                if(isVisibleState.value && !isPlayingState.value) {
                    exoPlayer.play()
                    isPlayingState.value = true
                }

            }

            Player.STATE_BUFFERING -> {
                TimberLogger.logDebug("VideoLoaderCompose", "Player buffering! url:$url isPlaying:${isPlayingState.value}")
            }

            Player.STATE_ENDED -> {
                TimberLogger.logDebug("VideoLoaderCompose", "Player ended! url:$url")
                isPlayingState.value = false
                onVideoEnd()
            }

            Player.STATE_IDLE -> {
                TimberLogger.logDebug("VideoLoaderCompose", "Player idle! url:$url")
                // Idle only clears the flag, so a later READY while visible starts playback again.
                isPlayingState.value = false
            }

        }

    }

    override fun onPlayerError(error: PlaybackException) {
        MemoryDiagnostics.logEventAndSnapshot(
            "video_player",
            "error ${error.errorCodeName}: ${error.cause?.javaClass?.simpleName} ${error.cause?.message}"
        )
    }

}
