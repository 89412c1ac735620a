/*
 * Supplies the SketchARApi client by handing an AppComponent to ExploreVmModule.provideSketchARApi
 * and rejecting a null result. DaggerExploreComponent calls the static method when it builds the
 * view model factory. The instance form reads the AppComponent lazily through a Provider.
 */
package gartevo.sketchar.explorev3.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.server.service.SketchARApi;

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
public final class ExploreVmModule_ProvideSketchARApiFactory implements Factory<SketchARApi> {
  private final ExploreVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ExploreVmModule_ProvideSketchARApiFactory(ExploreVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchARApi get() {
    // Each call reads the provider and asks the module again, keeping no instance here.
    return provideSketchARApi(module, appComponentProvider.get());
  }

  public static ExploreVmModule_ProvideSketchARApiFactory create(ExploreVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ExploreVmModule_ProvideSketchARApiFactory(module, appComponentProvider);
  }

  public static SketchARApi provideSketchARApi(ExploreVmModule instance, AppComponent appComponent) {
    // A null client from the module fails here with NullPointerException rather than later inside
    // the factory.
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARApi(appComponent));
  }
}
