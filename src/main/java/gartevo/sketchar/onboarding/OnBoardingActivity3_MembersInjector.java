/*
 * Gives an OnBoardingActivity3 its analytics helper and API client through two stored providers.
 * The constructor and create keep the providers without calling them. injectMembers then fetches
 * one value from each, in a fixed order, and stores it through a static setter that writes the
 * matching field with no checks, so a null value is stored as is.
 */
package gartevo.sketchar.onboarding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class OnBoardingActivity3_MembersInjector implements MembersInjector<OnBoardingActivity3> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  public OnBoardingActivity3_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    // Both providers are final and set only here, so an injector always fills the same two fields
    // from the same sources.
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<OnBoardingActivity3> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new OnBoardingActivity3_MembersInjector(analyticsHelperProvider, sketchARApiKotlinProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity3 instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    // The value is fetched on every call, so injecting the same activity twice replaces the first
    // client with whatever the provider returns the second time.
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.onboarding.OnBoardingActivity3.analyticsHelper")
  public static void injectAnalyticsHelper(OnBoardingActivity3 instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.onboarding.OnBoardingActivity3.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(OnBoardingActivity3 instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
