/*
 * Body of a Compose disposable effect. While the effect is active, it listens for local
 * "sync_update" broadcasts through a ProfileNavReceiver that shares setsDirty, the activity and
 * the view model. It returns a ProfileSyncDisposable that holds this same manager and receiver, so
 * leaving the composition unregisters exactly the receiver registered here.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.content.IntentFilter
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.profile.ProfileViewModel

internal class ProfileSyncEffect(
    private val context: Context,
    private val setsDirty: BooleanArray,
    private val activity: BaseBaseActivity,
    private val viewModel: ProfileViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override operator fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val receiver = ProfileNavReceiver(this.setsDirty, this.activity, this.viewModel)
        val broadcastManager = LocalBroadcastManager.getInstance(this.context)
        broadcastManager.registerReceiver(receiver, IntentFilter("sync_update"))
        return ProfileSyncDisposable(this.viewModel, broadcastManager, receiver)
    }
}
