/*
 * Handles a broadcast by recording a retry analytics event when the intent's is_retry extra is
 * true, and then in every case enqueueing a new collection upload with growth-plan code -1 and
 * origin "retry".
 */
package gartevo.sketchar.choose

import android.content.Context
import android.content.Intent

import gartevo.sketchar.application.BaseBroadcastReceiver

class TryUploadBroadcastReceiver : BaseBroadcastReceiver() {

    /**
     * Method, which is triggered on broadcast reception
     */
    override fun onReceive(context: Context, intent: Intent) {
        context?.let {
            if (intent?.getBooleanExtra("is_retry", false) == true)
            {
                trackEvent(it, UploadEntryToCollectionWorker.EV_upload_flow_retry)
            }
            UploadEntryToCollectionWorker.scheduleCollectionUpload(it, -1, "retry")
        }
    }

}
