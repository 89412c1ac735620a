/*
 * A file callback that passes the received file, as both file arguments, to
 * ContestShareHelper.saveToGallery, with a progress logger and a callback that hides loading.
 */
package gartevo.sketchar.brushresult

import java.io.File
import gartevo.sketchar.contestentry.ContestShareHelper

internal class ContestPictureUploader(private val activity: BrushResultComposeActivity) : (File) -> Unit {

    override fun invoke(file: File) {


        ContestShareHelper.saveToGallery(activity, file, file, activity.mainHandler,  ContestSyncProgressLogger(activity), ContestUploadFailureCallback(activity));

    }
}
