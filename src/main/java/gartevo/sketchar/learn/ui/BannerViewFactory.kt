/*
 * Acts as a function object that builds the legacy paywall banner view and binds it with fixed
 * arguments, so it can be passed straight to AndroidView as a factory.
 */
package gartevo.sketchar.learn.ui

import android.content.Context

import gartevo.sketchar.learn.viewholders_legacy.PaywallTumblerOfferBannerLegacyView

internal object BannerViewFactory : (Context) -> PaywallTumblerOfferBannerLegacyView {
    private fun createBanner(ctx: Context): PaywallTumblerOfferBannerLegacyView {
        val view = PaywallTumblerOfferBannerLegacyView(ctx)
        // The view is bound before it is returned, so it is ready when AndroidView attaches it.
        view.bind(true, 1)
        return view
    }

    override fun invoke(ctx: Context): PaywallTumblerOfferBannerLegacyView {
        return createBanner(ctx)
    }
}
