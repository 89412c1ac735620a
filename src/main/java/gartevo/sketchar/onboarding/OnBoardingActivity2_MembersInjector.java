/*
 * Sets an OnBoardingActivity2's analytics helper and API client fields from two providers captured
 * at construction. injectMembers asks each provider for one value per call, analytics first and
 * then the API client. It passes each value to a matching public static setter that assigns the
 * field directly, so a single field can also be set on its own.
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
public final class OnBoardingActivity2_MembersInjector implements MembersInjector<OnBoardingActivity2> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  public OnBoardingActivity2_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    // Providers are stored, not called, so no dependency is built until injectMembers runs.
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<OnBoardingActivity2> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new OnBoardingActivity2_MembersInjector(analyticsHelperProvider, sketchARApiKotlinProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity2 instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    // If this provider throws, the analytics field set on the line above stays set, because the
    // two assignments are not undone together.
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.onboarding.OnBoardingActivity2.analyticsHelper")
  public static void injectAnalyticsHelper(OnBoardingActivity2 instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.onboarding.OnBoardingActivity2.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(OnBoardingActivity2 instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
