/*
 * Supplies the SketchARApiKotlin that SchoolVmModule takes from the AppComponent.
 * DaggerSchoolComponent uses the static provideSketchARApiKotlin for both the view-model factory
 * and the activity and fragment fields. Get() serves Provider-based callers.
 */
package gartevo.sketchar.learn.di;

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
public final class SchoolVmModule_ProvideSketchARApiKotlinFactory implements Factory<SketchARApiKotlin> {
  private final SchoolVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public SchoolVmModule_ProvideSketchARApiKotlinFactory(SchoolVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchARApiKotlin get() {
    // The AppComponent is read from its Provider at call time, and nothing is stored between
    // calls.
    return provideSketchARApiKotlin(module, appComponentProvider.get());
  }

  public static SchoolVmModule_ProvideSketchARApiKotlinFactory create(SchoolVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new SchoolVmModule_ProvideSketchARApiKotlinFactory(module, appComponentProvider);
  }

  public static SketchARApiKotlin provideSketchARApiKotlin(SchoolVmModule module,
      AppComponent appComponent) {
    // Rejects a null result with a NullPointerException. The school fragment, both activities and
    // SchoolViewModelFactory all depend on this value being present.
    return Preconditions.checkNotNullFromProvides(module.provideSketchARApiKotlin(appComponent));
  }
}
