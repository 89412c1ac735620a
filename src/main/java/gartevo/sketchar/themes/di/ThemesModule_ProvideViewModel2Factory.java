/*
 * Produces the ThemesViewModel that the themes injectors write into their viewModel fields. get()
 * pulls a ThemesViewModelFactory, which ThemesModule_ProvideFactory2Factory can supply, and a
 * ComponentActivity, then passes both to ThemesModule.provideViewModel2. An activity binding must
 * be reachable from the graph when this runs.
 */
package gartevo.sketchar.themes.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.themes.ThemesViewModel;
import gartevo.sketchar.themes.ThemesViewModelFactory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ThemesModule_ProvideViewModel2Factory implements Factory<ThemesViewModel> {
  private final ThemesModule module;

  private final Provider<ThemesViewModelFactory> viewModelFactoryProvider;

  /**
   * Provides the host activity; the graph can satisfy this factory only where a ComponentActivity
   * binding exists.
   */
  private final Provider<ComponentActivity> activityProvider;

  public ThemesModule_ProvideViewModel2Factory(ThemesModule module,
      Provider<ThemesViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public ThemesViewModel get() {
    // Arguments are evaluated left to right, so the view-model factory is obtained before the
    // activity. If the first provider throws, the activity provider is never queried.
    return provideViewModel2(module, viewModelFactoryProvider.get(), activityProvider.get());
  }

  public static ThemesModule_ProvideViewModel2Factory create(ThemesModule module,
      Provider<ThemesViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    return new ThemesModule_ProvideViewModel2Factory(module, viewModelFactoryProvider, activityProvider);
  }

  public static ThemesViewModel provideViewModel2(ThemesModule instance,
      ThemesViewModelFactory viewModelFactory, ComponentActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel2(viewModelFactory, activity));
  }
}
