/*
 * Stores a contrast result as the AI image, then saves and shows the image read back from the
 * activity.
 */
package gartevo.sketchar.pictureedit

import android.graphics.Bitmap

internal class ContrastResultHandler(
    private val activity: PictureEditActivity
) : ((Bitmap?)->Unit) {
    override fun invoke(result: Bitmap?) {
        activity.setAIImage(result)
        activity.saveResultSlot("tmpOrigContr", activity.getAIImage())
        activity.showPrepResult(activity.getAIImage())
    }
}
