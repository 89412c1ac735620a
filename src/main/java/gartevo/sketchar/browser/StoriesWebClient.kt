/*
 * Hides the stories WebView and shows the refresh button when its own URL fails to load, and
 * restores them otherwise. The webError flag carries the result from error to finish. It is
 * cleared on each page start, set by a matching onReceivedError, and read by onPageFinished to
 * choose the final state.
 */
package gartevo.sketchar.browser

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import gartevo.sketchar.R

class StoriesWebClient(private val url: String, private val activity: BrowserStoriesActivity) :
    WebViewClient() {
    /**
     * Set only by an error on the constructor URL and reset when any page starts.
     */
    private var webError: Boolean = false
    override fun onPageFinished(view: WebView?, url: String?) {
        if (webError) {
            activity.binding.browserWebview.alpha = 0.0f
            activity.binding.refreshButton.visibility = View.VISIBLE
            return
        }
        activity.binding.browserWebview.alpha = 1.0f
        activity.binding.refreshButton.visibility = View.GONE
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        webError = false
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // The request URL must equal the stored URL exactly as a string. Errors on images, scripts
        // or other subresources leave the flag and views alone.
        request?.let { req ->
            if (req.url.toString() == url) {
                webError = true
                activity.binding.refreshButton.visibility = View.VISIBLE
                Toast.makeText(activity.baseContext, R.string.error, Toast.LENGTH_SHORT).show()
                view?.alpha = 0.0f
            }
        }
    }
}
