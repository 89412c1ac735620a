/*
 * Provider that hands a Task1 factory and a ViewModelStoreOwner to the module, which returns the
 * owner's existing Step2Task1ViewModel or creates one.
 */
package gartevo.sketchar.growthplan.di

import androidx.lifecycle.ViewModelStoreOwner
import javax.inject.Provider
import gartevo.sketchar.growthplan.step2.task1.Step2Task1ViewModel
import gartevo.sketchar.growthplan.step2.task1.Step2Task1ViewModelFactory

public class ProvideTask1ViewModelFactory(
    private val module: GrowthPlanModule,
    private val viewModelFactoryProvider: Provider<Step2Task1ViewModelFactory>,
    private val ownerProvider: Provider<ViewModelStoreOwner>,
) : Provider<Step2Task1ViewModel> {
    public override fun `get`(): Step2Task1ViewModel = module.provideTask1ViewModel(
        viewModelFactoryProvider.get(), ownerProvider.get())
}
