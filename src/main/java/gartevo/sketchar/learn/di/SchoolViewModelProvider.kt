package gartevo.sketchar.learn.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.internal.Preconditions
import javax.inject.Provider
import gartevo.sketchar.themes.ThemesViewModel
import gartevo.sketchar.themes.ThemesViewModelFactory

/** Provides [ThemesViewModel] from the activity's view model store. */
@Suppress("ktlint", "detekt")
class SchoolViewModelProvider(
    private val module: SchoolVmModule,
    private val viewModelFactoryProvider: Provider<ThemesViewModelFactory>,
    private val activityProvider: Provider<ComponentActivity>,
) : Provider<ThemesViewModel> {
    companion object {
        @JvmStatic
        fun provideViewModel(
            module: SchoolVmModule,
            viewModelFactory: ThemesViewModelFactory,
            activity: ComponentActivity,
        ): ThemesViewModel {
            // ViewModelProvider keys by class, so one activity always gets the same
            // ThemesViewModel; the factory only creates the first.
            val viewModel = ViewModelProvider(activity, viewModelFactory).get(ThemesViewModel::class.java)
            Preconditions.checkNotNullFromProvides(viewModel)
            return viewModel
        }
    }

    override fun get(): ThemesViewModel {
        // Both providers are resolved on every get; module is passed along but provideViewModel
        // never reads it.
        return provideViewModel(module, viewModelFactoryProvider.get(), activityProvider.get())
    }
}
