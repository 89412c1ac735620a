/*
 * Gives an OnBoardingPageFragment2 its analytics helper. The constructor or create keeps the
 * provider, and each injectMembers call takes one value from it and stores it through the static
 * setter, which writes the field directly.
 */
package gartevo.sketchar.onboarding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@QualifierMetadata
@DaggerGenerated
public final class OnBoardingPageFragment2_MembersInjector implements MembersInjector<OnBoardingPageFragment2> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public OnBoardingPageFragment2_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<OnBoardingPageFragment2> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new OnBoardingPageFragment2_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(OnBoardingPageFragment2 instance) {
    // Calling injectMembers again on the same fragment asks the provider anew and overwrites the
    // earlier helper.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.onboarding.OnBoardingPageFragment2.analyticsHelper")
  public static void injectAnalyticsHelper(OnBoardingPageFragment2 instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
