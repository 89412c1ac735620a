/*
 * Callback that, when the passed id differs from userId, resets store analytics if present and
 * sets the id in Flurry, DTD and Adapty. DTD is skipped for an empty id or the values 0 and -1.
 */
package gartevo.sketchar.events

import com.adapty.Adapty
import com.eltenix.analytics.external.analytics.DTDAnalytics

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.services.AnalyticsLogger

internal class UserIdIdentifier(
    private val userId: String,
    private val analytics: AnalyticsTracker,
) : (String) -> Unit {
    override fun invoke(value: String) {
        if (value != userId) {
            if (analytics.getStoreAnalytics() != null)
                analytics.getStoreAnalytics().resetAnalytics(userId)
            com.flurry.android.FlurryAgent.setUserId(userId)
            if (userId != "" && userId != "0" && userId != "-1")
                DTDAnalytics.setUserId(userId)

            TimberLogger.logDebug(
                "adapty_identify",
                "identify: отправляю userId=$userId (обновление профиля)",
            )
            // Adapty reports its result to IdentifyErrorCallback, built with the same id and
            // tracker.
            Adapty.identify(userId, callback = IdentifyErrorCallback(1, userId, analytics))
        }
    }
}
