/*
 * Decides which of three upsell banners a school-list row shows (a limited offer, a paywall
 * banner, or a purchase banner with a switch) and wires the purchase banner's taps. The caller
 * sets the rightPlaceFor flags and then calls refresh. The offer banner gets first claim, the
 * paywall banner may show only while the offer is inactive, and the purchase banner shows only
 * when neither shows and the user has not bought. Its artwork and title come from the remote
 * config value read in updateContestBannerFromConfig.
 */
package gartevo.sketchar.learn.viewholders_legacy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import gartevo.sketchar.NavigationHelper;
import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.databinding.SchoolLessonItemPaywallBinding;
import gartevo.sketchar.purchase.PaywallActivity;
import gartevo.sketchar.remoteconfig.FBConfig;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;

public class PaywallTumblerOfferBannerViewHolder extends BaseViewHolder {

    public SchoolLessonItemPaywallBinding binding;

    /**
     * Set by the caller before each refresh; each flag says whether this row may host that banner.
     */
    public boolean rightPlaceForPaywall;
    public boolean rightPlaceForTumblerBanner;
    public boolean rightPlaceForOffer;

    public int type;

    public PaywallTumblerOfferBannerViewHolder(SchoolLessonItemPaywallBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void refresh() {
        if (binding == null)
            return;

        final Context context = AlbumsHelper.getContextFromView(binding.schoolTumblerBanner.purchaseBanner);

        // The switch is cleared on every refresh, because a tap turns it on and the holder can be
        // refreshed again.
        binding.schoolTumblerBanner.purchaseBannerSwitch.setChecked(false);

        binding.schoolOfferBanner.updateRightPlace(rightPlaceForOffer);

        // Order matters here: the offer banner's state is updated first, and both the paywall and
        // purchase banners read it.
        binding.schoolPaywallBanner.setRightPlace((!binding.schoolOfferBanner.isActive()) && rightPlaceForPaywall);
        boolean needShowPaywall = binding.schoolPaywallBanner.updateVisibility();

        boolean needTumblerBanner = (!binding.schoolOfferBanner.isActive()) && (!needShowPaywall) && (!NavigationHelper.boughtState.getValue()) && rightPlaceForTumblerBanner;
        binding.schoolTumblerBanner.purchaseBannerContainer.setVisibility(needTumblerBanner ? View.VISIBLE : View.GONE);

        View.OnClickListener buyClickListener = new View.OnClickListener() {
            // All three purchase views share this listener. It turns the switch on, then after 200
            // ms opens the paywall screen with the value 26, but only when the view's context is
            // an Activity.
            public void onClick(View view) {
                binding.schoolTumblerBanner.purchaseBannerSwitch.setChecked(true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity) {
                            PaywallActivity.startActivity((Activity) context, 26);
                        }
                    }
                }, 200L);
            }
        };

        binding.schoolTumblerBanner.purchaseBanner.setOnClickListener(buyClickListener);
        binding.schoolTumblerBanner.purchaseBannerTitle.setOnClickListener(buyClickListener);
        binding.schoolTumblerBanner.purchaseBannerSwitch.setOnClickListener(buyClickListener);

        updateContestBannerFromConfig();
    }

    private void updateContestBannerFromConfig() {
        if (binding == null)
            return;

        // Values "1", "2" and "3" pick the matching artwork and title. "old" hides the banner,
        // title, switch and the optional subtitle. Any other value falls back to the first
        // variant.
        switch (FBConfig.contestPurchaseBannerType) {
            case "1":
                binding.schoolTumblerBanner.purchaseBannerBackground.setImageResource(R.drawable.contest_purchase_banner_1_background);
                binding.schoolTumblerBanner.purchaseBannerTitle.setText(R.string.banner_purchase_title_1);
                break;

            case "2":
                binding.schoolTumblerBanner.purchaseBannerBackground.setImageResource(R.drawable.contest_purchase_banner_2_background);
                binding.schoolTumblerBanner.purchaseBannerTitle.setText(R.string.banner_purchase_title_2);
                break;

            case "3":
                binding.schoolTumblerBanner.purchaseBannerBackground.setImageResource(R.drawable.contest_purchase_banner_3_background);
                binding.schoolTumblerBanner.purchaseBannerTitle.setText(R.string.banner_purchase_title_3);
                break;

            case "old":
                binding.schoolTumblerBanner.purchaseBanner.setVisibility(View.GONE);
                binding.schoolTumblerBanner.purchaseBannerTitle.setVisibility(View.GONE);
                binding.schoolTumblerBanner.purchaseBannerSwitch.setVisibility(View.GONE);
                if (binding.schoolTumblerBanner.purchaseBannerSubtitle != null)
                    binding.schoolTumblerBanner.purchaseBannerSubtitle.setVisibility(View.GONE);
                break;

            default:
                binding.schoolTumblerBanner.purchaseBannerBackground.setImageResource(R.drawable.contest_purchase_banner_1_background);
                binding.schoolTumblerBanner.purchaseBannerTitle.setText(R.string.banner_purchase_title_1);
                break;
        }
    }
}
