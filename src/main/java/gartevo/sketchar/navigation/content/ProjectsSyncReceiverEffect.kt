/*
 * Disposable effect body that registers a ProjectsReceiver with LocalBroadcastManager for the
 * "sync_update" action. It returns a BroadcastReceiverDisposable holding the same context and
 * receiver, whose dispose runs when the effect leaves composition.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import gartevo.sketchar.projects.ProjectsViewModel

internal class ProjectsSyncReceiverEffect(
    private val context: Context,
    private val viewModel: ProjectsViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // The receiver gets the context as an Activity, or null when the context is not an
        // Activity.
        val receiver = ProjectsReceiver(context as? Activity, viewModel)
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter("sync_update"))
        return BroadcastReceiverDisposable(context = context, receiver = receiver)
    }

}
