/*
 * Produces the LayersGameViewModel from its factory and a ViewModelStoreOwner via
 * GrowthPlanModule. get() resolves both providers and then calls the module; since the factory
 * provider is itself cached in the component, repeated calls hand the module the same factory
 * instance. The static method allows the same call without a Factory object, and the scope
 * metadata only records GrowthPlanScope, with caching applied by the component.
 */
package gartevo.sketchar.growthplan.di;

import androidx.lifecycle.ViewModelStoreOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.growthplan.layersgame.LayersGameViewModel;
import gartevo.sketchar.growthplan.layersgame.LayersGameViewModelFactory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
public final class GrowthPlanModule_ProvideLayersGameViewModelFactory implements Factory<LayersGameViewModel> {
  private final GrowthPlanModule module;

  private final Provider<LayersGameViewModelFactory> viewModelFactoryProvider;

  private final Provider<ViewModelStoreOwner> ownerProvider;

  public GrowthPlanModule_ProvideLayersGameViewModelFactory(GrowthPlanModule module,
      Provider<LayersGameViewModelFactory> viewModelFactoryProvider,
      Provider<ViewModelStoreOwner> ownerProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.ownerProvider = ownerProvider;
  }

  @Override
  public LayersGameViewModel get() {
    // Both providers are resolved on every call, so the first call may trigger building the whole
    // view-model factory chain.
    return provideLayersGameViewModel(module, viewModelFactoryProvider.get(), ownerProvider.get());
  }

  public static GrowthPlanModule_ProvideLayersGameViewModelFactory create(
      GrowthPlanModule module, Provider<LayersGameViewModelFactory> viewModelFactoryProvider,
      Provider<ViewModelStoreOwner> ownerProvider) {
    return new GrowthPlanModule_ProvideLayersGameViewModelFactory(module, viewModelFactoryProvider, ownerProvider);
  }

  public static LayersGameViewModel provideLayersGameViewModel(GrowthPlanModule instance,
      LayersGameViewModelFactory viewModelFactory, ViewModelStoreOwner owner) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException, so an
    // injected fragment never receives a null view model.
    return Preconditions.checkNotNullFromProvides(instance.provideLayersGameViewModel(viewModelFactory, owner));
  }
}
