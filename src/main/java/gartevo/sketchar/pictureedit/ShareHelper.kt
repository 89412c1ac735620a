package gartevo.sketchar.pictureedit

import android.app.Activity
import android.net.Uri
import gartevo.sketchar.events.AnalyticsHelper

/**
 * Share entry points of the Kotlin screens. The chooser intents are built by the static helpers
 * of [ViewPhotoActivity].
 */
object ShareHelper {

    /** Shares a file uri as a photo or timelapse, logging which one to analytics. */
    @JvmStatic
    fun shareFile(activity: Activity, analyticsHelper: AnalyticsHelper, uri: Uri) {
        ViewPhotoActivity.shareFile(activity, analyticsHelper, uri)
    }

    @JvmStatic
    fun shareText(activity: Activity, text: String?) {
        ViewPhotoActivity.shareText(activity, text)
    }

    /** A link is shared as plain text. */
    @JvmStatic
    fun shareLink(activity: Activity, url: String?) {
        ViewPhotoActivity.shareText(activity, url)
    }
}
