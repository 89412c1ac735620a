/*
 * Sets the analyticsHelper field of a GrowthPlanFragment with an AnalyticsHelper taken from a
 * provider. Unlike the other growth-plan injectors, the field type here is AnalyticsHelper rather
 * than AnalyticsTracker.
 */
package gartevo.sketchar.growthplan;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GrowthPlanFragment_MembersInjector implements MembersInjector<GrowthPlanFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public GrowthPlanFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<GrowthPlanFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new GrowthPlanFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(GrowthPlanFragment instance) {
    // The provider is asked on every call, so injecting twice requests two values; whether they
    // are the same object depends on the provider.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.GrowthPlanFragment.analyticsHelper")
  public static void injectAnalyticsHelper(GrowthPlanFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
