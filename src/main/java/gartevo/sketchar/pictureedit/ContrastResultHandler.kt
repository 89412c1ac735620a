package gartevo.sketchar.pictureedit

import android.graphics.Bitmap

internal class ContrastResultHandler(
    private val activity: PictureEditActivity
) : ((Bitmap?)->Unit) {
    override fun invoke(result: Bitmap?) {
        // The result is stored first, so the cached tmpOrigContr and the shown image are read back
        // from the activity.
        PictureEditActivity.setAIImage(activity, result)
        activity.saveTempBitmapAsync("tmpOrigContr", PictureEditActivity.getAIImage(activity))
        activity.showResultImages(PictureEditActivity.getAIImage(activity))
    }
}
