package gartevo.sketchar.purchase

import com.adapty.models.AdaptyPaywall

internal class PaywallBannerLoadedHandler(
    private val banner: PaywallBanner
) : (AdaptyPaywall) -> Unit {
    override fun invoke(pw: AdaptyPaywall) {
        banner.config = pw.remoteConfig?.dataMap
        banner.paywall = pw
        // Matches only a Boolean true; a string "true" skips the native layout.
        if (banner.config?.get("native_paywall") == true) {
            pw.remoteConfig?.dataMap?.let {
                AdaptyHelper.applyPaywallConfig(
                    banner.context,
                    banner.binding,
                    it
                )
            }
        }
        // Runs in both cases, after config and paywall are set: the config decides the visibility
        // (loading again here would call this handler again, from the cache at once).
        banner.updateVisibility()
    }
}
