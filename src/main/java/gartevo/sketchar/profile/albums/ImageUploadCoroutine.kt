package gartevo.sketchar.profile.albums

import android.net.Uri
import gartevo.sketchar.utils.UriFileUtils

/**
 * Coroutine that copies the selected image URI to a temp file and uploads it
 * to the SketchAR API. On successful upload, stores the returned storage name
 * as the album's image URL and retrieves the current user to continue the
 * album creation flow. On failure, hides the wait indicator.
 */
internal class ImageUploadCoroutine(
    private val activity: CreateAlbumActivity,
    private val uri: Uri
) {

    suspend operator fun invoke() {
        // Only the one selected image is uploaded, from a temporary copy of the URI.
        val filesList = arrayListOf(UriFileUtils.copyUriToTempFile(activity.applicationContext, uri))
        val uploadResponse = activity.sketchARApiKotlin.uploadFiles(filesList, null)
        if (uploadResponse.error == null) {
            // Each entry overwrites the stored URL, so the last entry in data is what gets saved.
            for (fileData in uploadResponse.data.orEmpty()) {
                if (fileData.formName == "file0") {
                    activity.setImageUrlOnline(fileData.storageName)
                } else {
                    activity.setImageUrlOnline(fileData.storageName)
                }
            }
            // When authorisationHelper is null, the flow stops here and no save action runs.
            activity.authorisationHelper?.refreshCurrentUser(AlbumSaveAction(activity))
        } else {
            activity.hideWait()
        }
    }
}
