/*
 * Supplies the SketchARApiKotlin client from the AppComponent through ContestVmModule, in the same
 * way as the SketchARApi factory. get resolves the component provider on each call and does not
 * cache the client.
 */
package gartevo.sketchar.contests.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContestVmModule_ProvideSketchARApiKotlinFactory implements Factory<SketchARApiKotlin> {
  private final ContestVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ContestVmModule_ProvideSketchARApiKotlinFactory(ContestVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchARApiKotlin get() {
    return provideSketchARApiKotlin(module, appComponentProvider.get());
  }

  public static ContestVmModule_ProvideSketchARApiKotlinFactory create(ContestVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ContestVmModule_ProvideSketchARApiKotlinFactory(module, appComponentProvider);
  }

  public static SketchARApiKotlin provideSketchARApiKotlin(ContestVmModule instance,
      AppComponent component) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARApiKotlin(component));
  }
}
