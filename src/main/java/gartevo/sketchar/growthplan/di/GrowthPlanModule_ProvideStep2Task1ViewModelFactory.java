/*
 * Obtains a Step2Task1ViewModel by giving GrowthPlanModule.provideStep2Task1ViewModel a
 * Step2Task1ViewModelFactory and a ViewModelStoreOwner. The factory argument has the type that
 * GrowthPlanModule_ProvideStep2Task1ViewModelFactoryFactory builds, so the chain runs from helpers
 * to view model factory to view model. Each get() resolves both providers, the factory first and
 * then the owner.
 */
package gartevo.sketchar.growthplan.di;

import androidx.lifecycle.ViewModelStoreOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.growthplan.step2.task1.Step2Task1ViewModel;
import gartevo.sketchar.growthplan.step2.task1.Step2Task1ViewModelFactory;

@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings(
    value = {
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava",
      "cast",
      "deprecation",
      "nullness:initialization.field.uninitialized"
    }
)
public final class GrowthPlanModule_ProvideStep2Task1ViewModelFactory implements Factory<Step2Task1ViewModel> {
  private final GrowthPlanModule module;

  // Source of the view model factory that the module uses; this class only forwards it.
  private final Provider<Step2Task1ViewModelFactory> viewModelFactoryProvider;

  // The owner is passed to the module unchanged. Which store the view model ends up in depends on
  // how the module uses it.
  private final Provider<ViewModelStoreOwner> ownerProvider;

  public GrowthPlanModule_ProvideStep2Task1ViewModelFactory(GrowthPlanModule module,
      Provider<Step2Task1ViewModelFactory> viewModelFactoryProvider,
      Provider<ViewModelStoreOwner> ownerProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.ownerProvider = ownerProvider;
  }

  // The view model factory is resolved before the owner. If either provider throws, the module
  // method is not called.
  @Override
  public Step2Task1ViewModel get() {
    return provideStep2Task1ViewModel(module, viewModelFactoryProvider.get(), ownerProvider.get());
  }

  // Static alternative to the constructor, taking the same three arguments.
  public static GrowthPlanModule_ProvideStep2Task1ViewModelFactory create(GrowthPlanModule module,
      Provider<Step2Task1ViewModelFactory> viewModelFactoryProvider,
      Provider<ViewModelStoreOwner> ownerProvider) {
    return new GrowthPlanModule_ProvideStep2Task1ViewModelFactory(module, viewModelFactoryProvider, ownerProvider);
  }

  // Throws a NullPointerException rather than returning a null view model.
  public static Step2Task1ViewModel provideStep2Task1ViewModel(GrowthPlanModule instance,
      Step2Task1ViewModelFactory viewModelFactory, ViewModelStoreOwner owner) {
    return Preconditions.checkNotNullFromProvides(instance.provideStep2Task1ViewModel(viewModelFactory, owner));
  }
}
