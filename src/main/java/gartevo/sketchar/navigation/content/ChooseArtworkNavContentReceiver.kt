/*
 * A broadcast receiver that bumps the choose-artwork view model's refresh tick when a broadcast
 * carries the extra_type "media"; every other type is ignored.
 */
package gartevo.sketchar.navigation.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel

class ChooseArtworkNavContentReceiver(private val model: ChooseArtworkViewModel) :
    BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        TimberLogger.logDebug("SaveProjectsService", "received in choose artwork")
        // A missing extra reads as null and, like any other value, falls through to the ignored
        // branch.
        val typeStr = intent.getStringExtra("extra_type")
        when (typeStr) {
            "media" -> {
                model.bumpRefreshTick()
            }

            else -> {
                //ignore
            }
        }
    }
}
