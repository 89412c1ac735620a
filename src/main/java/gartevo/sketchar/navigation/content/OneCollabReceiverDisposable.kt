/*
 * Cleanup result for a DisposableEffect: when the effect leaves composition or its keys change,
 * dispose unregisters the receiver from the LocalBroadcastManager instance for the stored context.
 */
package gartevo.sketchar.navigation.content

import android.content.BroadcastReceiver
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class OneCollabReceiverDisposable(private val context: Context, private val receiver: BroadcastReceiver) :
    DisposableEffectResult {
    override fun dispose() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}
