/*
 * Turns WebView load failures into one optional callback, invoked for main-frame errors, for
 * errors on any request whose host contains "youtube", and for every SSL error.
 */
package gartevo.sketchar.browser

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class FailureWebViewClient(private val onFailed: (() -> Unit)?) : WebViewClient() {
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
        super.onReceivedError(view, request, e)

        // Main-frame failures and failed YouTube resources are reported
        val isVideo = request?.url?.host?.contains("youtube") ?: false
        if (isVideo || request?.isForMainFrame == true) {
            onFailed?.invoke()
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
        // Cancelling refuses the bad certificate, so the load stops instead of proceeding; with a
        // null callback the failure is silent.
        handler?.cancel()
        onFailed?.invoke()
    }
}
