package gartevo.sketchar.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import gartevo.sketchar.base.TimberLogger
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Links opened outside the app and plain downloads (callers run the downloads off the main thread). */
object BrowserUtils {

    /** Opens the link in the browser the user chose; nothing happens for an empty link. */
    @JvmStatic
    fun openBrowser(activity: Activity, url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            TimberLogger.logException("BrowserUtils: no browser for $url", e)
        }
    }

    /**
     * Downloads and decodes the image; null when the link is empty or the download or decoding
     * fails. [skipCache] asks for a fresh copy instead of the HTTP cache's.
     */
    @JvmStatic
    @JvmOverloads
    fun getBitmapFromURL(context: Context?, url: String?, skipCache: Boolean = false): Bitmap? {
        if (url.isNullOrEmpty()) return null
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.useCaches = !skipCache
            connection.doInput = true
            try {
                connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            TimberLogger.logException("BrowserUtils: image $url", e)
            null
        }
    }

    /** Downloads the link into [file], reporting the bytes read so far and the total size. */
    @JvmStatic
    fun downloadToFile(context: Context?, url: String?, file: File, onProgress: (Long, Long) -> Unit) {
        if (url.isNullOrEmpty()) throw IOException("no link to download")
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            val total = connection.contentLengthLong
            file.parentFile?.mkdirs()
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var done = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        onProgress(done, total)
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
    }
}
