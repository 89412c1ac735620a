/*
 * When invoked, launches a coroutine on the activity's lifecycle scope that decides whether to
 * open an offer paywall, using one-shot flags kept in Hawk. A pending gift-box flag is consumed
 * and suppresses every offer for that call. Otherwise the limited offer (placement 36) wins if
 * banners are visible, it has not been shown this session and the timed or not-bought condition
 * holds. Failing that, a discount or special promo opens placement 28, first resetting the stored
 * discount duration to 12 when the saved timestamp is missing or past.
 */
package gartevo.sketchar.navigation.helpers

import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.launch
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.remoteconfig.FBConfig
import kotlin.jvm.internal.Ref

internal class CheckAndShowOffersLambda(
    private val activity: HubActivityV2,
    private val sessionHelper: OfferHelper,
    private val shouldDiscount: Ref.BooleanRef,
) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            // contains is checked first so get only reads a key that exists; an absent key counts
            // as false.
            val givenGiftBox = Hawk.contains("extra_giftbox_showed") && Hawk.get<Boolean>("extra_giftbox_showed")
            if (givenGiftBox) {
                // The flag is reset, so only the first invocation after it was set skips the
                // offers.
                Hawk.put("extra_giftbox_showed",false)
            } else {
                val givenLimitedOfferInSession = Hawk.contains("extra_session_limited_offer_showed") && Hawk.get<Boolean>("extra_session_limited_offer_showed")

                val showLimited = givenLimitedOfferInSession.not()
                // Example: isTimed false and boughtState true gives false || false, so the limited
                // offer is skipped and the discount branch is tried.
                val showTimed = BannerController.isTimed.value || NavigationHelper.boughtState.value.not()

                if (BannerController.bannersVisible.value && showLimited && showTimed) {
                    Hawk.put("extra_session_limited_offer_showed",true)

                    sessionHelper.contentResolver.handleNavigationEvent(NavAction.Paywall(36))
                } else {
                    // The value is read through the shared Ref at invoke time, so a change made by
                    // the Ref's holder after construction is still seen.
                    if (shouldDiscount.element || FBConfig.specialPromo.value) {
                        Hawk.put("extra_session_offer_showed", true)

                        val sp = PreferenceManager.getDefaultSharedPreferences(activity)
                        val discountTimestamp =
                            sp.getLong("extra_discount_ts", 0)
                        // A timestamp equal to the current time also counts as expired.
                        if (discountTimestamp == 0L || discountTimestamp <= System.currentTimeMillis()) {
                            // no value or timer already expired
                            logDebug("discount_test", "put duration 12 from start")

                            sp.edit {
                                putInt(
                                    "extra_deeplink_discount_duration",
                                    12
                                )
                            }
                        }
                        // Placement 28 opens whether or not the duration was rewritten above.
                        sessionHelper.contentResolver.handleNavigationEvent(NavAction.Paywall(28))
                    }
                }
            }
        }
    }
}
