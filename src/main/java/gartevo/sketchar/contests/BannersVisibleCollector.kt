package gartevo.sketchar.contests

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.boughtState
import gartevo.sketchar.database.table.items.ContestDbItem

internal class BannersVisibleCollector(
    private val item: ContestDbItem,
    private val activity: ContestActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Challenges always hide both banners, whatever flag is emitted.
        if (item.is_challenge == true) {
            activity.binding.offerBanner.visibility = View.GONE
            activity.hidePurchaseBanner(true)
        } else {
            activity.binding.offerBanner.refreshVisibility(value)
            activity.hidePurchaseBanner(value)
        }
        // This runs after the branch above, so when the flag is false and nothing is bought these
        // views end up visible, except for a challenge.
        if (!value && !boughtState.value && item.is_challenge != true) {
            activity.binding.purchaseBannerContainer.run {
                purchaseBanner.visibility = View.VISIBLE
                purchaseBannerTitle.visibility = View.VISIBLE
                purchaseBannerSwitch.visibility = View.VISIBLE
                purchaseBannerSubtitle.visibility = View.VISIBLE
            }
        }
        activity.updateContestBannerFromConfig()
    }
}
