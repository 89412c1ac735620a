/*
 * Applies debug switches that arrive as boolean intent extras, then reports the state of every
 * switch. Each extra key is matched to a DebugFlag, and its handler writes to in-memory values on
 * FBConfig, BaseApplication or NavigationHelper, to Hawk storage, to shared preferences, or to a
 * mix of these. A second pass reads each flag back from the same places and sends one boolean per
 * flag to DebugInfoReceiver. As a result, even an empty intent, or one with only unknown keys,
 * produces a full status report.
 */
package gartevo.sketchar.debug

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.remoteconfig.FBConfig

class DebugInfoMainReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Every extra is read as a boolean defaulting to false, so a key whose value is not a
        // boolean is applied as false.
        intent.extras?.keySet()?.forEach {
            val state = intent.getBooleanExtra(it, false)
            // Unknown keys resolve to ErrorFlag, whose branch does nothing.
            val flag = DebugFlag.entries.find { f ->
                f.param_name == it
            } ?: DebugFlag.ErrorFlag
            when (flag) {
                DebugFlag.AdaptyFlag -> {
                    Hawk.put(
                        "adapty_paywall_extra", if (state) "main_debug" else "main"
                    )
                }

                DebugFlag.ServerFlag -> {
                    val ctx = context.applicationContext
                    // Removes the stored tracker token and saves the restart flag with commit,
                    // which writes synchronously, before the in-memory server switch is set.
                    PreferenceManager.getDefaultSharedPreferences(
                        ctx
                    ).edit().remove("extra_uuid_token_via_tracker").putBoolean(
                        "extra_change_to_dev_after_restart", state
                    ).commit()
                    BaseApplication.useStageServer = state
                }

                DebugFlag.OnBoardingFlag -> {
                    // False deletes the key rather than storing false, because the report below
                    // checks only whether the key exists.
                    if (state) {
                        Hawk.put("onboarding_showed_2", state)
                    } else {
                        Hawk.delete("onboarding_showed_2")
                    }
                }

                DebugFlag.ErrorFlag -> {}
                DebugFlag.ContestPurchaseBannerTypeFlag -> {
                    // True maps to "old" and false to "1"; the report reads this back as true only
                    // for "old".
                    val type = if (state) "old" else "1"
                    FBConfig.contestPurchaseBannerType = type
                    Hawk.put("debug_contest_banner_type", type)
                }

                DebugFlag.NftMintingStatusFlag -> {
                    // The mapping is inverted: true stores 0L and false stores 1L, and the report
                    // reads 0L as true.
                    FBConfig.nftMintingStatus = if (state) 0L else 1L
                    Hawk.put("debug_nftFlowMintingStatus", FBConfig.nftMintingStatus)
                }

                DebugFlag.ShowUserResultFlag -> {
                    FBConfig.showUserResult = state
                    Hawk.put("debug_enableUserResults", state)
                }

                DebugFlag.GiftStreakPopupFlag -> {
                    FBConfig.giftStreakPopup = state
                    Hawk.put("debug_show_gift_strike_popups", FBConfig.giftStreakPopup)
                }

                DebugFlag.ZendrawEnabledFlag -> {
                    FBConfig.zendrawEnabled.value = state
                    Hawk.put("debug_zendraws_enable", FBConfig.zendrawEnabled.value)
                }

                DebugFlag.LimitedOfferTypeFlag -> {
                    // True maps to "old" and false to "all"; only "old" is reported as true.
                    FBConfig.limitedOfferType.value = if (state) "old" else "all"
                    Hawk.put("debug_limited_offer_after_main_shown", FBConfig.limitedOfferType.value)
                }

                DebugFlag.SpecialPromoFlag -> {
                    FBConfig.specialPromo.value = state
                    Hawk.put("debug_special_promo_offer_shown", FBConfig.specialPromo.value)
                }

                DebugFlag.ARCoreFlag -> {
                    // Ignores state and reads the separate "arcore_is" extra, where a missing
                    // value counts as on. Off sets forceOffArCore, which the report inverts back.
                    val arCoreOff = !intent.getBooleanExtra("arcore_is", true)
                    BaseApplication.forceOffArCore = arCoreOff
                }

                DebugFlag.BoughtFlag -> {
                    // Only the in-memory state changes here; nothing is stored in Hawk or
                    // preferences.
                    NavigationHelper.boughtState.value = state
                }
            }
        }

        // Explicit intent addressed to DebugInfoReceiver; it is filled after all incoming keys are
        // applied so it reflects the new values.
        val i = Intent(context, DebugInfoReceiver::class.java)
        DebugFlag.entries.forEach { flag ->
            val b = when (flag) {
                DebugFlag.OnBoardingFlag -> Hawk.contains("onboarding_showed_2")
                DebugFlag.ServerFlag -> BaseApplication.useStageServer
                DebugFlag.ContestPurchaseBannerTypeFlag -> FBConfig.contestPurchaseBannerType == "old"
                DebugFlag.NftMintingStatusFlag -> FBConfig.nftMintingStatus == 0L
                DebugFlag.ShowUserResultFlag -> FBConfig.showUserResult
                DebugFlag.GiftStreakPopupFlag -> FBConfig.giftStreakPopup
                DebugFlag.ZendrawEnabledFlag -> FBConfig.zendrawEnabled.value
                DebugFlag.LimitedOfferTypeFlag -> FBConfig.limitedOfferType.value == "old"
                DebugFlag.SpecialPromoFlag -> FBConfig.specialPromo.value
                // Reads back the Hawk value, treating a missing entry as "main", so the flag is
                // true only after it was switched on.
                DebugFlag.AdaptyFlag -> Hawk.get(
                    "adapty_paywall_extra", "main"
                ) == "main_debug"

                DebugFlag.ErrorFlag -> false
                DebugFlag.ARCoreFlag -> !BaseApplication.forceOffArCore
                DebugFlag.BoughtFlag -> NavigationHelper.boughtState.value
            }
            i.putExtra(flag.param_name, b)
        }

        // Sent once per received broadcast, whatever keys it carried.
        context.sendBroadcast(i)
    }
}
