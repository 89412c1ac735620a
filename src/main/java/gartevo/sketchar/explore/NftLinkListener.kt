/*
 * Reacts to the NFT card by disabling the tapped view; when the context is a BaseActivity, it logs
 * the tap and opens the NFT page via BrowserUtils.
 */
package gartevo.sketchar.explore

import android.view.View
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.browser.BrowserUtils

class NftLinkListener(private val view: View) : (View) -> Unit {
    override fun invoke(clicked: View) {
        clicked.isEnabled = false
        if (view.context is BaseActivity<*>) {
            (view.context as BaseActivity<*>).sendEvent("features_nft_tap")
            BrowserUtils.openBrowser(view.context as BaseActivity<*>, "http://drawing-app.example/nft")
        }
    }
}
