/*
 * Streams a file into a content uri in chunks. Every UI step (progress, the done toast, the scan
 * broadcast and the error alert) is posted to the handler, so run() itself touches no views.
 * Success and failure both end by hiding the wait screen.
 */
package gartevo.sketchar.contestentry

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.widget.Toast
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.math.ceil

/**
 * Copies fileFrom into the gallery item at uri in 4096-byte chunks, reporting percent progress on
 * the handler's thread, then tells the media scanner and hides the wait screen.
 */
internal class SaveVideoToGalleryRunnable(
    private val act: BaseBaseActivity,
    private val uri: Uri,
    private val fileFrom: File,
    private val handler: Handler,
    private val progressWait: (Int) -> Unit,
    private val hideWait: () -> Unit
) : Runnable {
    override fun run() {
        try {
            act.contentResolver.openOutputStream(uri).use { op ->
            FileInputStream(fileFrom).use { filestream ->
            val max = ceil(fileFrom.length() / 4096f).toInt()
            val array = ByteArray(4096)
            var i = 0
            var len: Int
            while (filestream.read(array).also { len = it } >= 0) {
                i++
                val k = i
                handler.post { progressWait((k * 100f / max).toInt()) }
                op?.write(array, 0, len)
            }
            op?.flush()
            op?.close()
            filestream.close()
            } }
            // This is posted only after both use blocks have closed the streams.
            handler.post {
                Toast.makeText(act, R.string.done, Toast.LENGTH_SHORT).show()
                act.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.parse(uri.path)))
                hideWait()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            handler.post {
                act.alertError(R.string.error)
                hideWait()
            }
        }
    }
}
