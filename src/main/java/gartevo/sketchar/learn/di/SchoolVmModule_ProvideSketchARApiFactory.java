/*
 * Supplies the SketchARApi that SchoolVmModule takes from the application-wide AppComponent.
 * DaggerSchoolComponent calls the static provideSketchARApi with its stored AppComponent. The
 * get() form instead reads the AppComponent from a Provider each time.
 */
package gartevo.sketchar.learn.di;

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

  @Override
  public SketchARApi get() {
    // Resolves the AppComponent on each call and asks the module each time, so any sharing of the
    // API object depends on the module and AppComponent.
    return provideSketchARApi(module, appComponentProvider.get());
  }

  public static SchoolVmModule_ProvideSketchARApiFactory create(SchoolVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new SchoolVmModule_ProvideSketchARApiFactory(module, appComponentProvider);
  }

  public static SketchARApi provideSketchARApi(SchoolVmModule module, AppComponent appComponent) {
    // A null API from the module becomes a NullPointerException here, so dependents never receive
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideSketchARApi(appComponent));
  }
}
