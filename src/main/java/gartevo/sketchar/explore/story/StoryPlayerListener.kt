package gartevo.sketchar.explore.story

import com.google.android.exoplayer2.Player

/**
 * Video pages: the wait indicator goes once the video is ready, the bar runs for the video's
 * length, and the story moves on when the video ends.
 */
class StoryPlayerListener(private val activity: StoryActivity) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                activity.hideWait()
                val progressBar = activity.binding.progressBar
                val seconds = activity.player.duration / 1000f
                if (seconds > 0f) progressBar.setSingleDisplayTime(seconds)
                if (progressBar.isPaused()) progressBar.start()
            }
            Player.STATE_ENDED -> activity.goToNextPage()
            else -> {}
        }
    }
}
