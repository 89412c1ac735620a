/*
 * Runs a limited-offer countdown whose remaining seconds and reason decide whether promo banners
 * show, publishing an "m:ss" string and visibility flags through state flows. initTimer takes the
 * duration from the offer paywall's remote config, and saveTimer stores the end time in Hawk.
 * startTimer restores that end time and runs a single CountDownTimer whose ticks and finish call
 * updateBannerVisibility. seconds and timerReason are mutable state shared by all of these
 * methods.
 */
package gartevo.sketchar.main.banner

import android.os.CountDownTimer
import com.adapty.models.AdaptyPaywall
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.boughtState
import gartevo.sketchar.purchase.PaywallFragment
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.services.ServicesHelper
import gartevo.sketchar.view.L

object BannersHelper {
    var seconds: Int = 0
    private var timer: CountDownTimer? = null
    var timerReason: String = "closed_paywall"

    internal val _bannerTimerString = MutableStateFlow("")
    val bannerTimerString: StateFlow<String> = _bannerTimerString

    val isTimed = MutableStateFlow(false)
    val bannersVisible = MutableStateFlow(false)

    @JvmStatic
    fun updateBannerVisibility() {
        // With no time left, banners follow the remote promo flag and hide once bought, and
        // isTimed turns false.
        if (seconds <= 0) {
            isTimed.update { false }
            bannersVisible.update { FBConfig.specialPromo.value && !boughtState.value }
        } else {
            isTimed.update { true }
            // A closed-paywall timer hides banners after a purchase; any other reason keeps them
            // shown while time remains.
            if (timerReason == "closed_paywall")
                bannersVisible.update { !boughtState.value }
            else
                bannersVisible.update { true }
        }
    }

    fun initTimer(event: String) {
        L.d("limited_paywall", event)
        // Acts only when the event matches the configured offer type or that type is "all".
        if (event == FBConfig.limitedOfferType.value ||
            FBConfig.limitedOfferType.value == "all"
        ) {
            // Closing the paywall after buying returns here, so no timer is set.
            if (event == "closed_paywall"
                && boughtState.value
            )
                return
            PaywallFragment.loadPaywall(ServicesHelper.ADAPTY_PAYWALL_ID_OFFER_AFTER_MAIN) { paywall: AdaptyPaywall ->
                val time =
                    paywall.remoteConfig?.dataMap?.get("timer_time") as? Double?
                L.d("limited_paywall", time.toString())
                // Falls back to 120 seconds when timer_time is absent or not a Double.
                seconds = time?.toInt() ?: 120
                timerReason = event
            }
        }
    }

    /**
     * Example: 90 seconds left at epoch second 1000 stores 1090; a zero or negative count removes
     * the saved end time but keeps timer_reason.
     */
    fun saveTimer() {
        if (seconds > 0) {
            L.d("offer_after_main_timer", "save $seconds")
            // Stored as the end time in epoch seconds
            Hawk.put(
                "offer_after_main_timer",
                (System.currentTimeMillis() / 1000) + seconds
            )
            Hawk.put("timer_reason", timerReason)
        } else {
            Hawk.delete("offer_after_main_timer")
        }
    }

    fun startTimer() {
        if (Hawk.contains("timer_reason")) timerReason = Hawk.get<String>("timer_reason")
        L.d("offer_after_main_timer", "start Timer")
        if (Hawk.contains("offer_after_main_timer")) {
            L.d("offer_after_main_timer", "contains")
            // Remaining time is the stored end minus now, so it is negative once the end has
            // passed, and no countdown starts.
            seconds =
                (Hawk.get<Long>("offer_after_main_timer") - (System.currentTimeMillis() / 1000)).toInt()
            L.d("offer_after_main_timer", "get $seconds")
        }
        // The timer == null check allows only one countdown at a time; later calls while it runs
        // just refresh visibility.
        if (timer == null && seconds > 0) {
            // Example: 125 seconds gives 2 minutes and 5 seconds, shown as "2:05"; a zero pad is
            // added only below 10.
            val minutes = seconds / 60
            val residualSeconds = seconds - minutes * 60
            _bannerTimerString.value =
                "$minutes:${if (residualSeconds > 9) residualSeconds else "0$residualSeconds"}"
            timer = object : CountDownTimer((seconds) * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val minutes = millisUntilFinished / 1000 / 60
                    val residualSeconds = millisUntilFinished / 1000 - minutes * 60
                    // Keeps seconds current so saveTimer stores the true remaining time.
                    seconds = (millisUntilFinished / 1000).toInt()
                    L.d("offer_after_main_timer", "seconds is $seconds")
                    _bannerTimerString.value =
                        "$minutes:${if (residualSeconds > 9) residualSeconds else "0$residualSeconds"}"
                    L.d("progresslog", "onTick")
                    updateBannerVisibility()
                }

                override fun onFinish() {
                    _bannerTimerString.value = "0:00"
                    seconds = 0
                    // Clearing timer lets a later startTimer begin a new countdown.
                    timer = null
                    Hawk.delete("offer_after_main_timer")
                    L.d("offer_after_main_timer", "delete")
                    updateBannerVisibility()
                }
            }
            timer?.start()
        }
        updateBannerVisibility()
    }

}
