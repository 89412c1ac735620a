/*
 * Runs the hub's startup sequence: it schedules at most one paywall, fetches skill levels, themes
 * and news in turn, then selects the hub fragment. The limited offer is chosen when banners are
 * visible and the Hawk flag is absent or false. Otherwise the special promo opens if the shared
 * limitedOfferShown ref or the remote special-promo flag is set. Each fetch result is used only
 * when its error is null, and a failed fetch does not stop the steps after it. initDone is set
 * only after the hub fragment is selected.
 */
package gartevo.sketchar

import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.orhanobut.hawk.Hawk

import gartevo.sketchar.database.table.SketchARDatabaseHelper
import gartevo.sketchar.main.banner.BannersHelper
import gartevo.sketchar.purchase.BuyProVersionFragment
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.view.L

import kotlin.jvm.internal.Ref

internal class HubStartupLoader(
    private val activity: HubActivity,
    private val limitedOfferShown: Ref.BooleanRef
) {

    private fun openLimitedOffer() {
        PaywallActivity.startActivity(activity, 36)
    }

    private fun openSpecialPromo() {
        PaywallActivity.startActivity(activity, 28)
    }


    suspend fun load() {
        //limited offer
        if (BannersHelper.bannersVisible.value &&
            (!Hawk.contains("extra_session_limited_offer_showed") || !Hawk.get<Boolean>(
                "extra_session_limited_offer_showed"
            ))
        ) {
            // The flag is stored before the delayed launch, so later loads skip this branch.
            Hawk.put("extra_session_limited_offer_showed", true)
            // The open is posted to the main handler with a 500 ms delay, and load goes on to the
            // fetches without waiting for it.
            activity.mainHandler.postDelayed(
                { openLimitedOffer() },
                500
            )
        }
        //extra paywall
        else if (limitedOfferShown.element || FBConfig.specialPromo.value) {
            Hawk.put("extra_session_offer_showed", true)
            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
            val campaignEndTs = prefs.getLong(BuyProVersionFragment.EXTRA_DISCOUNT_TS, 0L)
            // A stored end time of 0, meaning none, or one already past resets the discount
            // duration to 12. A future end time leaves the duration as it is.
            if (campaignEndTs == 0L || campaignEndTs <= System.currentTimeMillis()) {
                L.d("discount_test", "put duration 12 from start")
                prefs.edit()
                    .putInt(
                        "extra_deeplink_discount_duration",
                        Integer.parseInt("12")
                    )
                    .apply()
            }
            activity.mainHandler.postDelayed(
                {
                    openSpecialPromo()
                },
                500
            )
        }

        // Load skill level descriptions
        val skillLvlResponse = activity.sketchARApiKotlin.getSkillLvls()
        if (skillLvlResponse.error == null) {
            val databaseHelper = SketchARDatabaseHelper.getInstance(activity)
            databaseHelper?.putSkillLvls(skillLvlResponse)
            // The cache is read back from the database, so it becomes null when getInstance
            // returns null.
            ZeroActivity.skillLvls = databaseHelper?.getSkillLvls()
        }

        // Load themes
        val themeResponse = activity.sketchARApiKotlin.getThemes()
        if (themeResponse.error == null) {
            val databaseHelper = SketchARDatabaseHelper.getInstance(activity)
            databaseHelper?.putThemes(themeResponse)
        }

        // News check
        val news = activity.sketchARApiKotlin.getNews()

        if (news.error == null) {
            ZeroActivity.newsToShow = news
            //check news on creation
            activity.popupManager?.let {
                // The popup is shown here only when popupOnCreate returns 2.
                if (it.popupOnCreate(activity.intent) == 2) {
                    activity.showPopup()
                }
            }
        }

        //then select hub
        activity.selectFragment("hub")
        // Any caller that checks initDone sees true only after all the fetches have been awaited.
        activity.initDone = true
    }
}
