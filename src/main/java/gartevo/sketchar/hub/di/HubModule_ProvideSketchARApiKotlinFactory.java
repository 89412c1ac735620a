/*
 * Supplies the SketchARApiKotlin binding in the same way as the SketchARApi factory. One
 * AppComponent is pulled from its provider per get call and passed through the static helper to
 * HubModule.provideSketchARApiKotlin.
 */
package gartevo.sketchar.hub.di;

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
public final class HubModule_ProvideSketchARApiKotlinFactory implements Factory<SketchARApiKotlin> {
  private final HubModule module;

  private final Provider<AppComponent> appComponentProvider;

  public HubModule_ProvideSketchARApiKotlinFactory(HubModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchARApiKotlin get() {
    // No instance is kept between calls. Whether repeated get calls share one SketchARApiKotlin
    // depends only on the module method and on how appComponentProvider is scoped.
    return provideSketchARApiKotlin(module, appComponentProvider.get());
  }

  public static HubModule_ProvideSketchARApiKotlinFactory create(HubModule module,
      Provider<AppComponent> appComponentProvider) {
    return new HubModule_ProvideSketchARApiKotlinFactory(module, appComponentProvider);
  }

  public static SketchARApiKotlin provideSketchARApiKotlin(HubModule instance,
      AppComponent appComponent) {
    // A null from the module method is rejected with a NullPointerException rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARApiKotlin(appComponent));
  }
}
