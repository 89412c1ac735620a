/*
 * Sets BannerController.seconds from the paywall's "timer_time" remote value, truncated to Int, or
 * 120 when that value is absent or not a Double. It then records the event as the timer reason.
 */
package gartevo.sketchar.main.banner

import com.adapty.models.AdaptyPaywall
import gartevo.sketchar.base.TimberLogger

class PaywallTimerSetter(private val event: String) : Function1<AdaptyPaywall, Unit> {
    override fun invoke(paywall: AdaptyPaywall) {
        val timerTime = paywall.remoteConfig?.dataMap?.get("timer_time") as? Double
        TimberLogger.logDebug("limited_paywall", timerTime.toString())
        BannerController.seconds = timerTime?.toInt() ?: 120
        BannerController.timerReason = event
    }
}
