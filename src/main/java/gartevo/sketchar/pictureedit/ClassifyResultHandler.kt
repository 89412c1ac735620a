/*
 * Shows a classification result in the crop view, mirrored when the activity is flipped. It
 * records the current helper's last inference time for the active prep type, stores the bitmap in
 * that type's result slot, switches the buttons to the retry state and hides the wait indicator.
 */
package gartevo.sketchar.pictureedit

import android.graphics.Bitmap

internal class ClassifyResultHandler(private val activity: PictureEditActivity) : Function1<Bitmap?, Unit> {

    override fun invoke(bmp: Bitmap?) {
            // A null bitmap skips flipping and is passed on as null.
            val flippedSketchify = if (activity.isFlipped()) bmp?.let { activity.flipBitmapHorizontal(it) } else bmp
            activity.showCroppedBitmap(flippedSketchify)
            activity.refreshCropView()
            when (activity.getPrepType()) {
                PictureEditActivity.PrepType.ORIGINAL_FACE -> activity.aiTimeOrig = activity.getCurrentAiHelper()?.lastInferenceTime
                PictureEditActivity.PrepType.BLUR -> activity.aiTimeBlur = activity.getCurrentAiHelper()?.lastInferenceTime
                PictureEditActivity.PrepType.CONTRAST -> activity.setAITimeContrast(activity.getCurrentAiHelper()?.lastInferenceTime)
                PictureEditActivity.PrepType.BRIGHT -> activity.aiTimeBright = activity.getCurrentAiHelper()?.lastInferenceTime
                else -> {
                }
            }

            // The unflipped bitmap is saved, not the mirrored copy shown above.
            activity.saveResultSlot(activity.getResultSlotName(activity.getPrepType()), bmp)
            activity.setButtonsVisibility(PictureEditActivity.ButtonsVisibility.RETRY)
            activity.updateButtonsVisibility()
            activity.hideWait()
    }
}
