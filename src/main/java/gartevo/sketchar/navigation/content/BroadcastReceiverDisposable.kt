/*
 * Lets a Compose DisposableEffect undo a projects-receiver registration: when the effect leaves
 * composition or restarts, dispose removes that receiver from the local broadcast manager.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager

// DisposableEffect onDispose result that unregisters the projects receiver.
internal class BroadcastReceiverDisposable(
    private val context: Context,
    private val receiver: ProjectsReceiver
) : DisposableEffectResult {
    override fun dispose() {
        // The manager is looked up from the stored Context, so it must be the same app-wide
        // instance the receiver was registered with.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}
