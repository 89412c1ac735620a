/*
 * Bridges JavaScript in a web page to the hosting activity, with toast as the single entry point
 * whose string argument picks the action. "notification" asks for notification permission on API
 * 33 and up. A data:image URL is decoded into a cached PNG and shared through a chooser. "close"
 * finishes the activity with a fade. Strings starting with "event" are parsed as a URL path and
 * query and sent to analytics. The context is cast to the activity types, so it must be a
 * BrowserStoriesActivity.
 */
package gartevo.sketchar.browser

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.webkit.JavascriptInterface
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.HashMap
import javax.inject.Inject
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.utils.PermissionHelper
import gartevo.sketchar.utils.PermissionOptions

class WebInterface(private val mContext: android.content.Context) {

    /**
     * This is a lateinit field, so an event string that arrives before injection throws.
     */
    @Inject
    lateinit var AnalyticsHelper: AnalyticsHelper


    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun continueAfterPermissions(): Any? =
        PermissionHelper.requestPermissions(
                mContext as BrowserStoriesActivity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                (mContext as BaseActivity<*>).quickPermNotificationsOpts ?: PermissionOptions(),
            ) {}


    @JavascriptInterface
    fun toast(toast: String) {
        if(toast == "notification" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            continueAfterPermissions()
        }
        if(toast.startsWith("data:image")) {
            // The data-URL prefix up to the first comma is stripped before Base64 decoding.
            val myBase64Image = toast.substringAfter(",")
            // The file name is fixed, so each share overwrites the previous image.
            val filePath = "${mContext.cacheDir.path}/shareSketchAR.png"
            // The stream opens before the try, so the finally block closes it even on the early
            // returns.
            val fos = FileOutputStream(filePath)

            try {
                val decodedString: ByteArray = Base64.decode(myBase64Image, Base64.DEFAULT)
                // Undecodable bytes give null here, and compress then throws, which the generic
                // catch turns into a return without sharing.
                val decodedByte = BitmapFactory.decodeByteArray(
                        decodedString,
                        0,
                        decodedString.size
                    )
                decodedByte.compress(Bitmap.CompressFormat.PNG, 100, fos)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return
            } catch (e: Exception) {
                e.printStackTrace()
                return
            } finally {
                fos.close()
            }

            var share = Intent(Intent.ACTION_SEND)
            share.type = "image/png"
            share.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    mContext,
                    "gartevo.sketchar.provider",
                    File(filePath)
                )
            )
            share.putExtra(Intent.EXTRA_TEXT, mContext.resources.getString(R.string.share__made__with))
            mContext.startActivity(Intent.createChooser(share, "Share to..."))
        }
        if(toast == "close") {
            (mContext as BrowserStoriesActivity).finish()
            (mContext as BrowserStoriesActivity).overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out)
        }
        if(toast.startsWith("event")) {
            // For example, "event/share?x=1" gives lastPathSegment "share" and the parameter x=1.
            val uri = Uri.parse("http://sketchar.example/$toast")
            val queryParams = uri.queryParameterNames
            uri.lastPathSegment?.let { eventName ->
                val params = HashMap<String, String?>()
                val bundle = Bundle()
                for (param in queryParams) {
                    // A repeated query name yields only its first value, stored in both the bundle
                    // and the map.
                    val p = uri.getQueryParameter(param)
                    bundle.putString(param, p)
                    params[param] = p
                }
                this.AnalyticsHelper.sendEvent(eventName, params as Map<String, String?>,
                    bundle,
                    false)
            }
        }
    }
}
