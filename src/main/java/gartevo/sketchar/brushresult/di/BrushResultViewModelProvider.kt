/*
 * Resolves the brush result view model through the activity's view model store, using a supplied
 * factory. get() pulls the factory and activity from their providers and delegates to the
 * companion function.
 */
package gartevo.sketchar.brushresult.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import gartevo.sketchar.brushresult.BrushResultViewModel
import gartevo.sketchar.brushresult.BrushResultViewModelFactory

class BrushResultViewModelProvider(
    private val module: BrushResultVmModule,
    private val viewModelFactoryProvider: Provider<BrushResultViewModelFactory>,
    private val activityProvider: Provider<ComponentActivity>
) : Provider<BrushResultViewModel> {
    override fun get(): BrushResultViewModel {
        return provideBrushResultViewModel(
            module, viewModelFactoryProvider.get(),
            activityProvider.get()
        )
    }

    companion object {
        fun provideBrushResultViewModel(
            module: BrushResultVmModule,
            viewModelFactory: BrushResultViewModelFactory,
            activity: ComponentActivity
        ): BrushResultViewModel {
            // Scoped to the activity: if a view model of this class already exists there, it is
            // returned and the factory is not used; otherwise the factory creates it.
            val viewModel = ViewModelProvider(activity, viewModelFactory)[BrushResultViewModel::class.java]
            // Throws if the result is null, so callers always receive a non-null view model.
            dagger.internal.Preconditions.checkNotNullFromProvides(viewModel)
            return viewModel
        }
    }
}
