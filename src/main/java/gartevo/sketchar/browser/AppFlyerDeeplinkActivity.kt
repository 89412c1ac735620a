/*
 * Receives deep links resolved by the AppsFlyer SDK and forwards them to ZeroActivity. The
 * callback registered in onCreate returns early when no link is found, when the SDK reports an
 * error, or when reading the link data throws. Only a found link reaches the launch at the end.
 */
package gartevo.sketchar.browser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.view.L

class AppFlyerDeeplinkActivity : Activity() {

	private val LOG_TAG: String? = "AppFlyerDeeplinkActivity"

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val appsflyer: AppsFlyerLib = AppsFlyerLib.getInstance()

		appsflyer.subscribeForDeepLink { deepLinkResult ->
				when (deepLinkResult.status) {
					DeepLinkResult.Status.FOUND -> {
						L.d(LOG_TAG, "Deep link found")
					}
					DeepLinkResult.Status.NOT_FOUND -> {
						L.d(LOG_TAG, "Deep link not found")
						return@subscribeForDeepLink
					}
					else -> {
						val deepLinkError = deepLinkResult.error
						L.d(
							LOG_TAG,
							"There was an error getting Deep Link data: $deepLinkError"
						)
						return@subscribeForDeepLink
					}
				}
				val deepLinkObj = deepLinkResult.deepLink
				try {
					L.d(LOG_TAG, "The DeepLink data is: $deepLinkObj" )
				} catch (e: Exception) {
					L.d(LOG_TAG, "DeepLink data came back null")
					return@subscribeForDeepLink
				}

				// Whether the link is deferred or direct only changes what is logged, and both
				// cases take the same route below.
				if (deepLinkObj.isDeferred!!) {
					L.d(LOG_TAG, "This is a deferred deep link")
				} else {
					L.d(LOG_TAG, "This is a direct deep link")
				}
				val action: String? = try {
					deepLinkObj.deepLinkValue.apply {
						L.d(LOG_TAG, "The DeepLink will route to: $this")
					}
				} catch (e: Exception) {
					L.d(LOG_TAG, "Custom param fruit_name was not found in DeepLink data" )
					return@subscribeForDeepLink
				}

				val intent = Intent(this, ZeroActivity::class.java)
				if (action != null && action.startsWith("sketchar://")) {
					intent.data = Uri.parse(action)
				}
				startActivity(intent)
			}
	}
}
