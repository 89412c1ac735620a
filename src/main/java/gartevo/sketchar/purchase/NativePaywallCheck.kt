/*
 * Reports true only if the remote config maps native_paywall to boolean true. A missing config or
 * key gives false.
 */
package gartevo.sketchar.purchase

import com.adapty.models.AdaptyPaywall

class NativePaywallCheck(val listener: (native: Boolean) -> Unit) : (AdaptyPaywall) -> Unit {
    override fun invoke(paywall: AdaptyPaywall) {
        val native = paywall.remoteConfig?.dataMap?.get("native_paywall") == true

        listener(native)
    }
}
