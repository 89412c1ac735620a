/*
 * Gives the onboarding background video player a callback that acts only on errors; every other
 * player event is accepted and ignored.
 */
package gartevo.sketchar.onboarding

import android.net.Uri

import gartevo.sketchar.pictureedit.videoplayer.EasyVideoCallback
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer
import gartevo.sketchar.view.L

internal class OnBoardingVideoCallback : EasyVideoCallback {
    override fun onStarted(player: EasyVideoPlayer?) {}

    override fun onPaused(player: EasyVideoPlayer?) {}
    override fun onPreparing(player: EasyVideoPlayer?) {}
    override fun onPrepared(player: EasyVideoPlayer?) {}

    override fun onBuffering(percent: Int) {}
    /**
     * Passes L.e the tag "EasyVideoPlayer" and the exception message, or the literal "null" when
     * the exception or its message is null.
     */
    override fun onError(player: EasyVideoPlayer?, e: Exception?) {
        L.e("EasyVideoPlayer", e?.message ?: "null")
    }

    override fun onCompletion(player: EasyVideoPlayer?) {}
    override fun onRetry(player: EasyVideoPlayer?, source: Uri?) {}
    override fun onSubmit(player: EasyVideoPlayer?, source: Uri?) {}
}
