/*
 * Once the result slot is saved, shares the "share_temp" temp file with a watermark, ignoring the
 * returned path.
 */
package gartevo.sketchar.pictureedit

internal class ShareResultListener(private val activity: PictureEditActivity) : (String?) -> Unit {
	override fun invoke(path: String?) {
		ShareUtils.shareImageWithWatermark(activity, activity.analyticsHelper, activity.getTempFile("share_temp"), false)
	}
}
