package gartevo.sketchar.navigation.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import gartevo.sketchar.onecollab.CollabViewModel

/**
 * Reloads the collab when its entries change ("refresh_contententries", sent after an entry
 * upload), as the collab activity's refresh receiver does.
 */
internal class OneCollabReceiver(private val viewModel: CollabViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        viewModel.reload()
    }
}
