/*
 * Supplies the SketchARApi by asking SchoolVmModule.provideSketchARApi with an AppComponent. The
 * static method serves callers that already hold the component. The Factory form resolves it
 * lazily from a provider.
 */
package gartevo.sketchar.school.di;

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
public final class SchoolVmModule_ProvideSketchARApiFactory implements Factory<SketchARApi> {
  private final SchoolVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public SchoolVmModule_ProvideSketchARApiFactory(SchoolVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  /**
   * Matches the constructor; neither argument is used until get runs.
   */
  public static SchoolVmModule_ProvideSketchARApiFactory create(SchoolVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new SchoolVmModule_ProvideSketchARApiFactory(module, appComponentProvider);
  }

  public static SketchARApi provideSketchARApi(SchoolVmModule instance, AppComponent appComponent) {
    // The module's return value must be non-null, otherwise a NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARApi(appComponent));
  }

  @Override
  public SketchARApi get() {
    // The AppComponent is fetched again on every call, and the API object is not kept afterward.
    return provideSketchARApi(module, appComponentProvider.get());
  }
}
