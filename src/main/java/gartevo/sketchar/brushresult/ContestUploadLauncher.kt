/*
 * Same call as ContestPictureUploader, but it pairs saveToGallery with SyncProgressLogger and
 * ContestUploadErrorCallback; each of those either logs progress or hides loading.
 */
package gartevo.sketchar.brushresult

import java.io.File
import gartevo.sketchar.contestentry.ContestShareHelper

internal class ContestUploadLauncher(private val activity: BrushResultComposeActivity) : (File) -> Unit {

    override fun invoke(file: File) {
        ContestShareHelper.saveToGallery(activity, file, file, activity.mainHandler, SyncProgressLogger(activity), ContestUploadErrorCallback(activity));
    }

}
