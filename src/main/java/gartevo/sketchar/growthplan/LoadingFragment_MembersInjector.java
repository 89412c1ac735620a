/*
 * Injects an AnalyticsTracker and a GrowthPlanCodeHelper into a LoadingFragment. The two providers
 * are stored at construction and asked in injectMembers, analytics first. Each result goes to a
 * static setter that writes the field.
 */
package gartevo.sketchar.growthplan;

import gartevo.sketchar.base.GrowthPlanCodeHelper;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoadingFragment_MembersInjector implements MembersInjector<LoadingFragment> {
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider;

  // Storing providers rather than values puts off every lookup until injection time.
  public LoadingFragment_MembersInjector(Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.growthPlanCodeHelperProvider = growthPlanCodeHelperProvider;
  }

  public static MembersInjector<LoadingFragment> create(
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider) {
    return new LoadingFragment_MembersInjector(analyticsHelperProvider, growthPlanCodeHelperProvider);
  }

  @Override
  public void injectMembers(LoadingFragment instance) {
    // Each call asks each provider once. If growthPlanCodeHelperProvider.get() throws, the
    // fragment keeps the new analyticsHelper but gets no new code helper.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectGrowthPlanCodeHelper(instance, growthPlanCodeHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.LoadingFragment.analyticsHelper")
  public static void injectAnalyticsHelper(LoadingFragment instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  // Can be called on its own to replace only the code helper with any object, without touching
  // analyticsHelper or either provider.
  @InjectedFieldSignature("gartevo.sketchar.growthplan.LoadingFragment.growthPlanCodeHelper")
  public static void injectGrowthPlanCodeHelper(LoadingFragment instance,
      GrowthPlanCodeHelper growthPlanCodeHelper) {
    instance.growthPlanCodeHelper = growthPlanCodeHelper;
  }
}
