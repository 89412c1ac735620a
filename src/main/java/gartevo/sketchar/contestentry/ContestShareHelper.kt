/*
 * Shares a contest entry's media file or saves it to the gallery. shareWithStorageCheck posts a
 * ShareTask to the given handler straight away on Android 13 and later. On older versions it first
 * asks for write permission through PermissionsHelper and passes the same arguments to
 * ShareCompletionAction. saveToGallery creates a MediaStore record, as a video or an image
 * depending on the share file's extension. It then copies fileFrom into that record on a new
 * thread and reports through progressWait and hideWait.
 */
package gartevo.sketchar.contestentry

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.WatermarkUtils
import gartevo.sketchar.contests.PermissionsHelper
import java.io.File

object ContestShareHelper {

    /**
     * ShareTask runs on the thread that owns the handler's looper, not on the caller's thread.
     */
    fun postShare(
        act: BaseBaseActivity,
        shareFile: File,
        handler: Handler,
        flag: Boolean,
        progressWait: (Int) -> Unit,
        hideWait: () -> Unit
    ) {
        handler.post(
            ShareTask(
                progressWait,
                act,
                shareFile,
                flag,
                handler,
                hideWait
            )
        )
    }

    fun shareWithStorageCheck(
        act: BaseBaseActivity,
        shareFile: File,
        handler: android.os.Handler,
        flag: Boolean,
        progressWait: (Int) -> Unit,
        hideWait: () -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            postShare(act, shareFile, handler, flag, progressWait, hideWait)
        } else {
            PermissionsHelper.getWritePerm(
                act,
                ShareCompletionAction(act, shareFile, handler, flag, progressWait, hideWait)
            )
        }
    }


    fun saveToGallery(
        act: BaseBaseActivity,
        fileFrom: File,
        shareFile: File,
        handler: Handler,
        progressWait: (Int) -> Unit,
        hideWait: () -> Unit
    ) {
        // Both kinds get the "sketchARVideo_" name prefix followed by the time in milliseconds;
        // the date columns hold seconds, so 5250 ms becomes 5.
        val contentValues = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, "sketchARVideo_" + System.currentTimeMillis())
            if (WatermarkUtils.isVideoExtension(shareFile.name)) {
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(
                    MediaStore.Video.Media.DATE_MODIFIED,
                    System.currentTimeMillis() / 1000
                )
            } else {
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(
                    MediaStore.Images.Media.DATE_MODIFIED,
                    System.currentTimeMillis() / 1000
                )
            }
        }
        // The same extension check decides the collection, so the record's MIME type always
        // matches its collection; the copied bytes come from fileFrom, not shareFile.
        val uri: Uri? = if (WatermarkUtils.isVideoExtension(shareFile.name)) {
            act.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
        } else {
            act.contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        }
        // Progress is reported at 0 before the copy thread starts, including when insert fails.
        progressWait(0)
        // If insert returns null, no copy is started; an error is shown and the wait screen hidden.
        uri?.let {
            Thread(SaveVideoToGalleryRunnable(act, it, fileFrom, handler, progressWait, hideWait)).start()
        } ?: handler.post {
            act.alertError(R.string.error)
            hideWait()
        }
    }

}
