/*
 * Ties two pieces of screen state to an Android lifecycle. The first observer registers a local
 * broadcast receiver for "sync_update" while the screen is resumed and unregisters it on pause,
 * tracking whether it is registered in a shared BooleanRef. The second drives an ExoPlayer: it
 * plays on start, pauses on stop and releases the player on destroy, mirroring playback and
 * visibility in two Compose states.
 */
package gartevo.sketchar.navigation.content

import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.exoplayer.ExoPlayer
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel
import gartevo.sketchar.shared.ui.sharedcomposables.releaseLivePlayer
import kotlin.jvm.internal.Ref

class LifecycleCallbackObserver(private val manager: LocalBroadcastManager, private val receiver: BroadcastReceiver, private val registered: Ref.BooleanRef, private val viewModel: ChooseArtworkViewModel) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Unregistering first keeps a second resume from registering the same receiver
                // twice when no pause came between.
                if (registered.element) {
                    manager.unregisterReceiver(receiver)
                    registered.element = false
                }
                val filter = IntentFilter("sync_update")
                manager.registerReceiver(receiver, filter)
                // The flag is set only after a successful register call, so pause and later
                // resumes unregister only what was actually registered.
                registered.element = true
                // Picks up the selection NewArtworkActivity stored while this screen was away.
                viewModel.restoreSelected()
            }

            Lifecycle.Event.ON_PAUSE -> {
                // The flag guard keeps a pause without an earlier resume from unregistering a
                // receiver that was never registered.
                if (registered.element) {
                    manager.unregisterReceiver(receiver)
                    registered.element = false
                }
            }

            else -> {}
        }
    }
}

class VideoLifecycleObserver(private val url: String, private val exoPlayer: ExoPlayer, private val isPlaying: MutableState<Boolean>, private val isVisible: MutableState<Boolean>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                TimberLogger.log("VideoLoaderCompose", "Lifecycle ON_START url:$url isPlaying:${isPlaying.value} isVisible:${isVisible.value}")
                // Visibility is set on every start, even when the player is already playing.
                isVisible.value = true
                // The isPlaying check keeps play from being called on a player this observer
                // already started.
                if (!isPlaying.value) {
                    exoPlayer.play()
                    isPlaying.value = true
                }
            }

            Lifecycle.Event.ON_STOP -> {
                TimberLogger.log("VideoLoaderCompose", "Lifecycle ON_STOP url:$url isPlaying:${isPlaying.value} isVisible:${isVisible.value}")
                isVisible.value = false
                // Pause is called only if this observer believes the player is playing, and
                // isPlaying is cleared so the next start resumes it.
                if (isPlaying.value) {
                    exoPlayer.pause()
                    isPlaying.value = false
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                TimberLogger.log("VideoLoaderCompose", "Lifecycle ON_DESTROY url:$url")
                // Destroy releases the player through releaseLivePlayer with its url. The state
                // flags are left unchanged here.
                releaseLivePlayer(exoPlayer, url)
            }

            else -> {}
        }
    }
}
