/*
 * Creates a StarsHelper for Dagger by calling getStarsHelper on a BaseModule instance held by the
 * factory. It feeds that method a SketchARApiKotlin and a Context taken from providers. The module
 * is an ordinary object rather than a singleton, so both create() and the static
 * provideStarsHelper need it passed in.
 */
package gartevo.sketchar.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.profile.stars.StarsHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

/**
 * Empty scope metadata marks the binding as unscoped, so nothing here limits StarsHelper to one
 * instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StarsHelperModule_ProvideStarsHelperFactory implements Factory<StarsHelper> {
  // getStarsHelper is called on this module object, so it must be supplied at construction and
  // is kept for the factory's lifetime.
  private final BaseModule module;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<Context> contextProvider;

  public StarsHelperModule_ProvideStarsHelperFactory(BaseModule module,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StarsHelper get() {
    // A fresh API and context are fetched on each call and the module is asked again, so repeated
    // get() calls can yield distinct helpers.
    return provideStarsHelper(module, sketchARApiKotlinProvider.get(), contextProvider.get());
  }

  public static StarsHelperModule_ProvideStarsHelperFactory create(BaseModule module,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider, Provider<Context> contextProvider) {
    return new StarsHelperModule_ProvideStarsHelperFactory(module, sketchARApiKotlinProvider, contextProvider);
  }

  public static StarsHelper provideStarsHelper(BaseModule instance,
      SketchARApiKotlin sketchARApiKotlin, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.getStarsHelper(sketchARApiKotlin, appContext));
  }
}
