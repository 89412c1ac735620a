/*
 * Supplies a SketchARApi by reading the AppComponent from its provider and passing it to the
 * CollabsModule method that returns the API. Nothing is cached, so each get() call repeats both
 * steps.
 */
package gartevo.sketchar.collab.di;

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
public final class CollabsModule_ProvideSketchARApiFactory implements Factory<SketchARApi> {
  private final CollabsModule module;

  private final Provider<AppComponent> appComponentProvider;

  public CollabsModule_ProvideSketchARApiFactory(CollabsModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchARApi get() {
    return provideSketchARApi(module, appComponentProvider.get());
  }

  public static CollabsModule_ProvideSketchARApiFactory create(CollabsModule module,
      Provider<AppComponent> appComponentProvider) {
    return new CollabsModule_ProvideSketchARApiFactory(module, appComponentProvider);
  }

  /**
   * Can be called without a factory instance, as the component in this package does with sibling
   * factories. A null from the module method makes checkNotNullFromProvides throw a
   * NullPointerException.
   */
  public static SketchARApi provideSketchARApi(CollabsModule instance,
      AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARApi(appComponent));
  }
}
