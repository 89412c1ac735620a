/*
 * Compose disposable effect that registers a new collab receiver for the "refresh_contententries"
 * local broadcast action on every run. It returns a disposable that holds the same context and
 * receiver, so cleanup works on that exact instance.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.content.IntentFilter
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import gartevo.sketchar.onecollab.CollabViewModel

internal class CollabReceiverEffect(
    private val context: Context,
    private val viewModel: CollabViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A fresh receiver is made each time the effect runs, so it must be the same object that
        // goes into the returned disposable.
        val receiver = OneCollabReceiver(viewModel = viewModel)
        LocalBroadcastManager.getInstance(context).registerReceiver(
            receiver,
            IntentFilter("refresh_contententries")
        )
        return OneCollabReceiverDisposable(context, receiver)
    }
}
