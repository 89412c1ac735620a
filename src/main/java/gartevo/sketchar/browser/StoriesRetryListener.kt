/*
 * Reloads the stored URL into the stories WebView each time the refresh button is clicked.
 */
package gartevo.sketchar.browser

import android.view.View

internal class StoriesRetryListener(
    private val activity: BrowserStoriesActivity,
    private val url: String
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.binding.browserWebview.loadUrl(url)
    }
}
