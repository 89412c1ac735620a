/*
 * Retry action for a story web page. It checks connectivity through the application context. When
 * online, it reloads url into the stored WebView and sets the shared flags to loading and
 * connected. When offline, it only shows a short no-internet toast and leaves the flags unchanged.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.runtime.MutableState
import gartevo.sketchar.R
import gartevo.sketchar.base.NetworkUtils

/** Reloads [url] when online; otherwise shows a no-internet toast. */
internal class StoryWebLoadAction(
    private val context: Context,
    private val url: String,
    private val webView: MutableState<WebView?>,
    private val loading: MutableState<Boolean>,
    private val noConnection: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val isNetworkConnected = NetworkUtils.isNetworkAvailable(context.applicationContext)
        if (isNetworkConnected) {
            // With no WebView stored yet the load is skipped, while the two flags below are still
            // set.
            webView.value?.loadUrl(url)
            loading.value = true
            noConnection.value = false
        } else {
            Toast.makeText(context, R.string.alert_message_no_internet, Toast.LENGTH_SHORT).show()
        }
    }
}
