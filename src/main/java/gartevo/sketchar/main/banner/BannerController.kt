/*
 * Keeps the limited-offer banner's state and countdown in a singleton whose StateFlows composables
 * read directly. startTimer restores a saved end time from Hawk storage, turns it into remaining
 * seconds, formats the timer text, starts a BannerCountdownTimer and then recomputes visibility.
 * saveTimer writes the remaining seconds back as an absolute end time. seconds and timerReason are
 * shared by all these calls, so saveTimer stores whatever seconds holds at that moment.
 * showPaywall opens the offer paywall when an event matches the remote-config offer type.
 */
package gartevo.sketchar.main.banner

import android.os.CountDownTimer
import androidx.compose.ui.graphics.ImageBitmap
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.purchase.PaywallFragment
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.services.PaywallRemoteConfig

object BannerController {
    init {
        // the value is not used
        BaseApplication.SHOW_OFFER_EVERY_SESSION
    }

    /**
     * A null value lets startTimer create a new countdown, and clearTimer only drops the reference
     * so the next startTimer can build a fresh one.
     */
    private var timer: CountDownTimer? = null
    /**
     * Remaining countdown seconds, where zero or less means no timed offer.
     */
    var seconds: Int = 0
    /**
     * Saved next to the end time and restored by startTimer, and the value "closed_paywall" makes
     * visibility depend on purchase state.
     */
    var timerReason = "closed_paywall"
    val smallBannerBackground: MutableStateFlow<ImageBitmap?> = MutableStateFlow(null)
    val smallBannerForeground: MutableStateFlow<ImageBitmap?> = MutableStateFlow(null)
    val bannerPerMonth = MutableStateFlow("")
    val bannerPerYear = MutableStateFlow("")
    val bannerPerYearDiscounted = MutableStateFlow("")

    /**
     * bannerTimerString gives readers a read-only view, while getMutableBannerTimerString lets
     * code outside this object write the text.
     */
    private val _bannerTimerString = MutableStateFlow("")
    val bannerTimerString: StateFlow<String> = _bannerTimerString

    fun getMutableBannerTimerString(): MutableStateFlow<String> {
        return _bannerTimerString
    }

    fun clearTimer() {
        timer = null
    }

    val isTimed = MutableStateFlow(false)
    val bannersVisible = MutableStateFlow(false)

    /**
     * Runs when the event equals the configured offer type or the config is "all"; for example,
     * with config "all", a "closed_paywall" event after a purchase returns without loading the
     * paywall.
     */
    fun showPaywall(event: String){
        TimberLogger.logDebug("limited_paywall", event)
        if ((event == FBConfig.limitedOfferType.value) || (FBConfig.limitedOfferType.value=="all")) {
            if (event == "closed_paywall"
                && NavigationHelper.boughtState.value
            ) return
            PaywallFragment.loadPaywall(PaywallRemoteConfig.ADAPTY_PAYWALL_ID_OFFER_AFTER_MAIN, PaywallTimerSetter(event))
        }
    }

    /**
     * Stores an absolute end time in epoch seconds so time spent while the app is closed is
     * subtracted on restore; at 1000 s with 90 seconds left it stores 1090. When seconds is zero
     * or less, only the end key is deleted and timer_reason stays.
     */
    fun saveTimer(){
        if (seconds > 0) {
            TimberLogger.logDebug("offer_after_main_timer", "save $seconds")
            Hawk.put(
                "offer_after_main_timer",
                System.currentTimeMillis()/1000 + seconds
            )
            Hawk.put("timer_reason", timerReason)
        }
        else {
            Hawk.delete("offer_after_main_timer")
        }
    }

    fun startTimer() {
        if (Hawk.contains("timer_reason")) timerReason = Hawk.get("timer_reason")
        TimberLogger.logDebug("offer_after_main_timer", "start Timer")
        if (Hawk.contains("offer_after_main_timer")) {
            TimberLogger.logDebug("offer_after_main_timer", "contains")
            // The stored value is a Long because the epoch seconds are a Long. With an end of 1090
            // and a current time of 1030, seconds becomes 60, and an expired end gives a negative
            // value, which skips starting the timer.
            val saveEnd = Hawk.get<Any>("offer_after_main_timer") as Long
            seconds = (saveEnd - System.currentTimeMillis()/1000).toInt()
            ComposeHelpers.logCountedMessage(seconds, "get ", "offer_after_main_timer")
        }
        if (timer == null) {
            if (seconds>0) {
                // Splits seconds into minutes and remainder, and pads the remainder to two digits;
                // 125 gives 2 and 5, which shows as "2:05".
                val dm = seconds / 60
                val res = seconds - dm * 60
                _bannerTimerString.value =
                    "$dm:" + if (res>9) res.toString() else "0$res"

                // CountDownTimer takes milliseconds, so 60 seconds becomes 60000.
                timer = BannerCountdownTimer((seconds*1000).toLong())
                timer!!.start()
            }
        }
        // Runs even when no timer was started, so visibility follows the restored or zero seconds.
        updateBannerVisibility()
    }

    /**
     * With no time left, the banners show only when specialPromo is on and nothing was bought.
     * With time left, isTimed is set and the banners show unless the reason is "closed_paywall"
     * and a purchase exists; any other reason keeps them visible after a purchase.
     */
    fun updateBannerVisibility(){
        if (seconds<=0) {
            isTimed.update { false }
            bannersVisible.update { FBConfig.specialPromo.value && !NavigationHelper.boughtState.value }
        } else {
            isTimed.update { true }
            if (timerReason == "closed_paywall")
                bannersVisible.update { !NavigationHelper.boughtState.value }
            else bannersVisible.update { true }
        }
    }
}
