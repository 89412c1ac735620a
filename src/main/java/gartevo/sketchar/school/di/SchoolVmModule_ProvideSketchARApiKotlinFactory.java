/*
 * Supplies the SketchARApiKotlin by passing an AppComponent to
 * SchoolVmModule.provideSketchARApiKotlin. It runs either through the static method with a ready
 * component or through Factory.get, which resolves the component provider first.
 */
package gartevo.sketchar.school.di;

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

  /**
   * Another way to build the same instance as the constructor, keeping both arguments unresolved.
   */
  public static SchoolVmModule_ProvideSketchARApiKotlinFactory create(SchoolVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new SchoolVmModule_ProvideSketchARApiKotlinFactory(module, appComponentProvider);
  }

  public static SketchARApiKotlin provideSketchARApiKotlin(SchoolVmModule instance,
      AppComponent appComponent) {
    // A null from the module method turns into a NullPointerException here rather than being
    // passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARApiKotlin(appComponent));
  }

  @Override
  public SketchARApiKotlin get() {
    // Each call resolves the provider and asks the module again, with no caching between calls.
    return provideSketchARApiKotlin(module, appComponentProvider.get());
  }
}
