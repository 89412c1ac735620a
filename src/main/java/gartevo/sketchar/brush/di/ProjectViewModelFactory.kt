/*
 * Obtains the BrushViewModel scoped to the activity by handing the injected BrushViewModelFactory
 * to a ViewModelProvider.
 */
package gartevo.sketchar.brush.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import dagger.internal.Preconditions

import javax.inject.Provider

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.BrushViewModelFactory

public class ProjectViewModelFactory(
    private val module: BrushModule,
    private val viewModelFactoryProvider: Provider<BrushViewModelFactory>,
    private val activityProvider: Provider<ComponentActivity>
) : Provider<BrushViewModel> {
  public override fun `get`(): BrushViewModel {
    val args0 = viewModelFactoryProvider.get()
    val args1 = activityProvider.get()
    // ViewModelProvider returns the instance already stored for this activity when one exists.
    // Repeated get() calls therefore share one view model across configuration changes.
    val successResult = ViewModelProvider(args1, args0).get(BrushViewModel::class.java)
    // Dagger's check throws if the result is null, so a null view model never leaves this
    // provider.
    Preconditions.checkNotNullFromProvides(successResult)
    return successResult
  }
}
