/*
 * Uploads picked media for VR. Each URI is copied to a temp file, and the files are uploaded in
 * one call. A media record of type VRPicture is then added for every returned file, and the result
 * goes back on the main thread. Each early exit, and any exception, ends the flow through a
 * different finishing call on Dispatchers.Main.
 */
package gartevo.sketchar.application

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.utils.UriFileUtils
import java.io.File

internal suspend fun BaseBaseActivity.uploadVrMedia(uris: List<Uri>) {
    try {
        val files = mutableListOf<File>()

        // Convert URIs to files
        uris.forEach { uri ->
            try {
                val file = UriFileUtils.copyUriToTempFile(
                    context = this,
                    uri = uri,
                )
                // A URI whose copy throws or returns null is skipped, so files can end up with
                // fewer entries than uris.
                file?.let { files.add(it) }
            } catch (e: Exception) {
                TimberLogger.logException(
                    "Error converting URI to file: $uri", e
                )
            }
        }

        if (files.isEmpty()) {
            withContext(Dispatchers.Main) { runFinishVrUpload() }
            return
        }

        // Path of the first copied file, handed to finishVRUpload with the result; files is
        // non-empty here.
        val firstImagePath = files.firstOrNull()?.absolutePath

        // Upload files
        val uploadResponse = sketchARApiKotlinBase.uploadFiles(ArrayList(files), null)

        if (uploadResponse.error != null) {
            TimberLogger.logWarning(
                "pickMediaForVR", "Error uploading files: ${uploadResponse.error}"
            )
            withContext(Dispatchers.Main) { FinishVrUploadAction() }
            return
        }

        var totalSuccess = 0
        var totalFailed = 0

        // Add media records
        uploadResponse.data?.forEach { file ->
            val mediaData = MediaData()
            mediaData.created_timestamp = System.currentTimeMillis()
            mediaData.updated_timestamp = System.currentTimeMillis()

            mediaData.project_id = -1
            mediaData.sketch_id = -1
            mediaData.lesson_id = -1
            mediaData.type = "VRPicture"
            mediaData.duration = 0f
            mediaData.image_url = file.storageName
            mediaData.url = file.storageName

            // Sends one request per uploaded file; a failed request is counted and logged without
            // stopping the rest.
            val response = sketchARApiKotlinBase.uploadMedia(mediaData)

            if (response.error == null) {
                totalSuccess++
            } else {
                totalFailed++
                TimberLogger.logWarning(
                    "pickMediaForVR", "Error adding media: ${response.error}"
                )
            }
        }

        // Success means at least one record was added. For example, 3 files with 1 added and 2
        // failed still pass true.
        withContext(Dispatchers.Main) { finishVRUpload(totalSuccess > 0, firstImagePath) }

    } catch (e: Exception) {
        TimberLogger.logException(
            "Error uploading VR images", e
        )
        withContext(Dispatchers.Main) { vrUploadFinishCoroutine() }
    }
}
