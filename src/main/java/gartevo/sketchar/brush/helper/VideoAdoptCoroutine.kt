/*
 * Downloads the video at the URL into the given file and returns true only when the download
 * reports error code 0.
 */
package gartevo.sketchar.brush.helper

import java.io.File
import gartevo.sketchar.account.SyncZipService

suspend fun adoptPastVideo(videoUrl: String, tempFileToUpload: File): Boolean {
    val errorCode = SyncZipService.downloadToFile(
        tempFileToUpload,
        videoUrl
    )

    if (errorCode == 0) {
       return true
    }
    return false
}
