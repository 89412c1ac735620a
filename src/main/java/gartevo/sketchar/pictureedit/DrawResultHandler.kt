/*
 * Switches the buttons to the draw state, then shows the given bitmap, possibly null, in the crop
 * view and redraws it.
 */
package gartevo.sketchar.pictureedit

import android.graphics.Bitmap

internal class DrawResultHandler(private val activity: PictureEditActivity) : Function1<Bitmap?, Unit> {

    override fun invoke(bitmap: Bitmap?) {
            activity.setButtonsVisibility(PictureEditActivity.ButtonsVisibility.DRAW)
            activity.updateButtonsVisibility()
            activity.showCroppedBitmap(bitmap)
            activity.refreshCropView()
    }
}
