/*
 * Advances the prep type one step per click through ORIGINAL_FACE, BLUR, CONTRAST, BRIGHT and ALL,
 * then has the activity rebuild the AI image.
 */
package gartevo.sketchar.pictureedit

import android.view.View

internal class ModeCycleClickHandler(
    private val activity: PictureEditActivity
) : ((View)->Unit) {
    override fun invoke(view: View) {
        when (activity.getPrepType()) {
            PictureEditActivity.PrepType.ORIGINAL_FACE -> activity.setPrepType(PictureEditActivity.PrepType.BLUR)
            PictureEditActivity.PrepType.BLUR -> activity.setPrepType(PictureEditActivity.PrepType.CONTRAST)
            PictureEditActivity.PrepType.CONTRAST -> activity.setPrepType(PictureEditActivity.PrepType.BRIGHT)
            PictureEditActivity.PrepType.BRIGHT -> activity.setPrepType(PictureEditActivity.PrepType.ALL)
            else -> activity.setPrepType(PictureEditActivity.PrepType.BLUR)
        }
        activity.prepareAiImage()
    }
}
