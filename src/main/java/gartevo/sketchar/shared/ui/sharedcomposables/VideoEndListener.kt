package gartevo.sketchar.shared.ui.sharedcomposables

import com.google.android.exoplayer2.Player

/**
 * Player listener that calls the given callback each time playback reaches the ended state,
 * ignoring every other state change.
 */
class VideoEndListener(private val onVideoEnd: () -> Unit) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            onVideoEnd.invoke()
        }
    }
}
