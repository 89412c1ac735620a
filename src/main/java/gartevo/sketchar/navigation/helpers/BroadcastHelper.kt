/*
 * Listens on the local broadcast bus for sync_update intents and reacts by their extra_type: a
 * collection update reads and clears the stored collection id, dismisses the alert and launches
 * the collection sync, while a portfolio update launches a refresh. Work runs in the lifecycle
 * scope saved by register(), so register() must run before broadcasts can be handled.
 */
package gartevo.sketchar.navigation.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.navigation.NavigationEventHandler

/**
 * Registers the sync_update broadcast receiver and launches the follow-up work
 * in the scope passed to register().
 */
class BroadcastHelper(
    private val context: Context,
    internal val contentResolver: NavigationEventHandler,
    private val popupHelper: PopupState
) {

    /**
     * Null until register() runs; while it is null the receiver launches no work.
     */
    private var scope: CoroutineScope? = null

    fun getScope(): CoroutineScope? = scope

    fun register(scope_: LifecycleCoroutineScope) {
        scope = scope_
        LocalBroadcastManager.getInstance(context).registerReceiver(
            syncUpdateReceiver, IntentFilter("sync_update")
        )
    }

    fun unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(syncUpdateReceiver)
    }

    private val syncUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            TimberLogger.logDebug("SaveProjectsService", "received in mainactivity")
            val type = intent.getStringExtra("extra_type")
            if (type == "collection") {
                // Defaults to -1 when no collection id was stored; the key is deleted right after,
                // so a later broadcast does not pick up the same id.
                val collectionToRefresh = Hawk.get(NewArtworkActivity.EXTRA_COLLECTION_ID  , -1L)
                Hawk.delete(NewArtworkActivity.EXTRA_COLLECTION_ID)
                popupHelper.dismissAlert()
                scope?.launch {
                    syncCollectionUploaded(collectionToRefresh)
                }
            }
            else if (type == "portfolio") scope?.launch { syncReceiverRefresh() }

        }
    }
}
