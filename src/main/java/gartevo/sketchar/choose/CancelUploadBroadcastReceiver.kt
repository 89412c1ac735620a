/*
 * Logs the upload_flow_hide_notification event, then deletes the pending upload's artwork,
 * collection id and contest id from Hawk, so that upload is dropped.
 */
package gartevo.sketchar.choose

import android.content.Context
import android.content.Intent
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.application.BaseBroadcastReceiver

class CancelUploadBroadcastReceiver : BaseBroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // context is non-null by its type, so the event is always logged.
        context?.let { trackEvent(it, "upload_flow_hide_notification") }
        Hawk.delete(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD)
        Hawk.delete(NewArtworkActivity.EXTRA_COLLECTION_ID)
        Hawk.delete(NewArtworkActivity.EXTRA_CONTEST_ID)
    }
}
