/*
 * Holds screen-size and bitmap helpers for activities and contexts. getScreenSize picks a
 * window-metrics path or a display-metrics path by API level. saveBitmapToCache decodes a content
 * Uri with ImageDecoder, which needs API 28 or later, and writes the result as a PNG into the app
 * cache. It reports the file path through a callback only when both the decode and the write
 * succeed.
 */
package gartevo.sketchar.base

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

object ImageUtils {

/** Returns screen pixel dimensions as a `Pair`, the first of which is the
 * width and the second is the height.  */
@JvmStatic
fun getScreenSize(activity: Activity): Pair<Int, Int> = with(activity) {
    var width: Int
    var height: Int

    // From API 30 the size is the full window bounds. Earlier levels read the default display's
    // metrics; the status bar height found there is only logged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Только для 30 и выше
        val windowMetrics = windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        width = windowMetrics.bounds.width()
        height = windowMetrics.bounds.height()
    } else {

        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0

        TimberLogger.logDebug("statusBarHeight", "statusBarHeight ${statusBarHeight}")

        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(metrics)
        width = metrics.widthPixels
        height = metrics.heightPixels
    }
    Pair(width, height)
}

/**
 * A decode error or a missing source is logged and leaves bitmap null, so no file is written and
 * onSuccess is not called.
 */
@JvmStatic
fun saveBitmapToCache(context: Context, uri: Uri, filename : String, onSuccess: (path: String)->Unit) = with(context) {
    val source = ImageDecoder.createSource(this.contentResolver, uri)

    var bitmap : Bitmap? = null
    try {
        bitmap = ImageDecoder.decodeBitmap(source)
    } catch (e: ImageDecoder.DecodeException) {
        e.printStackTrace()
        TimberLogger.logException("error", e)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        TimberLogger.logException("error", e)
    }
    if (bitmap!=null) {
        try {

            // The file in the cache directory is named after filename, and an existing file with
            // that name is overwritten.
            val file = File(cacheDir.path + File.separator + "/"+filename)
            val fOut = FileOutputStream(file.path);
            bitmap.setHasAlpha(true);
            // use closes the stream even if compress throws. PNG is lossless, so the quality value
            // 100 has no effect on the output.
            fOut.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

            onSuccess(file.path)

        } catch (ex: FileNotFoundException) {
            ex.printStackTrace()

        }
    }
}
}
