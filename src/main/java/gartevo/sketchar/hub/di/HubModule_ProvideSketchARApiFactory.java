/*
 * Supplies the SketchARApi binding by passing an AppComponent to HubModule.provideSketchARApi. get
 * resolves the AppComponent provider on every call and forwards to the static provideSketchARApi,
 * which can also be used without a factory instance.
 */
package gartevo.sketchar.hub.di;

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
public final class HubModule_ProvideSketchARApiFactory implements Factory<SketchARApi> {
  private final HubModule module;

  private final Provider<AppComponent> appComponentProvider;

  public HubModule_ProvideSketchARApiFactory(HubModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchARApi get() {
    return provideSketchARApi(module, appComponentProvider.get());
  }

  public static HubModule_ProvideSketchARApiFactory create(HubModule module,
      Provider<AppComponent> appComponentProvider) {
    return new HubModule_ProvideSketchARApiFactory(module, appComponentProvider);
  }

  public static SketchARApi provideSketchARApi(HubModule instance, AppComponent appComponent) {
    // A null result from the module method becomes a NullPointerException here instead of being
    // handed to whoever asked for the API.
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARApi(appComponent));
  }
}
