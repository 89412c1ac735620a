/*
 * Creates the SketchARApiKotlin service through the provideSketchARapiKotlin method of a
 * SketchARapiModule, using a Context. get resolves the Context provider and forwards to the static
 * provideSketchARapiKotlin, which rejects a null module result.
 */
package gartevo.sketchar.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SketchARapiModule_ProvideSketchARapiKotlinFactory implements Factory<SketchARApiKotlin> {
  private final SketchARapiModule module;

  // Resolved on each get, not stored, so every request does its own Context lookup.
  private final Provider<Context> contextProvider;

  public SketchARapiModule_ProvideSketchARapiKotlinFactory(SketchARapiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SketchARApiKotlin get() {
    return provideSketchARapiKotlin(module, contextProvider.get());
  }

  public static SketchARapiModule_ProvideSketchARapiKotlinFactory create(SketchARapiModule module,
      Provider<Context> contextProvider) {
    return new SketchARapiModule_ProvideSketchARapiKotlinFactory(module, contextProvider);
  }

  // Callers holding the module and a Context can use this directly and skip the factory; the null
  // check still applies.
  public static SketchARApiKotlin provideSketchARapiKotlin(SketchARapiModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARapiKotlin(context));
  }
}
