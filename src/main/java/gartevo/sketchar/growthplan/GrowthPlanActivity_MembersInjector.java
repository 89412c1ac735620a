/*
 * Fills the injectable fields of a GrowthPlanActivity after it has been constructed. injectMembers
 * first sets the field declared by the base activity through BaseBaseActivity_MembersInjector,
 * then the activity's own four fields, each taken from its provider at that moment. The static
 * inject methods assign the fields directly, so those fields must stay non-private and visible
 * from this package. Each inject method can also be called on its own when only one field needs
 * setting.
 */
package gartevo.sketchar.growthplan;

import gartevo.sketchar.base.GrowthPlanCodeHelper;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.streak.StreakHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class GrowthPlanActivity_MembersInjector implements MembersInjector<GrowthPlanActivity> {
  /**
   * Feeds the base class's field, while sketchARApiKotlinProvider2 feeds the activity's own
   * sketchARApiKotlin field; both have the same type but are wired separately, so they may or may
   * not yield the same object.
   */
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider2;

  /**
   * Typed as AnalyticsTracker even though the field and provider are named analyticsHelper.
   */
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  public GrowthPlanActivity_MembersInjector(Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider2,
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<StreakHelper> streakHelperProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.sketchARApiKotlinProvider2 = sketchARApiKotlinProvider2;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.growthPlanCodeHelperProvider = growthPlanCodeHelperProvider;
    this.streakHelperProvider = streakHelperProvider;
  }

  public static MembersInjector<GrowthPlanActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider2,
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<StreakHelper> streakHelperProvider) {
    return new GrowthPlanActivity_MembersInjector(sketchARApiKotlinProvider, sketchARApiKotlinProvider2, analyticsHelperProvider, growthPlanCodeHelperProvider, streakHelperProvider);
  }

  @Override
  public void injectMembers(GrowthPlanActivity instance) {
    // The base activity's field is set first, so the superclass part is populated before the
    // subclass fields that follow.
    BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlinProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider2.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectGrowthPlanCodeHelper(instance, growthPlanCodeHelperProvider.get());
    injectStreakHelper(instance, streakHelperProvider.get());
  }

  /**
   * Each inject method only writes the field and performs no null check, so whatever the provider
   * returned is stored as is.
   */
  @InjectedFieldSignature("gartevo.sketchar.growthplan.GrowthPlanActivity.analyticsHelper")
  public static void injectAnalyticsHelper(GrowthPlanActivity instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.GrowthPlanActivity.growthPlanCodeHelper")
  public static void injectGrowthPlanCodeHelper(GrowthPlanActivity instance,
      GrowthPlanCodeHelper growthPlanCodeHelper) {
    instance.growthPlanCodeHelper = growthPlanCodeHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.GrowthPlanActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(GrowthPlanActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.GrowthPlanActivity.streakHelper")
  public static void injectStreakHelper(GrowthPlanActivity instance, StreakHelper streakHelper) {
    instance.streakHelper = streakHelper;
  }
}
