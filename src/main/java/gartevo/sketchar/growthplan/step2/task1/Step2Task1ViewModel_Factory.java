/*
 * Builds Step2Task1ViewModel instances. get() pulls one value from each of the three stored
 * providers and passes them to newInstance, which calls the view-model constructor with the same
 * three arguments in the same order. Through the static create and newInstance methods, callers
 * can build the factory from providers or build a view model straight from ready values.
 */
package gartevo.sketchar.growthplan.step2.task1;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.base.GrowthPlanCodeHelper;
import gartevo.sketchar.streak.StreakHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Step2Task1ViewModel_Factory implements Factory<Step2Task1ViewModel> {
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  public Step2Task1ViewModel_Factory(Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<StreakHelper> streakHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.growthPlanCodeHelperProvider = growthPlanCodeHelperProvider;
    this.streakHelperProvider = streakHelperProvider;
  }

  @Override
  public Step2Task1ViewModel get() {
    // Every call asks each provider again, so the providers decide whether helpers are shared
    // between view models; this class does not. Arguments are evaluated left to right, starting
    // with the tracker.
    return newInstance(analyticsHelperProvider.get(), growthPlanCodeHelperProvider.get(), streakHelperProvider.get());
  }

  public static Step2Task1ViewModel_Factory create(
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<StreakHelper> streakHelperProvider) {
    return new Step2Task1ViewModel_Factory(analyticsHelperProvider, growthPlanCodeHelperProvider, streakHelperProvider);
  }

  public static Step2Task1ViewModel newInstance(AnalyticsTracker analyticsHelper,
      GrowthPlanCodeHelper growthPlanCodeHelper, StreakHelper streakHelper) {
    return new Step2Task1ViewModel(analyticsHelper, growthPlanCodeHelper, streakHelper);
  }
}
