/*
 * Reloads the stored URL into the activity's WebView each time the refresh button is clicked.
 */
package gartevo.sketchar.browser

import android.view.View

internal class BrowserRetryListener(
    private val activity: BrowserActivity,
    private val url: String
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.binding.browserWebview.loadUrl(url)
    }
}
