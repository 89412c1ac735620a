/*
 * Provider that pairs a LayersGameViewModelFactory with a ViewModelStoreOwner and lets the module
 * look the ViewModel up in that owner's store.
 */
package gartevo.sketchar.growthplan.di

import androidx.lifecycle.ViewModelStoreOwner
import javax.inject.Provider
import gartevo.sketchar.growthplan.layersgame.LayersGameViewModel
import gartevo.sketchar.growthplan.layersgame.LayersGameViewModelFactory

internal class ProvideLayersGameViewModelFactory(
    private val module: GrowthPlanModule,
    private val viewModelFactoryProvider: Provider<LayersGameViewModelFactory>,
    private val ownerProvider: Provider<ViewModelStoreOwner>,
) : Provider<LayersGameViewModel> {
    /**
     * The factory provider runs even when the store already holds the ViewModel, so the factory's
     * dependencies are built either way.
     */
    public override fun `get`(): LayersGameViewModel = module.provideLayersGameViewModel(
        viewModelFactoryProvider.get(), ownerProvider.get())
}
