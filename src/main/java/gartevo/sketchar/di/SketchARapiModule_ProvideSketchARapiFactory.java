/*
 * Creates the SketchARApi service object by calling SketchARapiModule.provideSketchARapi with a
 * Context. get fetches the Context from its provider and delegates to the static
 * provideSketchARapi. That method is the single place where the module is called and its result
 * checked for null.
 */
package gartevo.sketchar.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SketchARapiModule_ProvideSketchARapiFactory implements Factory<SketchARApi> {
  // Same module type that the Kotlin API factory uses; this factory calls only provideSketchARapi
  // on it.
  private final SketchARapiModule module;

  private final Provider<Context> contextProvider;

  public SketchARapiModule_ProvideSketchARapiFactory(SketchARapiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SketchARApi get() {
    return provideSketchARapi(module, contextProvider.get());
  }

  public static SketchARapiModule_ProvideSketchARapiFactory create(SketchARapiModule module,
      Provider<Context> contextProvider) {
    return new SketchARapiModule_ProvideSketchARapiFactory(module, contextProvider);
  }

  // A null from the module raises a NullPointerException.
  public static SketchARApi provideSketchARapi(SketchARapiModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARapi(context));
  }
}
