/*
 * Bridges EasyVideoPlayer events to a single VideoCompletionCallback: only playback completion is
 * forwarded, errors are logged, and all other events are ignored.
 */
package gartevo.sketchar.canvas

import android.net.Uri
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.canvas.VideoPlayerConstants.VideoCompletionCallback
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoCallback
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer

class VideoPlayerCallbackAdapter(private val callback: VideoCompletionCallback) : EasyVideoCallback {
    override fun onStarted(player: EasyVideoPlayer) {}
    override fun onPaused(player: EasyVideoPlayer) {}

    override fun onPreparing(player: EasyVideoPlayer, source: Uri) {}
    override fun onPrepared(player: EasyVideoPlayer) {}
    /**
     * An error is logged and printed but never calls onComplete, so the callback hears only of
     * normal completion.
     */
    override fun onError(player: EasyVideoPlayer, e: Exception) {
        TimberLogger.logDebug("EasyVideoPlayer", e.message)
        e.printStackTrace()
    }

    /**
     * Forwards each completion the player reports.
     */
    override fun onCompletion(player: EasyVideoPlayer) {
        callback.onComplete()
    }
    override fun onRetry(player: EasyVideoPlayer) {}
    override fun onSubmit(player: EasyVideoPlayer, source: Uri) {}
}
