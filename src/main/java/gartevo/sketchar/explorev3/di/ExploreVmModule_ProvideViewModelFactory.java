/*
 * Supplies the Explore screen's ExploreViewModel by handing an ExploreViewModelFactory and the
 * hosting ComponentActivity to ExploreVmModule.provideViewModel. Both providers are read only
 * inside get(), so neither dependency is resolved until a view model is requested. The static
 * provideViewModel does the same work for callers that already hold both values.
 */
package gartevo.sketchar.explorev3.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.explorev3.ExploreViewModel;
import gartevo.sketchar.explorev3.ExploreViewModelFactory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExploreVmModule_ProvideViewModelFactory implements Factory<ExploreViewModel> {
  private final ExploreVmModule module;

  private final Provider<ExploreViewModelFactory> viewModelFactoryProvider;

  /**
   * The activity is taken from the graph, so this factory only works in a component that binds
   * ComponentActivity.
   */
  private final Provider<ComponentActivity> activityProvider;

  public ExploreVmModule_ProvideViewModelFactory(ExploreVmModule module,
      Provider<ExploreViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public ExploreViewModel get() {
    return provideViewModel(module, viewModelFactoryProvider.get(), activityProvider.get());
  }

  public static ExploreVmModule_ProvideViewModelFactory create(ExploreVmModule module,
      Provider<ExploreViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    return new ExploreVmModule_ProvideViewModelFactory(module, viewModelFactoryProvider, activityProvider);
  }

  public static ExploreViewModel provideViewModel(ExploreVmModule module,
      ExploreViewModelFactory viewModelFactory, ComponentActivity activity) {
    // A null from the module method makes checkNotNullFromProvides throw instead of returning
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(viewModelFactory, activity));
  }
}
