/*
 * Supplies the body of a video player's DisposableEffect as a function object. On entry it builds
 * a VideoLifecycleObserver from the url, the player and its playing and visible states. It
 * registers that observer with the owner's lifecycle and returns a VideoDisposable, whose dispose
 * later removes the observer and stops the player.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import gartevo.sketchar.navigation.content.VideoLifecycleObserver

// DisposableEffect плеера: подписывает observer на lifecycle, отписка и остановка — в [VideoDisposable].
internal interface VideoDisposableEffect :
    (DisposableEffectScope) -> DisposableEffectResult {
    override operator fun invoke(scope: DisposableEffectScope): DisposableEffectResult
}

internal class VideoDisposableEffectImpl(
    private val lifecycleOwner: LifecycleOwner,
    private val url: String,
    private val exoPlayer: ExoPlayer,
    private val isPlayingState: MutableState<Boolean>,
    private val isVisibleState: MutableState<Boolean>
) : VideoDisposableEffect {
    /**
     * Each call makes a fresh observer. That same instance goes to VideoDisposable, so dispose
     * removes exactly the subscription this call added.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = VideoLifecycleObserver(
            url, exoPlayer, isPlayingState, isVisibleState
        )
        lifecycleOwner.lifecycle.addObserver(observer)
        // isVisibleState is not passed on, so cleanup resets only the playing flag.
        return VideoDisposable(
            url, lifecycleOwner, observer, exoPlayer, isPlayingState
        )
    }
}
