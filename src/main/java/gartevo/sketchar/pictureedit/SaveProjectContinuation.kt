/*
 * Saves the sketch as template.png in the cache directory when it is bought, free, or a SKETCH
 * edit while all lessons are free; otherwise posts MainThreadTask kind 1.
 */
package gartevo.sketchar.pictureedit

import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.base.AppConstants
import java.io.File

suspend fun PictureEditActivityV2.saveProjectContinuation(onScreen: Boolean) {

    if (NavigationHelper.boughtState.value as Boolean || isFree || (AppConstants.allLessonsIsFree && editType == PictureEditActivityV2.EditType.SKETCH)) {
        // A PHOTO edit waits for init; if init is not done, nothing is saved or posted.
        if ((PictureEditActivityV2.isInitDone(this) || editType != PictureEditActivityV2.EditType.PHOTO)) {
            val file = File(cacheDir.path + "/template.png")

            // Save the sketch as template.
            PictureEditActivityV2.saveImageTo(
                this, file, SaveTemplateCallback(
                    activity = this, file = file, onScreen = onScreen
                )
            )
        }
    } else {
        mainHandler.post(MainThreadTask(this, onScreen, 1))
    }

}
