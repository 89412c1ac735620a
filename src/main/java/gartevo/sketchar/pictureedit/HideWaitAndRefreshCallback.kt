/*
 * When an asynchronous step completes, hides the wait indicator and prepares the AI image,
 * ignoring the Void argument.
 */
package gartevo.sketchar.pictureedit

internal class HideWaitAndRefreshCallback(private val activity: PictureEditActivity) : (Void?) -> Unit {
	override fun invoke(aVoid: Void?) {
		activity.hideWait()
		activity.prepareAiImage()
	}
}
