/*
 * Receives string messages from page JavaScript through one method and branches on their content.
 * "notification" asks for notification permission on Android 13 and later. A data:image URL is
 * decoded to a PNG in the cache and shared. "close" finishes the hosting activity with a fade. A
 * string starting with "event" is parsed like a URL path and query into an analytics event. The
 * permission and close branches cast the context to BrowserStoriesActivity, so any other context
 * type throws ClassCastException there.
 */
package gartevo.sketchar.browser

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.webkit.JavascriptInterface

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.HashMap

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.utils.ActivityTransitions
import gartevo.sketchar.utils.PermissionHelper
import gartevo.sketchar.utils.PermissionOptions

class WebAppBridge(private val mContext: Context) {
    /**
     * Must be assigned before an "event" message arrives, or logEvent throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Called from page JavaScript on a WebView background thread, not on the main thread.
     */
    @JavascriptInterface
    fun toast(toast: String) {
        // The permission result callback is empty, and a default PermissionOptions is used when
        // the activity has no notification options.
        if (toast == "notification" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.requestPermissions(
                (mContext as BrowserStoriesActivity),
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                (mContext as BaseActivity<*>).quickPermNotificationsOpts ?: PermissionOptions()
            ) {
            }
        }

        var fos: FileOutputStream? = null
        var storagePathToImg = ""
        if (toast.startsWith("data:image")) {
            // Strips the data-URL prefix up to the first comma so only the Base64 payload is decoded.
            val base64EncodedImg = toast.substringAfter(",")
            // The file name is fixed, so each shared image overwrites the last one, and the
            // FileProvider authority below must cover the cache directory or getUriForFile throws.
            storagePathToImg = mContext.cacheDir.path + "/shareSketchAR.png"
            fos = FileOutputStream(storagePathToImg)
            // Decode and compress errors are printed and the share intent below is not sent.
            try {
                val decodedBitmap = Base64.decode(base64EncodedImg, Base64.DEFAULT)
                // If the bytes are not a recognised image, decoding returns null and the method
                // returns before sharing; the finally block still closes the stream.
                val decodedByte = BitmapFactory.decodeByteArray(decodedBitmap, 0, decodedBitmap.size) ?: return
                if (!decodedByte.compress(Bitmap.CompressFormat.PNG, 100, fos)) return
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return
            } catch (e: Exception) {
                e.printStackTrace()
                return
            } finally {
                fos.close()
            }
            val share = Intent(Intent.ACTION_SEND)
            share.type = "image/png"
            val fileProduceUri =
                FileProvider.getUriForFile(mContext, "gartevo.sketchar.provider", File(storagePathToImg))
            share.putExtra(Intent.EXTRA_STREAM, fileProduceUri)
            share.putExtra(Intent.EXTRA_TEXT, mContext.resources.getString(R.string.share__made__with))
            mContext.startActivity(Intent.createChooser(share, "Share to..."))
        }

        if (toast == "close") {
            (mContext as BrowserStoriesActivity).finish()
            // The transition is applied right after finish, so the closing activity fades out.
            ActivityTransitions.applyTransition(
                (mContext as BrowserStoriesActivity),
                false,
                R.anim.fade_in,
                R.anim.fade_out
            )
        }

        if (toast.startsWith("event")) {
            val params = Bundle()
            // The scheme and host only let Uri split the message. For "event/open?x=1" the last
            // path segment "open" is the event name and x=1 becomes a parameter.
            val uri = Uri.parse("http://app.example/$toast")
            val names = uri.queryParameterNames
            val eventName = uri.lastPathSegment ?: return
            // The same query values fill both the Bundle and the map. A repeated parameter keeps
            // only its first value, because getQueryParameter returns the first.
            names.forEach { param ->
                val value = uri.getQueryParameter(param)
                params.putString(param, value)
            }
            val customParams = HashMap<String, String?>()
            names.forEach { param ->
                val value = uri.getQueryParameter(param)
                customParams[param] = value
            }
            analyticsTracker.logEvent(eventName, customParams, params, false)
        }
    }
}
