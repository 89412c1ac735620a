package gartevo.sketchar.choose.compose

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

class PlayerErrorListener(
    private val onError: () -> Unit
) : Player.Listener {
    /**
     * Ignores the error value; every playback error just runs onError.
     */
    override fun onPlayerError(error: PlaybackException) = onError()
}
