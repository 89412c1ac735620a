/*
 * Disposable effect that links an ExoPlayer to a lifecycle by registering a
 * PlayerLifecycleObserver and returning a result that holds the owner and that observer.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner

internal class PlayerDisposableEffect(private val lifecycleOwner: LifecycleOwner, private val player: com.google.android.exoplayer2.ExoPlayer, private val isPaused: Boolean) : (DisposableEffectScope) -> DisposableEffectResult { override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
    val observer = PlayerLifecycleObserver(player, isPaused)
    // A newly added observer is sent the events up to the owner's current state, so an owner that
    // is already resumed starts playback at once unless isPaused.
    lifecycleOwner.lifecycle.addObserver(observer)
    return LifecycleObserverDisposable2(lifecycleOwner, observer)
} }
