/*
 * Writes the dependencies of a LoadingExamFragment into its fields: an AnalyticsTracker into
 * analyticsHelper and a GrowthPlanCodeHelper into growthPlanCodeHelper. injectMembers resolves
 * each provider once per call and assigns it through the matching static setter. The setters
 * assign the fields directly, so those fields cannot be private in LoadingExamFragment. The fields
 * hold injected values only after injectMembers has run.
 */
package gartevo.sketchar.growthplan.exam;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.base.GrowthPlanCodeHelper;

@DaggerGenerated
@QualifierMetadata
public final class LoadingExamFragment_MembersInjector implements MembersInjector<LoadingExamFragment> {
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider;

  public LoadingExamFragment_MembersInjector(Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.growthPlanCodeHelperProvider = growthPlanCodeHelperProvider;
  }

  public static MembersInjector<LoadingExamFragment> create(
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider) {
    return new LoadingExamFragment_MembersInjector(analyticsHelperProvider, growthPlanCodeHelperProvider);
  }

  @Override
  public void injectMembers(LoadingExamFragment instance) {
    // Analytics is set before the code helper. Calling this again fetches fresh values and
    // overwrites both fields. If the first provider throws, the second field is left untouched.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectGrowthPlanCodeHelper(instance, growthPlanCodeHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.exam.LoadingExamFragment.analyticsHelper")
  public static void injectAnalyticsHelper(LoadingExamFragment instance,
      AnalyticsTracker analyticsHelper) {
    // Direct assignment with no null check: a null tracker passed to the static setter is stored
    // as it is.
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.exam.LoadingExamFragment.growthPlanCodeHelper")
  public static void injectGrowthPlanCodeHelper(LoadingExamFragment instance,
      GrowthPlanCodeHelper growthPlanCodeHelper) {
    instance.growthPlanCodeHelper = growthPlanCodeHelper;
  }
}
