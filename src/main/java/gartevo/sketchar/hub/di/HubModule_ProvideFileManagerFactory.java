/*
 * Exposes HubModule.provideFileManager as a provider of SketchaARFileManager built from the
 * AppComponent. get draws the AppComponent from its provider and delegates to the static
 * provideFileManager. DaggerHubComponent also calls that static method directly, for both the view
 * model factory and the project opener.
 */
package gartevo.sketchar.hub.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.file.SketchaARFileManager;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class HubModule_ProvideFileManagerFactory implements Factory<SketchaARFileManager> {
  private final HubModule module;

  private final Provider<AppComponent> appComponentProvider;

  public HubModule_ProvideFileManagerFactory(HubModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchaARFileManager get() {
    return provideFileManager(module, appComponentProvider.get());
  }

  public static HubModule_ProvideFileManagerFactory create(HubModule module,
      Provider<AppComponent> appComponentProvider) {
    return new HubModule_ProvideFileManagerFactory(module, appComponentProvider);
  }

  public static SketchaARFileManager provideFileManager(HubModule instance,
      AppComponent appComponent) {
    // Throws if the module hands back null, so callers never receive a null file manager from this
    // method.
    return Preconditions.checkNotNullFromProvides(instance.provideFileManager(appComponent));
  }
}
