/*
 * Supplies the SketchARApi client by asking ContestVmModule to take it from the AppComponent. Each
 * get resolves the component provider and calls the module anew, and a null result throws instead
 * of being returned.
 */
package gartevo.sketchar.contests.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.server.service.SketchARApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContestVmModule_ProvideSketchARApiFactory implements Factory<SketchARApi> {
  private final ContestVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ContestVmModule_ProvideSketchARApiFactory(ContestVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchARApi get() {
    return provideSketchARApi(module, appComponentProvider.get());
  }

  // The providers are stored, not resolved, so no AppComponent is needed until get runs.
  public static ContestVmModule_ProvideSketchARApiFactory create(ContestVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ContestVmModule_ProvideSketchARApiFactory(module, appComponentProvider);
  }

  public static SketchARApi provideSketchARApi(ContestVmModule instance, AppComponent component) {
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARApi(component));
  }
}
