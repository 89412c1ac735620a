package gartevo.sketchar.navigation.content

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The isPaused value is captured at construction, so later changes to it are not seen here.
 */
class PlayerLifecycleObserver(val player: com.google.android.exoplayer2.ExoPlayer, val isPaused: Boolean) : LifecycleEventObserver { override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    // ON_PAUSE always pauses; ON_RESUME plays only when isPaused is false; all other events are
    // ignored.
    when(event) { Lifecycle.Event.ON_PAUSE -> player.pause(); Lifecycle.Event.ON_RESUME -> if (!isPaused) player.play(); else -> {} }
} }
