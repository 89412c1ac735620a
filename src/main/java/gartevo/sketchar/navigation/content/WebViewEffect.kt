/*
 * Acts as the body of a disposable effect. When the network is available, it loads the URL into
 * the current WebView. Otherwise it sets noConnection and clears the loading flag. The WebView is
 * read once, and the returned WebViewDisposer receives that same reference, which may be null.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.NetworkUtils

private class WebViewEffect(
    private val context: Context,
    private val url: String,
    private val webView: MutableState<WebView?>,
    private val noConnection: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val localWebView = webView.value
        // With no WebView yet, nothing loads and neither flag changes.
        if (localWebView != null) {
            // The connectivity check uses the application context rather than the caller's
            // context.
            if (NetworkUtils.isNetworkAvailable(context.applicationContext)) {
                localWebView.loadUrl(url)
            } else {
                noConnection.value = true
                loading.value = false
            }
        }
        return WebViewDisposer(localWebView)
    }
}
