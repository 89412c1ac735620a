/*
 * Supplies the BrushViewModel by passing a BrushViewModelFactory and the activity to
 * BrushVmModule. Unlike the helper factories, one of its inputs is a factory object rather than a
 * finished helper. How the pair becomes a view model is decided inside the module method. get()
 * resolves both Providers and routes them through the static provideViewModel, which rejects a
 * null result.
 */
package gartevo.sketchar.brush.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.BrushViewModel;
import gartevo.sketchar.brush.BrushViewModelFactory;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BrushVmModule_ProvideViewModelFactory implements Factory<BrushViewModel> {
  private final BrushVmModule module;

  // Passed to the module together with the activity; resolved only when get() runs.
  private final Provider<BrushViewModelFactory> viewModelFactoryProvider;

  private final Provider<ComponentActivity> activityProvider;

  public BrushVmModule_ProvideViewModelFactory(BrushVmModule module,
      Provider<BrushViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public BrushViewModel get() {
    // The BrushViewModelFactory is resolved before the activity.
    return provideViewModel(module, viewModelFactoryProvider.get(), activityProvider.get());
  }

  public static BrushVmModule_ProvideViewModelFactory create(BrushVmModule module,
      Provider<BrushViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    return new BrushVmModule_ProvideViewModelFactory(module, viewModelFactoryProvider, activityProvider);
  }

  public static BrushViewModel provideViewModel(BrushVmModule instance,
      BrushViewModelFactory viewModelFactory, ComponentActivity activity) {
    // A null view model from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory, activity));
  }
}
