/*
 * Downloads a media file from a URL, has a watermark added, and copies the result into the shared
 * MediaStore gallery, reporting progress and errors through the caller's wait-screen callbacks.
 * downloadUrl fetches the file on a worker thread and then calls
 * addWatermarkAndSaveExternalWithPerms. On older Android versions that call first goes through
 * PermissionsHelper.getWritePerm. addWatermarkAndSaveExternal passes the file to
 * VideoWatermarkHelper, and its GallerySaveCallback leads into saveToGallery. One Handler, created
 * in downloadUrl, is passed down the whole chain, and every progress, toast, alert and hideWait
 * call is posted through it.
 */
package gartevo.sketchar.contests

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.widget.Toast

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.TimeUnit

import kotlin.math.ceil

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.browser.BrowserUtils
import gartevo.sketchar.contests.videowatermark.VideoWatermarkHelper
import gartevo.sketchar.draw.gpu.video.RecordVideoHelper
import gartevo.sketchar.file.EnvironmentStatics
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.view.DebugLog

import okhttp3.OkHttpClient
import okhttp3.Request

object DownloadHelper {
    /**
     * Asks the media scanner to scan the given URI string, so other apps can see the new gallery
     * entry.
     */
    private fun sendToMediaScannerIntent(context: Context, uri: String?) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.parse(uri)
        context.sendBroadcast(intent)
    }

    fun addWatermarkAndSaveExternal(
        act: BaseBaseActivity,
        shareFile: File,
        h: Handler,
        isBrush: Boolean,
        progressWait: (progress: Int) -> Unit,
        hideWait: () -> Unit
    ) {
        // The work is posted to h, so the watermark step starts on the Handler's thread even when
        // this is called from downloadUrl's worker thread.
        h.post {
            progressWait(0)
            val videoWatermarkHelper = VideoWatermarkHelper()
            // VideoWatermarkHelper calls back with a File, and GallerySaveCallback forwards it to
            // saveToGallery together with shareFile.
            videoWatermarkHelper.addWatermark(act, shareFile.path, isBrush,
                GallerySaveCallback(act, shareFile, h, progressWait, hideWait)
            )
        }
    }

    fun addWatermarkAndSaveExternalWithPerms(
        act: BaseBaseActivity,
        shareFile: File,
        h: Handler,
        isBrush: Boolean,
        progressWait: (progress: Int) -> Unit,
        hideWait: () -> Unit
    ) {
        // From Android 13 (TIRAMISU) on, no write permission is requested; on older versions the
        // same call is wrapped in WritePermGrantedAction and handed to
        // PermissionsHelper.getWritePerm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            addWatermarkAndSaveExternal(act, shareFile, h, isBrush, progressWait, hideWait)
        } else {
            PermissionsHelper.getWritePerm(act,
                WritePermGrantedAction(act, shareFile, h, isBrush, progressWait, hideWait)
            )
        }
    }

    /**
     * Inserts a new MediaStore row and copies the bytes of fileFrom into it on a new thread.
     * shareFile is read only for its name, which chooses between a video/mp4 row in the video
     * collection and an image/png row in the image collection.
     */
    fun saveToGallery(
        c: BaseBaseActivity,
        fileFrom: File,
        shareFile: File,
        h: Handler,
        progressWait: (progress: Int) -> Unit,
        hideWait: () -> Unit
    ) {
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "sketchARVideo_${System.currentTimeMillis()}")
        val extr: Uri?
        if (RecordVideoHelper.isVideo(shareFile.name)) {
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            // The MediaStore date columns hold seconds, hence the division of the millisecond
            // clock by 1000.
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)

            extr = c.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
        } else {
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)

            extr = c.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        }
        progressWait(0)

        // With no row inserted, nothing is copied; an error is shown and the wait screen hidden.
        if (extr == null) {
            h.post {
                c.alertError(R.string.error)
                hideWait()
            }
            return
        }
        Thread {
            var op: OutputStream? = null
            var filestream: FileInputStream? = null
            try {
                op = c.contentResolver.openOutputStream(extr)
                filestream = FileInputStream(fileFrom)
                // max is the number of 4096-byte chunks, rounded up. A 10000-byte file gives
                // ceil(2.44) = 3, so the posted progress goes 33, 66, 100. An empty file ends the
                // loop at once and posts no progress.
                val max = ceil(fileFrom.length() / 4096f).toInt()
                val array = ByteArray(4096)
                var i = 0
                var len = 0
                while (filestream.read(array).also { len = it } >= 0) {
                    i++
                    val k  = i
                    // k is a fresh val for each chunk because the posted lambda runs later;
                    // capturing the var i would let it read a count the loop has already advanced.
                    h.post {
                        val percents = (k * 100f / max).toInt()
                        progressWait(percents)
                        DebugLog.d("ProgressWaitCheck","part 3" + percents)
                    }
                    // Only len bytes are written, so the last, partial chunk carries no leftover
                    // bytes from the previous read.
                    op?.write(array, 0, len)
                }
                op?.flush()
                op?.close()
                filestream.close()
                // Success is reported only after flush and close; the media scanner then gets the
                // content URI's path, and the wait screen is hidden.
                h.post {
                    Toast.makeText(c, R.string.done, Toast.LENGTH_SHORT).show()
                    sendToMediaScannerIntent(c, extr.path)
                    hideWait()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                // A missing source file and any other I/O failure end the same way, with an error
                // alert and hideWait on the Handler's thread.
                h.post {
                    c.alertError(R.string.error)
                    hideWait()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                h.post {
                    c.alertError(R.string.error)
                    hideWait()
                }
            } finally {
                // The streams are closed again here so they are released when the copy throws
                // partway through; errors from close are ignored.
                try { filestream?.close() } catch (ignored: IOException) {}
                try { op?.close() } catch (ignored: IOException) {}
            }

        }.start()
    }

    /**
     * Downloads the media into a temp file, then adds a watermark and saves it to the gallery
     * @param act
     * @param videoUrl  url of video, it's extension is used to name the file
     * @param isBrush True if action is in 'draw with brush' mode
     * @param showWait a function, called at start of downloading to show wait screen
     * @param hideWait a function, called to hide the wait screen when saving ended
     * @param changeProgress a function of downloading and saving progress
     */
    fun downloadUrl(
        act: BaseBaseActivity,
        videoUrl: String?,
        isBrush: Boolean,
        showWait: () -> Unit,
        hideWait: () -> Unit,
        changeProgress: (progress: Int) -> Unit
    ) {
        showWait()
        // The no-argument Handler binds to the calling thread's Looper, so downloadUrl must be
        // called from a thread that has one; all later UI posts go there.
        val h = Handler()
        Thread {
            if (videoUrl != null) {
                // ext keeps the dot: a URL ending in clip.mp4 gives .mp4, which both chooses the
                // branch through RecordVideoHelper.isVideo and names the local file.
                val ext = videoUrl.substring(videoUrl.lastIndexOf("."))
                val f =
                    File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + "temp/")
                // mkdir creates only the last folder level; the temp folder is where the
                // BrowserUtils branch writes its file.
                if (!f.exists()) {
                    f.mkdir()
                }
                // A video is fetched with OkHttp into the app's filesDir only when
                // Products.PRODUCTS.isUnlocked; every other case goes through
                // BrowserUtils.downloadToFile into the temp folder.
                if (RecordVideoHelper.isVideo(ext) && Products.PRODUCTS.isUnlocked) {
                    try {
                        val initFile = File(act.filesDir, "downloadMedia$ext")

                        // Настройка клиента с таймаутами
                        val client = OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build()

                        val request = Request.Builder()
                            .url(videoUrl)
                            .build()
                        // A response outside 2xx throws, and the catch below turns that into an
                        // error alert. The use blocks close the response and both streams whether
                        // or not the copy succeeds. This branch reports no download progress.
                        client.newCall(request).execute().use { response ->
                            if (!response.isSuccessful) throw IOException("Ошибка загрузки: ${response.code}")

                            response.body?.byteStream()?.use { input ->
                                FileOutputStream(initFile).use { output ->
                                    input.copyTo(output)
                                }
                            }
                        }
                        // The watermark and save chain starts only after the whole body has been
                        // written to disk.
                        addWatermarkAndSaveExternalWithPerms(act, initFile, h, isBrush, changeProgress, hideWait)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        h.post {
                            act.alertError(R.string.error)
                            hideWait()
                        }
                    }
                } else {
                    val destFile = File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + "temp/" + "downloadMedia" + ext)

                    BrowserUtils.downloadToFile(act, videoUrl, destFile) { prog, max ->
                        val percents = (100f * prog / max).toInt()
                        changeProgress(percents)
                        DebugLog.d("ProgressWaitCheck","part 1 $percents")
                    }

                    addWatermarkAndSaveExternalWithPerms(act, destFile, h, isBrush, changeProgress, hideWait)
                }
            }
        }.start()
    }

    fun downloadUrlWithPerms(
        act: BaseBaseActivity,
        videoUrl: String?,
        isBrush: Boolean,
        showWait: () -> Unit,
        hideWait: () -> Unit,
        progressWait: (progress: Int) -> Unit
    ) {
        // This uses the same version split as addWatermarkAndSaveExternalWithPerms, but the
        // permission request comes before the download, with DownloadAfterPermAction as the
        // deferred action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            downloadUrl(act, videoUrl, isBrush, showWait, hideWait, progressWait)
        } else {
            PermissionsHelper.getWritePerm(act,
                DownloadAfterPermAction(act, videoUrl, isBrush, showWait, hideWait, progressWait)
            )
        }
    }
}
