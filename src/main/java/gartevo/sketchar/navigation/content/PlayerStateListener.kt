package gartevo.sketchar.navigation.content

import androidx.compose.runtime.State
import com.google.android.exoplayer2.f0
import com.google.android.exoplayer2.i0
import com.google.android.exoplayer2.o

/**
 * Callbacks are read through State at call time, so the latest lambdas run.
 */
class PlayerStateListener(
    private val player: o,
    private val currentOnDurationReady: State<(Long) -> Unit>,
    private val currentOnEnded: State<() -> Unit>,
) : i0.d {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // 3 = ready, 4 = ended
        when (playbackState) {
            // Duration is passed on only when positive, so an unset or zero value never reaches
            // the callback.
            3 -> if (player.duration > 0) currentOnDurationReady.value(player.duration)
            4 -> currentOnEnded.value()
        }
    }

    /**
     * Goes to the same end handler as state 4.
     */
    override fun v(error: f0) {
        currentOnEnded.value()
    }
}
