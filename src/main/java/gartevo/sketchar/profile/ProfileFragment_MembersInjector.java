/*
 * Fills the three dependency fields of a ProfileFragment. One provider is held per dependency.
 * injectMembers pulls a value from each provider and hands it to a static method that writes the
 * matching field directly, with no setter on the fragment. Those static methods can also be called
 * on their own to set a single field, and the fields must be visible to this package for the
 * assignments to compile.
 */
package gartevo.sketchar.profile;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ProfileFragment_MembersInjector(Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  // Gives the same result as the constructor: the providers are only stored, so nothing is
  // resolved until injectMembers runs.
  public static MembersInjector<ProfileFragment> create(Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ProfileFragment_MembersInjector(sketchARApiProvider, sketchARApiKotlinProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Each provider is queried once per call, in the order API, Kotlin API, analytics helper. If a
    // provider throws, the fields after it are left unset.
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.ProfileFragment.sketchARApi")
  public static void injectSketchARApi(ProfileFragment instance, SketchARApi sketchARApi) {
    // This is a plain field write with no null check, so a null argument leaves the field null.
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.ProfileFragment.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(ProfileFragment instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.ProfileFragment.analyticsHelper")
  public static void injectAnalyticsHelper(ProfileFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
