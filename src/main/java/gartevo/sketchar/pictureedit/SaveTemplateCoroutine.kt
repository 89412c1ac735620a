/*
 * Suspend callable that saves the current sketch as a cached PNG template. If the user lacks
 * access, it posts a type-1 PictureEditTask and stops instead.
 */
package gartevo.sketchar.pictureedit

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.base.AppConstants
import java.io.File

internal class SaveTemplateCoroutine(
    private val activity: PictureEditActivity,
    private val onScreen: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Access is granted if the app is bought, the item is free, or all lessons are free for a
        // SKETCH edit.
        if (!NavigationHelper.boughtState.value &&
            !activity.isFree() &&
            !(AppConstants.allLessonsIsFree && activity.getEditType() == PictureEditActivity.EditType.SKETCH)
        ) {
            activity.mainHandler.post(PictureEditTask(activity, onScreen, 1));
            return;
        }
        // Photo edits save only after init is done; other edit types save at once.
        if (
            activity.isInitDoneValue() ||
            (activity.getEditType() != PictureEditActivity.EditType.PHOTO && activity.getEditType() != PictureEditActivity.EditType.PHOTO_AR)
        ) {
            // A single fixed path, so each save replaces the previous template.
            var fl = File(activity.cacheDir.path + "/template.png")
            activity.saveSketchToFile(
                fl,
                TemplateLoadedCallback(activity, fl, onScreen)
            )
        }
    }
}
