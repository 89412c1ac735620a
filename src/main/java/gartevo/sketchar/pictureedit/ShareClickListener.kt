/*
 * Shares the current image by a route chosen by tab. On the effects tab without an AI helper, it
 * shares the AI file path, or the AI URI if there is no path. With a helper, it copies the current
 * result slot into a "share_temp" slot and shares from the success handler. Other tabs save the
 * sketch to share_temp.png and share from the completion callback.
 */
package gartevo.sketchar.pictureedit

import android.graphics.BitmapFactory
import android.view.View
import java.io.File

internal class ShareClickListener(private val activity: PictureEditActivity) : (View) -> Unit {
	override fun invoke(v: View) {
		if (activity.isCurrentTabEffects()) {
			if (activity.getCurrentAiHelper() == null) {
				if (activity.getFilepathAI() != null) {
					val filePath = activity.getFilepathAI()
					ShareUtils.shareImageWithWatermark(activity, activity.analyticsHelper, if (filePath != null) File(filePath) else null, false)
				} else {
					ShareUtils.shareUri(activity, activity.analyticsHelper, activity.getFileUriAI())
				}
			} else {
				activity.analyticsHelper.trackSimpleEvent("share_portrait_sketch")
				// decodeFile returns null if the slot's temp file is missing or unreadable, and
				// then nothing is shared.
				val bitmapTmp = BitmapFactory.decodeFile(activity.getTempFile(activity.getResultSlotName(activity.getPrepType())).path)
				if (bitmapTmp != null) {
					activity.saveResultSlot("share_temp", bitmapTmp).addSuccessHandler(ShareResultListener(activity))
				}
			}
		} else {
			activity.analyticsHelper.trackSimpleEvent("share_sketch")
			// This path matches the "share_temp" file that ShareCompleteCallback shares after
			// saving.
			val shareFile = File(activity.getFilesDir().path + "/share_temp.png")
			activity.saveSketchToFile(shareFile, ShareCompleteCallback(activity))
		}
	}
}
