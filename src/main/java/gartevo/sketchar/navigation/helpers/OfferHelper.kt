/*
 * Decides whether an offer is due this session from counters stored in Hawk, then fetches the
 * paywall remote config and hands the flag to CheckAndShowOffersLambda. When the
 * first_start_loading key is missing, it only stores that key and fetches nothing.
 */
package gartevo.sketchar.navigation.helpers

import com.orhanobut.hawk.Hawk
import kotlin.jvm.internal.Ref
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.navigation.NavigationEventHandler
import gartevo.sketchar.services.PaywallRemoteConfig

class OfferHelper(internal val contentResolver: NavigationEventHandler) {
    fun showOfferIfDue(activity: HubActivityV2) {
        // Ref holder shared with the callback; it stays false if the offer was already shown this
        // session.
        val isTime = Ref.BooleanRef()

        TimberLogger.logDebug("offercheck", "offer showed:"+Hawk.get("extra_session_offer_showed", false))
        val sessionCount = Hawk.get("extra_session_count") as Int

        if (!Hawk.get("extra_session_offer_showed", false)) {
            val everyNSessions = (Hawk.get("show_offer_every_session") as? Long)?.takeIf { it > 0L } ?: 1L
            val stopAfterSession = Hawk.get("stop_offer_shown_after_session") as? Long ?: 5L

            TimberLogger.logDebug("offercheck", "session:$sessionCount periodic $everyNSessions stopCount $stopAfterSession")
            // A missing or non-positive period falls back to 1. With period 2 and stop 5, sessions
            // 2 and 4 give true, 3 and 5 give false, and session 1 is always false.
            if (sessionCount > 1 && sessionCount <= stopAfterSession) isTime.element = (sessionCount - 2 ) % everyNSessions == 0L

            TimberLogger.logDebug("offercheck", "result:${((sessionCount > 1 && sessionCount <= stopAfterSession)   )} and ${( ( sessionCount - 2 ) % everyNSessions == 0L)}")
        }
        if (Hawk.contains("first_start_loading")) {
            PaywallRemoteConfig.fetchRemoteConfig(activity, CheckAndShowOffersLambda(activity, this, isTime))
        } else Hawk.put("first_start_loading", false)



    }
}
