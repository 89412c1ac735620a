/*
 * Supplies the SchoolViewModel by passing a SchoolViewModelFactory and the ComponentActivity to
 * SchoolVmModule. DaggerSchoolComponent calls the static provideViewModel for its exposed
 * provideViewModel() and for the school fragment and both activities. Get() serves Provider-based
 * callers.
 */
package gartevo.sketchar.learn.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.learn.SchoolViewModel;
import gartevo.sketchar.learn.SchoolViewModelFactory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SchoolVmModule_ProvideViewModelFactory implements Factory<SchoolViewModel> {
  private final SchoolVmModule module;

  private final Provider<SchoolViewModelFactory> viewModelFactoryProvider;

  private final Provider<ComponentActivity> activityProvider;

  public SchoolVmModule_ProvideViewModelFactory(SchoolVmModule module,
      Provider<SchoolViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public SchoolViewModel get() {
    // Each call resolves a factory and the activity first. On the component's path, producing that
    // factory triggers all six of its dependency lookups.
    return provideViewModel(module, viewModelFactoryProvider.get(), activityProvider.get());
  }

  public static SchoolVmModule_ProvideViewModelFactory create(SchoolVmModule module,
      Provider<SchoolViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    return new SchoolVmModule_ProvideViewModelFactory(module, viewModelFactoryProvider, activityProvider);
  }

  public static SchoolViewModel provideViewModel(SchoolVmModule module,
      SchoolViewModelFactory viewModelFactory, ComponentActivity activity) {
    // Rejects a null view model with a NullPointerException, so the three injected classes and
    // outside callers of provideViewModel() never receive null.
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(viewModelFactory, activity));
  }
}
