/*
 * Class that the status broadcast built in DebugInfoMainReceiver addresses through an explicit
 * intent.
 */
package gartevo.sketchar.debug

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DebugInfoReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
    }

    companion object
}
