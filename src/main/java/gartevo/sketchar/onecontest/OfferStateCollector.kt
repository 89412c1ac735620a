/*
 * Turns each emitted offer flag into the view model's banner type: an active offer always wins,
 * otherwise NavigationHelper's bought state chooses between the standard banner and no banner.
 */
package gartevo.sketchar.onecontest

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.NavigationHelper

internal class OfferStateCollector(private val viewModel: OneContestViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.bannerType.value = OneContestViewModel.BannerType.OFFER
        } else if (!NavigationHelper.boughtState.value) {
            viewModel.bannerType.value = OneContestViewModel.BannerType.STANDART
        } else {
            viewModel.bannerType.value = OneContestViewModel.BannerType.NONE
        }
    }
}
