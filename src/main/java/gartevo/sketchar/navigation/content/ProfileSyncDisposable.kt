/*
 * Cleanup for a Compose disposable effect. On dispose it first tells the profile analytics helper
 * that the screen closed, then unregisters the receiver it was given from the broadcast manager.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import gartevo.sketchar.profile.ProfileViewModel

internal class ProfileSyncDisposable(
    private val viewModel: ProfileViewModel,
    private val broadcastManager: LocalBroadcastManager,
    private val receiver: ProfileNavReceiver,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.analyticsHelper.onScreenClosed()
        broadcastManager.unregisterReceiver(receiver)
    }
}
