/*
 * Serves the Discord card: it disables the tapped view, then, if the context is a BaseActivity,
 * logs the tap and opens the invite link through BrowserUtils.
 */
package gartevo.sketchar.explore

import android.view.View
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.browser.BrowserUtils

class DiscordLinkListener(private val view: View) : (View) -> Unit {
    override fun invoke(clicked: View) {
        clicked.isEnabled = false
        if (view.context is BaseActivity<*>) {
            (view.context as BaseActivity<*>).sendEvent("features_discord_tap")
            BrowserUtils.openBrowser(view.context as BaseActivity<*>, "https://discord.gg/exampleinvite")
        }
    }
}
