/*
 * Sends an explicit broadcast to TryUploadBroadcastReceiver with is_retry set to true, using the
 * activity as both the intent's context and the sender.
 */
package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.choose.TryUploadBroadcastReceiver
import gartevo.sketchar.navigation.HubActivityV2

/** Callback that asks TryUploadBroadcastReceiver to retry the upload. */
internal class RetryUploadAction(
    private val activity: HubActivityV2
) : () -> Unit {
    override fun invoke() {
        val intent = android.content.Intent(activity, TryUploadBroadcastReceiver::class.java).apply {
            putExtra("is_retry", true)
        }
        activity.sendBroadcast(intent)
    }

}
