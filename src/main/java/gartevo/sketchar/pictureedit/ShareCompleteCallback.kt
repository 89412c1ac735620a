/*
 * Called after the sketch is saved; it always hides the wait indicator and shares the "share_temp"
 * file with a watermark only on success.
 */
package gartevo.sketchar.pictureedit

internal class ShareCompleteCallback(private val activity: PictureEditActivity) : (Boolean) -> Unit {
	override fun invoke(success: Boolean) {
		activity.hideWait()
		if (success) {
			ShareUtils.shareImageWithWatermark(activity, activity.analyticsHelper, activity.getTempFile("share_temp"), false)
		}
	}
}
