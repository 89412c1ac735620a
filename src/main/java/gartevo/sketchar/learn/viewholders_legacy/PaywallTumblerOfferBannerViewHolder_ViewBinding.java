/*
 * Binds and releases the views of a paywall offer banner view holder. The constructor looks up
 * each required child of the source view by resource id and assigns it to the holder's fields,
 * casting to a concrete widget type where the field needs one. unbind later sets them all to null.
 * The holder reference is the only state, so each binding can be released exactly once.
 */
package gartevo.sketchar.learn.viewholders_legacy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.main.banner.OfferBannerView;
import gartevo.sketchar.purchase.PaywallBanner;

public class PaywallTumblerOfferBannerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PaywallTumblerOfferBannerViewHolder target;

  public PaywallTumblerOfferBannerViewHolder_ViewBinding(PaywallTumblerOfferBannerViewHolder target,
      View source) {
    this.target = target;

    target.paywallBanner = Utils.findRequiredViewAsType(source, R.id.paywall_sale_offer, "field 'paywallBanner'", PaywallBanner.class);
    target.bannerOffer = Utils.findRequiredViewAsType(source, R.id.paywall_offer, "field 'bannerOffer'", OfferBannerView.class);
    // These two fields are bound as plain View without a cast, so any widget type in the layout is
    // accepted for them.
    target.purchaseBanner = Utils.findRequiredView(source, R.id.lay_purchase_banner, "field 'purchaseBanner'");
    target.tumblerBanner = Utils.findRequiredView(source, R.id.lay_tumbler_banner, "field 'tumblerBanner'");
    target.purchaseBannerBackground = Utils.findRequiredViewAsType(source, R.id.purchase_banner_background, "field 'purchaseBannerBackground'", ImageView.class);
    target.purchaseBannerTitle = Utils.findRequiredViewAsType(source, R.id.purchase_banner_title, "field 'purchaseBannerTitle'", TextView.class);
    target.purchaseBannerSwitch = Utils.findRequiredViewAsType(source, R.id.trs_banner_toggle, "field 'purchaseBannerSwitch'", SwitchCompat.class);
    target.purchaseBannerSubtitle = Utils.findRequiredView(source, R.id.txt_banner_subtitle, "field 'purchaseBannerSubtitle'");
  }

  @Override
  public void unbind() {
    PaywallTumblerOfferBannerViewHolder target = this.target;
    // A repeated unbind fails loudly instead of passing silently, because the holder was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
