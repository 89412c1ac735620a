/*
 * Receives the template save result: on success it records the file path and posts MainThreadTask
 * kind 2 to set onScreenClicked, and on failure it clears the path and posts UI runnable 5.
 */
package gartevo.sketchar.pictureedit

import java.io.File

class SaveTemplateCallback(
    private val activity: PictureEditActivityV2,
    private val file: File,
    private val onScreen: Boolean
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
            if (success) {
                activity.setFilepath(file.path)

                activity.mainHandler.post(
                    MainThreadTask(activity, onScreen, 2)
                )
            } else {
                activity.setFilepath(null)

                activity.mainHandler.post(
                    PictureEditV2UiRunnable(activity, 5)
                )
            }
            // Runnable 6 is posted in both outcomes.
            activity.mainHandler.post(
                PictureEditV2UiRunnable(activity, 6)
            )

    }
}
