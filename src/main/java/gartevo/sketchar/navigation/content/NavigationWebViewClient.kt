package gartevo.sketchar.navigation.content

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.compose.runtime.MutableState
import gartevo.sketchar.R

internal class NavigationWebViewClient(
    private val context: Context,
    private val loading: MutableState<Boolean>,
    private val pageShown: MutableState<Boolean>,
) : WebViewClient() {
    /**
     * Give the host application a chance to take over the control when a new
     * url is about to be loaded in the current WebView.
     *
     * @param view The WebView that is initiating the callback.
     * @param request The url to be loaded.
     * @return `true` to cancel the current load, otherwise return `false`.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // Overview mode and a wide viewport are set before loading so the page is scaled to fit
        // the screen width.
        view.settings.loadWithOverviewMode = true
        view.settings.useWideViewPort = true
        view.loadUrl(url)
        // Only app-link and intent URLs are handed over to an external activity
        if (!url.contains("hiapplink") && !url.contains(
                "intent://",
            )
        ) return true
        // Matching URLs open in whatever app handles ACTION_VIEW. With no handler, a toast is
        // shown instead of throwing ActivityNotFoundException.
        val intent = if (url.startsWith("intent:")) {
            // The page names the app through its link, never one of its components.
            runCatching { Intent.parseUri(url, Intent.URI_INTENT_SCHEME) }.getOrNull()?.apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            }
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
        if (intent != null && intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
        }
        // Stops the load started above once the URL has been handed to another app or rejected.
        view.stopLoading()
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        loading.value = true
        super.onPageStarted(view, url, favicon)
    }

    /**
     * The loading flag stays true from page start until this call. pageShown becomes true after
     * the first finished page and is never reset here.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loading.value = false
        pageShown.value = true
    }
}
