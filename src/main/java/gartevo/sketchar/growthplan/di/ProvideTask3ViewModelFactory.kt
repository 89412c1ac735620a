/*
 * Provider that hands a Task3 factory and a ViewModelStoreOwner to the module, which returns the
 * owner's existing Step2Task3ViewModel or creates one.
 */
package gartevo.sketchar.growthplan.di

import androidx.lifecycle.ViewModelStoreOwner
import javax.inject.Provider
import gartevo.sketchar.growthplan.step2.task3.Step2Task3ViewModel
import gartevo.sketchar.growthplan.step2.task3.Step2Task3ViewModelFactory

public class ProvideTask3ViewModelFactory(
    private val module: GrowthPlanModule,
    private val viewModelFactoryProvider: Provider<Step2Task3ViewModelFactory>,
    private val ownerProvider: Provider<ViewModelStoreOwner>,
) : Provider<Step2Task3ViewModel> {
    public override fun `get`(): Step2Task3ViewModel = module.provideTask3ViewModel(
        viewModelFactoryProvider.get(), ownerProvider.get())
}
