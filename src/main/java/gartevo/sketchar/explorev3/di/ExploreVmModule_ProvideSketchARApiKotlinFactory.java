/*
 * Supplies the SketchARApiKotlin client by passing an AppComponent to
 * ExploreVmModule.provideSketchARApiKotlin and rejecting a null result. In DaggerExploreComponent
 * this static method is reached twice per view model factory: once directly and once through the
 * leaders repository. The instance form defers the AppComponent lookup until get().
 */
package gartevo.sketchar.explorev3.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ExploreVmModule_ProvideSketchARApiKotlinFactory implements Factory<SketchARApiKotlin> {
  private final ExploreVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ExploreVmModule_ProvideSketchARApiKotlinFactory(ExploreVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchARApiKotlin get() {
    // The provider is read and the module called on every get(), so this class caches nothing
    // itself.
    return provideSketchARApiKotlin(module, appComponentProvider.get());
  }

  public static ExploreVmModule_ProvideSketchARApiKotlinFactory create(ExploreVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ExploreVmModule_ProvideSketchARApiKotlinFactory(module, appComponentProvider);
  }

  public static SketchARApiKotlin provideSketchARApiKotlin(ExploreVmModule instance,
      AppComponent appComponent) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so both the
    // factory and the repository always receive a client.
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARApiKotlin(appComponent));
  }
}
