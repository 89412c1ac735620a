/*
 * Supplies the SchoolViewModel, the last step of the school graph, by handing a
 * SchoolViewModelFactory and the ComponentActivity to SchoolVmModule.provideViewModel. The
 * component first builds the factory, then calls the static provideViewModel with it and the
 * activity. The Factory form holds a provider for each input and resolves both on every get.
 */
package gartevo.sketchar.school.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.school.SchoolViewModel;
import gartevo.sketchar.school.SchoolViewModelFactory;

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

  /**
   * Builds the same object as the constructor; the providers stay untouched until get.
   */
  public static SchoolVmModule_ProvideViewModelFactory create(SchoolVmModule module,
      Provider<SchoolViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    return new SchoolVmModule_ProvideViewModelFactory(module, viewModelFactoryProvider, activityProvider);
  }

  public static SchoolViewModel provideViewModel(SchoolVmModule instance,
      SchoolViewModelFactory factory, ComponentActivity activity) {
    // If the module returns null, a NullPointerException is thrown here, so injected fields never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory, activity));
  }

  @Override
  public SchoolViewModel get() {
    // The factory provider is resolved before the activity provider, and both are resolved again
    // on each call.
    return provideViewModel(module, viewModelFactoryProvider.get(), activityProvider.get());
  }
}
