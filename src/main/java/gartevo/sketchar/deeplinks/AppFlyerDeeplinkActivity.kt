package gartevo.sketchar.deeplinks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.base.TimberLogger

class AppFlyerDeeplinkActivity : Activity() {
    private val LOG_TAG = "AppFlyerDeeplinkActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appsflyer = AppsFlyerLib.getInstance()
        // The callback passes this activity so the companion handler can read its log tag and
        // start the next activity from it.
        appsflyer.subscribeForDeepLink { deepLinkResult ->
            handleDeepLinkResult(this, deepLinkResult)
        }
    }

    companion object {
        fun handleDeepLinkResult(
            activity: AppFlyerDeeplinkActivity,
            deepLinkResult: DeepLinkResult
        ) {
            val status = deepLinkResult.status
            // Only a FOUND status leads to navigation; the other two branches end after logging.
            if (status == DeepLinkResult.Status.FOUND) {
                TimberLogger.logDebug(activity.LOG_TAG, "Deep link found")
                val deepLinkObj = deepLinkResult.deepLink
                try {
                    TimberLogger.logDebug(activity.LOG_TAG, "The DeepLink data is: $deepLinkObj")
                } catch (e: Exception) {
                    TimberLogger.logDebug(activity.LOG_TAG, "DeepLink data came back null")
                    return
                }
                if (deepLinkObj.isDeferred!!) {
                    TimberLogger.logDebug(activity.LOG_TAG, "This is a deferred deep link")
                } else {
                    TimberLogger.logDebug(activity.LOG_TAG, "This is a direct deep link")
                }
                // Declared outside the try so the value is still in scope for the routing step
                // below.
                var deepLinkValue: String? = null
                try {
                    deepLinkValue = deepLinkObj.deepLinkValue
                    TimberLogger.logDebug(activity.LOG_TAG, "The DeepLink will route to: $deepLinkValue")
                } catch (e: Exception) {
                    TimberLogger.logDebug(
                        activity.LOG_TAG,
                        "Custom param fruit_name was not found in DeepLink data"
                    )
                    return
                }
                val i = Intent(activity, ZeroActivity::class.java)
                if (deepLinkValue != null && deepLinkValue.startsWith("sketchar://")) {
                    i.data = Uri.parse(deepLinkValue)
                }
                activity.startActivity(i)

            } else if (status == DeepLinkResult.Status.NOT_FOUND) {
                TimberLogger.logDebug(activity.LOG_TAG, "Deep link not found")
                return
            } else {
                // Any other status carries an error.
                val dlError = deepLinkResult.error
                TimberLogger.logDebug(
                    activity.LOG_TAG, "There was an error getting Deep Link data: " +
                            dlError
                )
            }
        }
    }

}
