/*
 * Reacts to each banner-visibility value by moving the offer banner and updating the purchase
 * banner in the activity's binding. A false value, when no purchase is recorded, makes the
 * purchase banner and its title, switch and subtitle visible. The remote-config variant then picks
 * the background image and title text, or hides all four views for the "old" variant. The variant
 * step runs on every emission, whatever the value.
 */
package gartevo.sketchar.onecategory

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.R
import gartevo.sketchar.remoteconfig.FBConfig

internal class ContestBannerCollector(private val activity: CategoryActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.offerBanner.updateRightPlace(value)
        activity.hidePurchaseBannerIf(value)

        // Both conditions must hold: banners not visible and NavigationHelper.boughtState
        // currently false; otherwise visibility is left to hidePurchaseBannerIf.
        if (!value && !NavigationHelper.boughtState.value) {
            activity.binding.purchaseBannerContainer.purchaseBanner.visibility = View.VISIBLE
            activity.binding.purchaseBannerContainer.purchaseBannerTitle.visibility = View.VISIBLE;
            activity.binding.purchaseBannerContainer.purchaseBannerSwitch.visibility = View.VISIBLE;
            activity.binding.purchaseBannerContainer.purchaseBannerSubtitle.visibility = View.VISIBLE;
        }

        // load different banner depending on the variant from remote config
        when (FBConfig.contestPurchaseBannerType) {
            "1" -> {
                activity.binding.purchaseBannerContainer.purchaseBannerBackground.setImageResource(R.drawable.contest_purchase_banner_1_background)
                activity.binding.purchaseBannerContainer.purchaseBannerTitle.setText(R.string.banner_purchase_title_1)
            }
            "2" -> {
                activity.binding.purchaseBannerContainer.purchaseBannerBackground.setImageResource(R.drawable.contest_purchase_banner_2_background)
                activity.binding.purchaseBannerContainer.purchaseBannerTitle.setText(R.string.banner_purchase_title_2)
            }
            "3" -> {
                activity.binding.purchaseBannerContainer.purchaseBannerBackground.setImageResource(R.drawable.contest_purchase_banner_3_background)
                activity.binding.purchaseBannerContainer.purchaseBannerTitle.setText(R.string.banner_purchase_title_3)
            }
            "old" -> {
                // This runs after the visibility block above, so the "old" variant hides the four
                // views even when they were just made visible.
                activity.binding.purchaseBannerContainer.purchaseBanner.visibility = View.GONE
                activity.binding.purchaseBannerContainer.purchaseBannerTitle.visibility = View.GONE;
                activity.binding.purchaseBannerContainer.purchaseBannerSwitch.visibility = View.GONE;
                activity.binding.purchaseBannerContainer.purchaseBannerSubtitle.visibility = View.GONE;
            }
            else -> {
                // Any other config value, including an unexpected one, falls back to the variant 1
                // image and title.
                activity.binding.purchaseBannerContainer.purchaseBannerBackground.setImageResource(R.drawable.contest_purchase_banner_1_background)
                activity.binding.purchaseBannerContainer.purchaseBannerTitle.setText(R.string.banner_purchase_title_1)
            }
        }
    }
}
