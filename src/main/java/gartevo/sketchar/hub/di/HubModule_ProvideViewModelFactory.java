/*
 * Produces the HubViewModel by giving a HubViewModelFactory and a ComponentActivity to
 * HubModule.provideViewModel. get resolves both providers on each call, factory first and then
 * activity, and delegates to the static provideViewModel. The constructor and create only store
 * the module and the two providers.
 */
package gartevo.sketchar.hub.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.hub.HubViewModel;
import gartevo.sketchar.hub.HubViewModelFactory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HubModule_ProvideViewModelFactory implements Factory<HubViewModel> {
  private final HubModule module;

  private final Provider<HubViewModelFactory> viewModelFactoryProvider;

  private final Provider<ComponentActivity> activityProvider;

  public HubModule_ProvideViewModelFactory(HubModule module,
      Provider<HubViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public HubViewModel get() {
    // The argument order must match provideViewModel's signature. The two parameters have
    // different types, so a mismatch fails to compile rather than silently swapping values.
    return provideViewModel(module, viewModelFactoryProvider.get(), activityProvider.get());
  }

  public static HubModule_ProvideViewModelFactory create(HubModule module,
      Provider<HubViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    return new HubModule_ProvideViewModelFactory(module, viewModelFactoryProvider, activityProvider);
  }

  public static HubViewModel provideViewModel(HubModule instance,
      HubViewModelFactory viewModelFactory, ComponentActivity activity) {
    // A null from the module method becomes a NullPointerException instead of a null view model
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory, activity));
  }
}
