/*
 * Handles the save outcome. Success records the file path and posts PictureEditTask type 2, while
 * failure clears the path and posts UI action 3. Action 4 is posted either way.
 */
package gartevo.sketchar.pictureedit

import java.io.File

internal class TemplateLoadedCallback(
    private val activity: PictureEditActivity,
    private val file: File,
    private val onScreen: Boolean
) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (loaded) {
            activity.setResultPath(file.path)
            activity.mainHandler.post(PictureEditTask(activity, onScreen, 2))
        } else {
            activity.setResultPath(null)
            activity.mainHandler.post(ActivityUiRunnable(activity, 3))
        }

        activity.mainHandler.post(ActivityUiRunnable(activity, 4))
    }
}
