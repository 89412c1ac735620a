/*
 * Supplies an OnBoardingViewModel with its analytics helper. The provider passed to create or the
 * constructor is kept and queried once per injectMembers call. The result is written straight into
 * the field by the static setter, which can also be used by itself.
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
public final class OnBoardingViewModel_MembersInjector implements MembersInjector<OnBoardingViewModel> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public OnBoardingViewModel_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<OnBoardingViewModel> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new OnBoardingViewModel_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(OnBoardingViewModel instance) {
    // The provider is first called here, not when the injector is built, so building the injector
    // creates no helper.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.onboarding.OnBoardingViewModel.analyticsHelper")
  public static void injectAnalyticsHelper(OnBoardingViewModel instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
