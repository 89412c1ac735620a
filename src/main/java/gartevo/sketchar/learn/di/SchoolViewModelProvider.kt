package gartevo.sketchar.learn.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.internal.Preconditions
import javax.inject.Provider
import gartevo.sketchar.themes.SchoolViewModel2
import gartevo.sketchar.themes.SchoolViewModelFactory

/** Provides [SchoolViewModel2] from the activity's view model store. */
@Suppress("ktlint", "detekt")
class SchoolViewModelProvider(
    private val module: SchoolVmModule,
    private val viewModelFactoryProvider: Provider<SchoolViewModelFactory>,
    private val activityProvider: Provider<ComponentActivity>,
) : Provider<SchoolViewModel2> {
    companion object {
        @JvmStatic
        fun provideViewModel(
            module: SchoolVmModule,
            viewModelFactory: SchoolViewModelFactory,
            activity: ComponentActivity,
        ): SchoolViewModel2 {
            // ViewModelProvider keys by class, so one activity always gets the same
            // SchoolViewModel2; the factory only creates the first.
            val viewModel = ViewModelProvider(activity, viewModelFactory).get(SchoolViewModel2::class.java)
            Preconditions.checkNotNullFromProvides(viewModel)
            return viewModel
        }
    }

    override fun get(): SchoolViewModel2 {
        // Both providers are resolved on every get; module is passed along but provideViewModel
        // never reads it.
        val provide2 = provideViewModel(module, viewModelFactoryProvider.get(), activityProvider.get())
        return provide2
    }
}
