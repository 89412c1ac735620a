/*
 * Butter Knife binding for the banner row holder. The constructor stores the paywall banner, offer
 * banner, tumbler banner and the purchase banner's background, title, switch and subtitle on the
 * holder. Every lookup is required, so a layout missing any of these ids throws at creation time.
 * unbind releases all eight fields and can run only once.
 */
package gartevo.sketchar.school.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.main.banner.OfferBannerView;
import gartevo.sketchar.purchase.PaywallBanner;

public class LessonsListAdapter$ViewHolderPaywall_ViewBinding implements Unbinder {
    private LessonsListAdapter.ViewHolderPaywall target;

    @UiThread
    public LessonsListAdapter$ViewHolderPaywall_ViewBinding(LessonsListAdapter.ViewHolderPaywall target, View source) {
        this.target = target;

        target.paywallBanner = Utils.findRequiredViewAsType(source, R.id.school_paywall_banner, "field 'paywallBanner'", PaywallBanner.class);
        target.bannerOffer = Utils.findRequiredViewAsType(source, R.id.school_offer_banner, "field 'bannerOffer'", OfferBannerView.class);
        // Untyped lookups return a plain View, matching holder fields that are only shown, hidden
        // or clicked and never cast.
        target.purchaseBanner = Utils.findRequiredView(source, R.id.purchase_banner, "field 'purchaseBanner'");
        target.tumblerBanner = Utils.findRequiredView(source, R.id.school_tumbler_banner, "field 'tumblerBanner'");
        target.purchaseBannerBackground = Utils.findRequiredViewAsType(source, R.id.purchase_banner_background, "field 'purchaseBannerBackground'", ImageView.class);
        target.purchaseBannerTitle = Utils.findRequiredViewAsType(source, R.id.purchase_banner_title, "field 'purchaseBannerTitle'", TextView.class);
        target.purchaseBannerSwitch = Utils.findRequiredViewAsType(source, R.id.purchase_banner_switch, "field 'purchaseBannerSwitch'", SwitchCompat.class);
        target.purchaseBannerSubtitle = Utils.findRequiredView(source, R.id.purchase_banner_subtitle, "field 'purchaseBannerSubtitle'");
    }

    @CallSuper
    @Override
    public void unbind() {
        LessonsListAdapter.ViewHolderPaywall target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first turns any later unbind call into an IllegalStateException.
        this.target = null;

        target.paywallBanner = null;
        target.bannerOffer = null;
        target.purchaseBanner = null;
        target.tumblerBanner = null;
        target.purchaseBannerBackground = null;
        target.purchaseBannerTitle = null;
        target.purchaseBannerSwitch = null;
        target.purchaseBannerSubtitle = null;
    }
}
