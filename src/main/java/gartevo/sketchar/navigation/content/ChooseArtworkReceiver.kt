package gartevo.sketchar.navigation.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel

/**
 * Receives "sync_update" (registered by [LifecycleCallbackObserver] while the screen is resumed)
 * and makes the source tabs reload, so synced projects and media show up.
 */
class ChooseArtworkReceiver(private val model: ChooseArtworkViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        model.bumpRefreshTick()
    }
}
