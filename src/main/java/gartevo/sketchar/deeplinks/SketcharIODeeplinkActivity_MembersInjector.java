/*
 * Fills the sketchARApiKotlin field of a SketcharIODeeplinkActivity that already exists.
 * injectMembers fetches a SketchARApiKotlin from the provider and hands it to the static
 * injectSketchARApiKotlin, which assigns the field directly. The field must therefore be
 * non-private and reachable from this package. Activity code that uses the field has to run after
 * injectMembers.
 */
package gartevo.sketchar.deeplinks;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SketcharIODeeplinkActivity_MembersInjector implements MembersInjector<SketcharIODeeplinkActivity> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  public SketcharIODeeplinkActivity_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<SketcharIODeeplinkActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new SketcharIODeeplinkActivity_MembersInjector(sketchARApiKotlinProvider);
  }

  @Override
  public void injectMembers(SketcharIODeeplinkActivity instance) {
    // The provider is asked on every call, so injecting twice reassigns the field with whatever
    // the provider returns then.
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  // Static so callers that already hold a SketchARApiKotlin can set the field without a provider.
  @InjectedFieldSignature("gartevo.sketchar.deeplinks.SketcharIODeeplinkActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(SketcharIODeeplinkActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
