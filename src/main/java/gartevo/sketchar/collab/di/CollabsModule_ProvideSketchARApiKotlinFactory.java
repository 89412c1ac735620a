/*
 * Supplies a SketchARApiKotlin from the AppComponent through
 * CollabsModule.provideSketchARApiKotlin. DaggerCollabComponent calls the static method below
 * directly, without get(), when it fills the base activity field.
 */
package gartevo.sketchar.collab.di;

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
public final class CollabsModule_ProvideSketchARApiKotlinFactory implements Factory<SketchARApiKotlin> {
  private final CollabsModule module;

  private final Provider<AppComponent> appComponentProvider;

  public CollabsModule_ProvideSketchARApiKotlinFactory(CollabsModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  /**
   * Resolves the AppComponent on each call and delegates, so two calls cause two module
   * invocations.
   */
  @Override
  public SketchARApiKotlin get() {
    return provideSketchARApiKotlin(module, appComponentProvider.get());
  }

  public static CollabsModule_ProvideSketchARApiKotlinFactory create(CollabsModule module,
      Provider<AppComponent> appComponentProvider) {
    return new CollabsModule_ProvideSketchARApiKotlinFactory(module, appComponentProvider);
  }

  /**
   * A null returned by the module becomes a NullPointerException here and never reaches the
   * injected field.
   */
  public static SketchARApiKotlin provideSketchARApiKotlin(CollabsModule instance,
      AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARApiKotlin(appComponent));
  }
}
