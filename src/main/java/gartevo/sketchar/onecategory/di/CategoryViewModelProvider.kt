/*
 * Adapts CategoryModule's view-model method to javax.inject.Provider, reading the factory and the
 * activity from their providers on each get.
 */
package gartevo.sketchar.onecategory.di

import androidx.activity.ComponentActivity

import dagger.internal.Preconditions.checkNotNullFromProvides

import javax.inject.Provider

import gartevo.sketchar.onecategory.ContestViewModel
import gartevo.sketchar.onecategory.ContestViewModelFactory

class CategoryViewModelProvider(private val module: CategoryModule, private val viewModelFactoryProvider: Provider<ContestViewModelFactory>, private val activityProvider: Provider<ComponentActivity>) : Provider<ContestViewModel> {
    override fun get(): ContestViewModel {
        return provideViewModel(module, viewModelFactoryProvider.get(), activityProvider.get())
    }

    companion object {
        fun provideViewModel(module: CategoryModule, viewModelFactory: ContestViewModelFactory, activity: ComponentActivity): ContestViewModel {
            // checkNotNullFromProvides throws NullPointerException if the module returns null;
            // otherwise it passes the view model through unchanged.
            return checkNotNullFromProvides(module.provideViewModel(viewModelFactory, activity))
        }
    }
}
