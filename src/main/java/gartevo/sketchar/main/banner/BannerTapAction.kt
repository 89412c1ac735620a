/*
 * On a banner tap, logs which offer was shown, with a timed offer checked before the special
 * promo, then opens the paywall.
 */
package gartevo.sketchar.main.banner

import android.app.Activity

import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.remoteconfig.FBConfig

internal class BannerTapAction(private val view: OfferBannerView) : Function0<Unit> {
    override fun invoke() {
        val isTimed : Boolean = BannerController.isTimed.value
        if (isTimed) view.analyticsHelper.trackSimpleEvent("limited_offer_big_banner_tapped")
        else if (FBConfig.specialPromo.value)
            view.analyticsHelper.trackSimpleEvent("promo_special_big_banner_tapped")
        // The view's context must be an Activity, or this cast throws.
        PaywallActivity.start(view.context as Activity, 36)
    }
}
