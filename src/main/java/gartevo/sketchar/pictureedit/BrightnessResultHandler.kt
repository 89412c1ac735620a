/*
 * Stores a brightness result as the AI image, saves it under the brightness slot and shows it.
 */
package gartevo.sketchar.pictureedit

import android.graphics.Bitmap

internal class BrightnessResultHandler(
    private val activity: PictureEditActivity
) : ((Bitmap?)->Unit) {
    override fun invoke(result: Bitmap?) {
        activity.setAIImage(result)
        activity.saveResultSlot("tmpOrigBr", result)
        activity.showPrepResult(result)
    }
}
