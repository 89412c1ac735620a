/*
 * Holds a video URL, pause flag and two callbacks and forwards them to VideoPlayer on each
 * invocation, ignoring the composer and changed arguments.
 */
package gartevo.sketchar.navigation.content

/** Stable content callback for rendering the video player. */
internal class VideoPlayerContent(
    private val videoUrl: String,
    private val isPaused: Boolean,
    private val onDurationReady: (Long) -> Unit,
    private val onEnded: () -> Unit
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) =
        VideoPlayer(videoUrl, isPaused, onDurationReady, onEnded)
}
