/*
 * Sets the two injectable fields of an existing DrawViewModel from stored providers. The
 * constructor or create keeps the providers, and injectMembers asks each one for a value on every
 * call. Each value goes to a static method that assigns one field, analyticsHelper first and
 * growthPlanCodeHelper second.
 */
package gartevo.sketchar.draw;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.base.GrowthPlanCodeHelper;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DrawViewModel_MembersInjector implements MembersInjector<DrawViewModel> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider;

  public DrawViewModel_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.growthPlanCodeHelperProvider = growthPlanCodeHelperProvider;
  }

  public static MembersInjector<DrawViewModel> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider) {
    return new DrawViewModel_MembersInjector(analyticsHelperProvider, growthPlanCodeHelperProvider);
  }

  @Override
  public void injectMembers(DrawViewModel instance) {
    // Both values are fetched again on each call. Injecting the same view model twice can
    // therefore replace its helpers with different objects if the providers hand out new ones.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectGrowthPlanCodeHelper(instance, growthPlanCodeHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.draw.DrawViewModel.analyticsHelper")
  public static void injectAnalyticsHelper(DrawViewModel instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  // The static setters can also be called on their own to set a single field. They assign the
  // argument directly, null included.
  @InjectedFieldSignature("gartevo.sketchar.draw.DrawViewModel.growthPlanCodeHelper")
  public static void injectGrowthPlanCodeHelper(DrawViewModel instance,
      GrowthPlanCodeHelper growthPlanCodeHelper) {
    instance.growthPlanCodeHelper = growthPlanCodeHelper;
  }
}
