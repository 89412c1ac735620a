/*
 * Opens a link in a WebView for web stories, adding a JavaScript bridge and a close button.
 * onCreate builds an https URL from the extra and exposes WebAppBridge to page scripts. It passes
 * the URL to StoriesWebClient, which shows errors, and to StoriesRetryListener, which reloads the
 * page. Back press fades out, but the close button and startWebView apply no transition override.
 */
package gartevo.sketchar.browser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.feedback.setSafeOnClickListener
import gartevo.sketchar.databinding.ActivityBrowserWebstoriesBinding
import gartevo.sketchar.utils.ActivityTransitions

class BrowserStoriesActivity : TransparentSystemBarsBaseActivity<ActivityBrowserWebstoriesBinding>(
    showNavigationBar = true,
) {
    override fun onBackPressed() {
        super.onBackPressed()
        ActivityTransitions.overrideTransition(this, false, R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.appComponent.inject(this)

        intent.getStringExtra(EXTRA_LINK)?.let { link ->
            // Prefix a scheme if missing and force HTTPS
            val url = link.run { if (!startsWith("http")) "https://$this" else this }
                .replace("http:", "https:")
            binding.browserWebview.settings.javaScriptEnabled = true
            // Page scripts reach the bridge as the global object named Android. It is added before
            // loadUrl because a newly added interface only appears after the next page load.
            binding.browserWebview.addJavascriptInterface(WebAppBridge(this), "Android")
            binding.browserWebview.webViewClient = StoriesWebClient(url, this)
            binding.browserWebview.loadUrl(url)
            // Close finishes directly, without the fade override that onBackPressed applies.
            binding.buttonClose.setOnClickListener { finish() }
            binding.refreshButton.setSafeOnClickListener(StoriesRetryListener(this, url))
        }
    }

    companion object {
        private val EXTRA_LINK = "extra_link"

        fun startWebView(context: Context, link: String) {
            context.startActivity(Intent(context, BrowserStoriesActivity::class.java).putExtra(EXTRA_LINK, link))
        }
    }
}
