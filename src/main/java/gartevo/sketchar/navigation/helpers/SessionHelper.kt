/*
 * Decides at session start whether to open a promotional paywall. checkAndShowOffers first uses
 * the stored session count and two thresholds kept in Hawk to work out whether this session is due
 * a special offer. On the very first call it only records a marker and stops. On later calls it
 * waits for the remote config refresh, then, inside the activity's lifecycle coroutine, opens at
 * most one of two paywalls and records in Hawk which one was shown.
 */
package gartevo.sketchar.navigation.helpers

import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.orhanobut.hawk.Hawk

import kotlinx.coroutines.launch

import gartevo.sketchar.main.banner.BannersHelper
import gartevo.sketchar.navigation.ContentResolver
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.navigation.NavigationEvent
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.services.ServicesHelper
import gartevo.sketchar.view.DebugLog

class SessionHelper(private val contentResolver: ContentResolver) {
    fun checkAndShowOffers(activity: HubActivityV2) {
        var paywallSpecialShown = false
        var paywallBannerShown = false
        DebugLog.d("offercheck", "offer showed:" + Hawk.get("extra_session_offer_showed", false))
        val sessionCount: Int = Hawk.get("extra_session_count")

        if (!Hawk.get("extra_session_offer_showed", false)) {
            // A missing key, or a stored value that is not a Long, fails the safe cast and falls
            // back to the default.
            val periodicOfferSession = Hawk.get<Any?>("show_offer_every_session") as? Long ?: 1L

            val stopOfferShownAfterSession = Hawk.get<Any?>("stop_offer_shown_after_session") as? Long ?: 5L
            DebugLog.d("offercheck", "session:" + sessionCount + " periodic " + periodicOfferSession + " stopCount " + stopOfferShownAfterSession)

            // Due sessions start at 2 and repeat every periodicOfferSession sessions up to the
            // stop count. With period 2 and stop 5, sessions 2 and 4 qualify; with the defaults 1
            // and 5, every session from 2 to 5 does.
            paywallSpecialShown = (sessionCount > 1
                    && sessionCount <= stopOfferShownAfterSession && ((sessionCount - 2) % periodicOfferSession == 0L))

            paywallBannerShown = (sessionCount > 1
                    && sessionCount <= stopOfferShownAfterSession)

            DebugLog.d("offercheck", "result:" + paywallBannerShown + " and " + ((sessionCount - 2) % periodicOfferSession == 0L))
        }

        // The first call only stores this marker, so no paywall opens until a later call reaches
        // the remote-config step.
        if (!Hawk.contains("first_start_loading")) {
            Hawk.put("first_start_loading", false)
            return
        }

        ServicesHelper.updateRemoteConfigParams(activity) {
            activity.lifecycleScope.launch {
                // A gift box that was shown earlier uses up this check: the flag is cleared and no
                // paywall opens.
                if (Hawk.contains("extra_giftbox_showed")) {
                    val shown: Boolean = Hawk.get("extra_giftbox_showed")
                    if (shown) {
                        Hawk.put("extra_giftbox_showed", false)
                        return@launch
                    }
                }

                // True when the limited-offer key is missing or false, that is, when that offer
                // has not yet been shown.
                val paywallSessionLimitedShowed =
                    !Hawk.contains("extra_session_limited_offer_showed") || !Hawk.get<Boolean>("extra_session_limited_offer_showed")

                // Visible banners take priority: the limited offer opens once, and the special
                // offer is skipped for this call.
                if (BannersHelper.bannersVisible.value == true && paywallSessionLimitedShowed) {
                    Hawk.put("extra_session_limited_offer_showed", true)
                    contentResolver.handleNavigationEvent(NavigationEvent.OpenPaywall(36))
                } else if ((paywallSpecialShown || FBConfig.specialPromo.value == true)) {
                    // Once this flag is set, the session check at the top skips its calculation,
                    // so paywallSpecialShown stays false on later calls.
                    Hawk.put("extra_session_offer_showed", true)
                    val pref =
                        PreferenceManager.getDefaultSharedPreferences(activity)
                    val ts = pref.getLong("extra_discount_ts", 0)
                    // a pending discount timestamp in the future keeps its own duration
                    if (ts == 0L || ts <= System.currentTimeMillis()) {
                        DebugLog.d("discount_test", "put duration 12 from start")
                        pref.edit().putInt(
                            "extra_deeplink_discount_duration",
                            12
                        ).apply();
                    }
                    contentResolver.handleNavigationEvent(NavigationEvent.OpenPaywall(28));
                }
            }

        }
    }
}
