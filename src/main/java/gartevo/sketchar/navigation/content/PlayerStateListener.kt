/*
 * Maps ExoPlayer state changes onto callbacks held in Compose state: the ready state reports the
 * duration, and either the ended state or a playback error calls the end callback.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.State
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

class PlayerStateListener(
    private val player: ExoPlayer,
    private val currentOnDurationReady: State<(Long) -> Unit>,
    private val currentOnEnded: State<() -> Unit>,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // 3 = ready, 4 = ended
        when (playbackState) {
            // Only a positive duration is reported; an unknown duration is skipped.
            3 -> if (player.duration > 0) currentOnDurationReady.value(player.duration)
            4 -> currentOnEnded.value()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        currentOnEnded.value()
    }
}
