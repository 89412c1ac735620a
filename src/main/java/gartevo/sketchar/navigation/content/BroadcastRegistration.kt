/*
 * Undoes the broadcast effect's setup when Compose disposes it: the lifecycle observer is detached
 * first, then the receiver is unregistered only if the shared flag says it is still registered.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlin.jvm.internal.Ref

/** DisposableEffect: remove observer and unregister broadcast receiver. */
class BroadcastRegistration(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
    private val registered: Ref.BooleanRef,
    private val broadcastManager: LocalBroadcastManager,
    private val receiver: ChooseArtworkReceiver,
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        // The flag guards the unregister call, and resetting it means a repeated dispose skips
        // that call.
        if (registered.element) {
            broadcastManager.unregisterReceiver(receiver)
            registered.element = false
        }
    }
}
