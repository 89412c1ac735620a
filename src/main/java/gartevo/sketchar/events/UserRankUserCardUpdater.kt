/*
 * Callback that, when the passed value differs from isVerified, writes it as user_rank to the
 * store analytics user properties, if store analytics exists, and to the DTD user card.
 */
package gartevo.sketchar.events

import com.eltenix.analytics.external.people.DTDUserCard

import gartevo.sketchar.services.AnalyticsLogger

internal class UserRankUserCardUpdater(
    private val isVerified: String,
    private val analytics: AnalyticsTracker,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value != isVerified) {
            if (analytics.getStoreAnalytics() != null)
                analytics.getStoreAnalytics().setUserProperty("user_rank", isVerified)
            DTDUserCard.set("user_rank", isVerified)
        }
    }
}
