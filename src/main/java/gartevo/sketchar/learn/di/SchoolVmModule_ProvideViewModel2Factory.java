/*
 * Supplies the ThemesViewModel by handing a ThemesViewModelFactory and the ComponentActivity to
 * SchoolVmModule. The module decides how the view model is obtained from them.
 * DaggerSchoolComponent calls the static provideViewModel2 with a newly built factory. Get()
 * resolves both inputs from Providers.
 */
package gartevo.sketchar.learn.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.themes.ThemesViewModel;
import gartevo.sketchar.themes.ThemesViewModelFactory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SchoolVmModule_ProvideViewModel2Factory implements Factory<ThemesViewModel> {
  private final SchoolVmModule module;

  private final Provider<ThemesViewModelFactory> viewModelFactoryProvider;

  private final Provider<ComponentActivity> activityProvider;

  public SchoolVmModule_ProvideViewModel2Factory(SchoolVmModule module,
      Provider<ThemesViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public ThemesViewModel get() {
    // The factory Provider is queried before the activity Provider. For the component's own path,
    // that factory already requires the Application and the database helper.
    return provideViewModel2(module, viewModelFactoryProvider.get(), activityProvider.get());
  }

  public static SchoolVmModule_ProvideViewModel2Factory create(SchoolVmModule module,
      Provider<ThemesViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    return new SchoolVmModule_ProvideViewModel2Factory(module, viewModelFactoryProvider, activityProvider);
  }

  public static ThemesViewModel provideViewModel2(SchoolVmModule module,
      ThemesViewModelFactory viewModelFactory, ComponentActivity activity) {
    // A null view model from the module becomes a NullPointerException before
    // FavouriteThemesSelectionFragment's field is set.
    return Preconditions.checkNotNullFromProvides(module.provideViewModel2(viewModelFactory, activity));
  }
}
