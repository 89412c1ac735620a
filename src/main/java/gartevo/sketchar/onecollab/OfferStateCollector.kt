/*
 * Turns an offer flag into the banner type: true shows OFFER, and false shows STANDART unless
 * NavigationHelper.boughtState is true, in which case no banner is shown.
 */
package gartevo.sketchar.onecollab

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.NavigationHelper

internal class OfferStateCollector(private val viewModel: CollabViewModel): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if(value){
            viewModel.bannerType.value = CollabViewModel.BannerType.OFFER
        }else{
            if(NavigationHelper.boughtState.value.not()){
                viewModel.bannerType.value = CollabViewModel.BannerType.STANDART
            }else{
                viewModel.bannerType.value = CollabViewModel.BannerType.NONE
            }
        }
    }
}
