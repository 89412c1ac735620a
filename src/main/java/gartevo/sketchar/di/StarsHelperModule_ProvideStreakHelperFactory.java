/*
 * Supplies a StarsHelper by calling getStarsHelper on a BaseModule with a SketchARApiKotlin and a
 * Context. get resolves the API provider, then the Context provider, and passes both to the static
 * provideStreakHelper. That method calls the module and turns a null result into a
 * NullPointerException.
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

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StarsHelperModule_ProvideStreakHelperFactory implements Factory<StarsHelper> {
  // Typed as BaseModule; getStarsHelper is the only method called on it.
  private final BaseModule module;

  // Each get pulls an API instance from this provider before asking the Context provider.
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<Context> contextProvider;

  public StarsHelperModule_ProvideStreakHelperFactory(BaseModule module,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StarsHelper get() {
    return provideStreakHelper(module, sketchARApiKotlinProvider.get(), contextProvider.get());
  }

  public static StarsHelperModule_ProvideStreakHelperFactory create(BaseModule module,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider, Provider<Context> contextProvider) {
    return new StarsHelperModule_ProvideStreakHelperFactory(module, sketchARApiKotlinProvider, contextProvider);
  }

  // Takes the API before the Context, the same order getStarsHelper receives them in.
  public static StarsHelper provideStreakHelper(BaseModule instance,
      SketchARApiKotlin sketchARApiKotlin, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.getStarsHelper(sketchARApiKotlin, context));
  }
}
