/*
 * Routes an incoming web link by its first path segment. For collection and e, the last segment is
 * a hash that MainViewModel resolves through LiveData, and the contest or entry handler then
 * launches ZeroActivity. Any other link opens in the external browser when its last segment is in
 * excludeList, or else opens ZeroActivity on a user URI built from that segment. A link with no
 * path opens ZeroActivity plain, and an intent with no data starts nothing.
 */
package gartevo.sketchar.browser

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.server.service.MainViewModel

class SketcharIODeeplinkActivity : AppCompatActivity() {
	private val LOG_TAG: String? = "AppFlyerDeeplinkActivity"
	/**
	 * Last path segments that open in the browser instead of as a user profile.
	 */
	var excludeList = arrayListOf("", "features", "technology", "about", "for-schools", "community", "tutorials", "content-rules", "copyright-policy", "faq", "terms", "privacy", "community-guidelines", "nft", "api", "account-verification", "martians888", "contest-rules-martians", "for-schools-mob", "nft-mob", "account-verification-mob", "tutorials-mob", "about-mob", "community-guidelines-mob", "privacy-mob", "terms-mob", "delete_account")

	private fun openInBrowser(it: String) {
		// Mode 2 is the component-disabled state and 1 the enabled state. While this activity is
		// disabled, the view intent cannot resolve back to it, and it is enabled again right after
		// the launch.
		setDeepLinkingState(2)
		val webpage = Uri.parse(it)
		val intent = Intent(Intent.ACTION_VIEW, webpage)
		startActivity(intent)
		setDeepLinkingState(1)
	}

	// Enables or disables this activity as a handler of links
	private fun setDeepLinkingState(mode: Int) {
		val componentName = ComponentName(
			packageName,
			packageName + ".browser.SketcharIODeeplinkActivity"
		)
		val pm = applicationContext.packageManager
		pm.setComponentEnabledSetting(
			componentName,
			mode,
			PackageManager.DONT_KILL_APP
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val launchIntent = Intent(this, ZeroActivity::class.java)
		intent.data?.also { uri ->
			if (uri.pathSegments.size > 0) {
				when (uri.pathSegments[0]) {
					"collection" -> {
						uri.lastPathSegment?.let {hash ->
							ViewModelProvider(this).get(MainViewModel::class.java).also {model ->
								model.getContestByHash(hash).observe(this, FunctionObserver(ContestLinkHandler(launchIntent, this)))
							}
						}
					}
					"e" -> {
						uri.lastPathSegment?.let {hash ->
							ViewModelProvider(this).get(MainViewModel::class.java).also {model ->
								model.getContestEntryByHash(hash).observe(this, FunctionObserver(ContestEntryLinkHandler(launchIntent, this)))
							}
						}
					}
					else -> {
						if (excludeList.any { it == uri.lastPathSegment}) {
							openInBrowser(uri.toString())
						} else {
							launchIntent.setData(Uri.parse("sketchar://user/${uri.lastPathSegment}"))
							startActivity(launchIntent)
						}
					}
				}
			} else {
				startActivity(launchIntent)
			}
		}
	}
}
