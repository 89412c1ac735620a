/*
 * Fills three fields of a GrowthPlanViewModel: an AnalyticsTracker, a GrowthPlanCodeHelper and a
 * StreakHelper. The providers passed to the constructor or to create are kept for the injector's
 * lifetime. Each injectMembers call draws one value from each provider and assigns it through a
 * static setter, in the order analytics, code helper, streak.
 */
package gartevo.sketchar.growthplan;

import gartevo.sketchar.base.GrowthPlanCodeHelper;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.streak.StreakHelper;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GrowthPlanViewModel_MembersInjector implements MembersInjector<GrowthPlanViewModel> {
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  // The argument order is analytics, code helper, streak, which matches both create and the field
  // order.
  public GrowthPlanViewModel_MembersInjector(Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<StreakHelper> streakHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.growthPlanCodeHelperProvider = growthPlanCodeHelperProvider;
    this.streakHelperProvider = streakHelperProvider;
  }

  public static MembersInjector<GrowthPlanViewModel> create(
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<StreakHelper> streakHelperProvider) {
    return new GrowthPlanViewModel_MembersInjector(analyticsHelperProvider, growthPlanCodeHelperProvider, streakHelperProvider);
  }

  @Override
  public void injectMembers(GrowthPlanViewModel instance) {
    // The three fields are set one at a time, so if a later get() fails, earlier fields are
    // already set and later ones stay untouched. A null instance fails with NullPointerException
    // in the first setter, after analyticsHelperProvider.get() has already run.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectGrowthPlanCodeHelper(instance, growthPlanCodeHelperProvider.get());
    injectStreakHelper(instance, streakHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.GrowthPlanViewModel.analyticsHelper")
  public static void injectAnalyticsHelper(GrowthPlanViewModel instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.GrowthPlanViewModel.growthPlanCodeHelper")
  public static void injectGrowthPlanCodeHelper(GrowthPlanViewModel instance,
      GrowthPlanCodeHelper growthPlanCodeHelper) {
    instance.growthPlanCodeHelper = growthPlanCodeHelper;
  }

  // Like the other setters, this one assigns the field directly, so the field cannot be private in
  // GrowthPlanViewModel, and any earlier value is overwritten.
  @InjectedFieldSignature("gartevo.sketchar.growthplan.GrowthPlanViewModel.streakHelper")
  public static void injectStreakHelper(GrowthPlanViewModel instance, StreakHelper streakHelper) {
    instance.streakHelper = streakHelper;
  }
}
