/*
 * Supplies a ContestEntryViewModel on request by pulling a ContestEntryViewModelFactory and a
 * ComponentActivity from their providers and handing both to
 * ContestVmModule.provideContestEntryViewModel. The constructor and create only store the module
 * and the providers, so no dependency is fetched until get runs. Each get call fetches both again,
 * because this class caches nothing.
 */
package gartevo.sketchar.contests.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.ContestEntryViewModel;
import gartevo.sketchar.contests.ContestEntryViewModelFactory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContestVmModule_ProvideContestEntryViewModelFactory implements Factory<ContestEntryViewModel> {
  private final ContestVmModule module;

  private final Provider<ContestEntryViewModelFactory> viewModelFactoryProvider;

  private final Provider<ComponentActivity> activityProvider;

  public ContestVmModule_ProvideContestEntryViewModelFactory(ContestVmModule module,
      Provider<ContestEntryViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public ContestEntryViewModel get() {
    // The factory provider is asked before the activity provider, since Java evaluates arguments
    // left to right.
    return provideContestEntryViewModel(module, viewModelFactoryProvider.get(), activityProvider.get());
  }

  public static ContestVmModule_ProvideContestEntryViewModelFactory create(ContestVmModule module,
      Provider<ContestEntryViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    return new ContestVmModule_ProvideContestEntryViewModelFactory(module, viewModelFactoryProvider, activityProvider);
  }

  // Callers that already hold the factory and the activity can use this static form to build the
  // view model without going through providers; get delegates here too.
  public static ContestEntryViewModel provideContestEntryViewModel(ContestVmModule instance,
      ContestEntryViewModelFactory viewModelFactory, ComponentActivity activity) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException
    // rather than returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideContestEntryViewModel(viewModelFactory, activity));
  }
}
