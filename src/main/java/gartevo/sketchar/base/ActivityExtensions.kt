/*
 * Decodes an image from a content Uri and saves it as a PNG in the app cache, passing the saved
 * path to a callback. Also returns the window size in pixels as width to height, using window
 * metrics on Android R and later and display metrics before.
 */
package gartevo.sketchar.base

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Insets
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

fun Context.loadUriToLocalStorage(uri: Uri, filename: String, onSuccess: (String) -> Unit) {
    val source: ImageDecoder.Source = ImageDecoder.createSource(contentResolver, uri)
    // Stays null when decoding fails, which skips the save and never calls onSuccess.
    var bitmap: Bitmap? = null
    try {
        bitmap = ImageDecoder.decodeBitmap(source)
    } catch (e: ImageDecoder.DecodeException) {
        e.printStackTrace()
        L.e("getOriginalBitmap", "error", e);
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        L.e("getOriginalBitmap", "error", e);
    }
    if(bitmap != null) {
        try {
            // file path
            val file = File(cacheDir.path + File.separator + "/" + filename)
            val out = FileOutputStream(file.path)
            bitmap.setHasAlpha(true)
            // use closes the stream before onSuccess runs, so the reported file is fully written.
            out.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            onSuccess(file.path)
        } catch (e: FileNotFoundException) {
            // A failure to open the output file is only printed, and onSuccess is not called.
            e.printStackTrace()
        }
    }
}

fun Activity.getScreenSize(): Pair<Int, Int> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = windowManager.currentWindowMetrics
        val insets: Insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

        // Returns the full window bounds; system bar insets are not subtracted.
        windowMetrics.bounds.width()  to windowMetrics.bounds.height()
    }else {

        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        // The status bar height is only logged and does not change the returned size.
        L.d("statusBarHeight", "statusBarHeight $statusBarHeight")
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        metrics.widthPixels  to metrics.heightPixels
    }
