/*
 * Shows a page given by link in a full-screen WebView. start puts the link into the intent, and
 * onCreate turns it into an https URL and enables JavaScript and storage. It then passes the same
 * URL to BrowserWebClient, which shows or hides the refresh button, and to BrowserRetryListener,
 * which reloads the page. Opening and closing both use fade animations.
 */
package gartevo.sketchar.browser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.feedback.setSafeOnClickListener
import gartevo.sketchar.databinding.ActivityBrowserBinding
import gartevo.sketchar.utils.ActivityTransitions

class BrowserActivity: TransparentSystemBarsBaseActivity<ActivityBrowserBinding>(showNavigationBar = true) {
    override fun onBackPressed() {
        super.onBackPressed()
        // The fade override runs after super has begun finishing, so leaving uses the same fade as
        // start.
        ActivityTransitions.overrideTransition(this, false, R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.appComponent.inject(this)

        intent.getStringExtra(EXTRA_LINK)?.let { link ->
            // Prefix a scheme if missing and force HTTPS
            val url = link.run { if (!startsWith("http")) "https://$this" else this }.replace("http:", "https:")
            binding.browserWebview.settings.javaScriptEnabled = true
            binding.browserWebview.settings.domStorageEnabled = true
            binding.browserWebview.settings.databaseEnabled = true
            binding.browserWebview.webViewClient = BrowserWebClient(url, this)
            binding.browserWebview.loadUrl(url)
            binding.refreshButton.setSafeOnClickListener(BrowserRetryListener(this, url))
        }
    }

    companion object {
        private val EXTRA_LINK = "extra_link"

        fun start(activity: Activity, link: String) {
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra(EXTRA_LINK, link)
            activity.startActivity(intent)
            ActivityTransitions.overrideTransition(activity, true, R.anim.fade_in, R.anim.fade_out)
        }
    }
}
