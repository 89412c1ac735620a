package gartevo.sketchar.pictureedit

import android.graphics.Bitmap

internal class ClassifyResultHandler(private val activity: PictureEditActivity) : Function1<Bitmap?, Unit> {

    override fun invoke(bmp: Bitmap?) {
            // Flipping affects only the display; the bitmap saved below stays unflipped.
            val flippedSketchify = if (activity.isFlipped) bmp?.let { activity.flipBitmapHorizontal(it) } else bmp
            activity.showCroppedBitmap(flippedSketchify)
            activity.refreshCropView()
            // Inference time is recorded per prep type; other types record nothing.
            when (activity.prepType) {
                PictureEditActivity.PrepType.ORIGINAL_FACE -> activity.aiTimeOrig = activity.currentAiHelper?.inferenceTime()
                PictureEditActivity.PrepType.BLUR -> activity.aiTimeBlur = activity.currentAiHelper?.inferenceTime()
                PictureEditActivity.PrepType.CONTRAST -> activity.aiTimeContrast = activity.currentAiHelper?.inferenceTime()
                PictureEditActivity.PrepType.BRIGHT -> activity.aiTimeBright = activity.currentAiHelper?.inferenceTime()
                else -> {
                }
            }

            // Saved under a filename chosen by the current prep type.
            activity.saveTempBitmapAsync(activity.getPrepFilename(activity.prepType), bmp)
            activity.setButtonsVisibility(PictureEditActivity.ButtonsVisibility.RETRY)
            activity.updateButtonsVisibility()
            activity.hideWait()
    }
}
